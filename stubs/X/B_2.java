// Plain stand-in for the camera video library's video setup: done d, retries e, request a, timebase b, recorder g.
package X;

public class B_2 {
    public boolean d;
    public int e;
    public Object a;
    public Object b;
    public e0.m_2 g;

    public void c(Object request, Object timebase) {
        e++;
        d = true;
    }
}
