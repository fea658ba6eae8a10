// Stand-in for a sign-in library's request holder of its result callback.
package H0;

/** Holds the callback a; f() returns it. */
public class f_2 {
    public A0.d_2 a;

    public f_2(A0.d_2 callback) {
        a = callback;
    }

    public A0.d_2 f() {
        return a;
    }
}
