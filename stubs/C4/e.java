// Stand-in for a queued loader action of a view library: a holder of the Runnable to run.
package C4;

public class e {
    public final Runnable a;

    public e(Runnable a) {
        this.a = a;
    }
}
