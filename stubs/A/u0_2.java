// Stand-in for a captured image of a camera library: a buffer that must be closed once.
package A;

/** A captured image; closing it frees its buffer. */
public class u0_2 implements AutoCloseable {
    public boolean a;

    @Override
    public void close() {
        a = true;
    }
}
