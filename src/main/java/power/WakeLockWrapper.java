/*
 * Wraps one partial wake lock that the platform does not reference count, and keeps its own count
 * in refCount, guarded by syncLock. acquire raises the count, takes the lock and posts a task
 * built from this wrapper on the main looper after the timeout. release lowers the count and frees
 * the platform lock only when the count reaches zero.
 */
package power;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import app.analytics.TaskRunnable;

/** A partial wake lock with its own reference count; each acquire is force-released after its timeout. */
public class WakeLockWrapper {
    public final Object syncLock = new Object();
    public final String tag;
    public final PowerManager.WakeLock lock;
    /**
     * The number of acquires not yet released. It is only read and changed while syncLock is held.
     */
    public int refCount;

    public WakeLockWrapper(Context context, String tag) {
        this.tag = tag;
        lock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        // With platform counting off, one release call frees the lock however many acquires came
        // before, so refCount decides when that call is made.
        lock.setReferenceCounted(false);
    }

    public void acquire(long timeoutMillis) {
        synchronized (syncLock) {
            refCount++;
            lock.acquire();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(this, 7), timeoutMillis);
    }

    public boolean isHeld() {
        return lock.isHeld();
    }

    /** Drops the reference of one timed acquire. */
    public void release() {
        synchronized (syncLock) {
            // The refCount > 0 test stops extra releases from pushing the count below zero. For
            // example, after two acquires and three releases the count goes 2→1, then 1→0, which
            // frees the lock, and the third release does nothing.
            if (refCount > 0 && --refCount == 0 && lock.isHeld()) {
                lock.release();
            }
        }
    }
}
