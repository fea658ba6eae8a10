// Stand-in for a camera-library closeable session part.
package Q;

public class p_2 implements java.io.Closeable {
    public boolean closed;

    @Override
    public void close() {
        closed = true;
    }
}
