// Stand-in for a sign-in library's selector request holder of its result callback; g() returns it.
package J0;

public class c_2 {
    public A0.d_2 a;

    public c_2(A0.d_2 callback) {
        a = callback;
    }

    public A0.d_2 g() {
        return a;
    }
}
