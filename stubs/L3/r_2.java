// Stand-in for the document store's garbage-collection params: a is the cache size kept; d the delay between runs.
package L3;

public class r_2 {
    public static long d = 300_000;
    public final int a;

    public r_2(int a) {
        this.a = a;
    }
}
