// Stand-in for a fragment library's record of a launched intent sender.
package T0;

/** The launching fragment's id a and the request code b. */
public class J_2 {
    public final String a;
    public final int b;

    public J_2(String who, int requestCode) {
        a = who;
        b = requestCode;
    }
}
