// Stand-in for a camera library's camera info: exposes the camera's state as an observable.
package G;

/** Camera info; s() is the live camera state. */
public class F_2 {
    public final androidx.lifecycle.C_2 a = new androidx.lifecycle.C_2();

    public androidx.lifecycle.C_2 s() {
        return a;
    }
}
