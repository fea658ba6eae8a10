// Stand-in for the observable value holder of androidx.lifecycle: set on the main thread, posted from others.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import app.analytics.TaskRunnable;

public class A_2 {
    /** Marks that no value is waiting to be delivered. */
    public static final Object k = new Object();
    public final Object a = new Object();
    public Object f = k;
    public Object value;

    public void k(Object newValue) {
        value = newValue;
    }

    /** Posts the value to the main thread; values posted before delivery replace each other. */
    public void i(Object newValue) {
        boolean post;
        synchronized (a) {
            post = f == k;
            f = newValue;
        }
        if (post) {
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 16));
        }
    }
}
