// Stand-in for a work-library notify request: tracker d, ids h (null means all); e() marks it started.
package W;

public class d_2 {
    public Object d;
    public Object h;
    public boolean started;

    public void e() {
        started = true;
    }
}
