// Stand-in for a camera library's thread checks and logging helpers.
package J;

import android.os.Looper;
import android.util.Log;

/** Main-thread check and logging. */
public class g_2 {
    public static void g() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }

    public static void m(String tag, String message) {
        Log.d(tag, message);
    }

    public static void p(String tag, String message) {
        Log.e(tag, message);
    }
}
