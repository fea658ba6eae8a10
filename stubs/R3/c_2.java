// Stand-in for the document store's server stream: state h, listener l, health-check timer a on queue f.
package R3;

public class c_2 {
    public static long p = 10_000;
    public B_2 h;
    public b_2 l;
    public Object a;
    public S3.f_2 f;
}
