// Stand-in for a local database's document type of a remote document.
package L3;

/** Document type a. */
public class T_2 {
    public final int a;

    public T_2(int type) {
        a = type;
    }
}
