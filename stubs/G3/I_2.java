// Stand-in for a cloud database client's exception.
package G3;

/** A database operation failure. */
public class I_2 extends Exception {
    public I_2(String message) {
        super(message);
    }
}
