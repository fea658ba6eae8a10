package app.analytics;

/** Runs a TaskRunnable of the given kind on its target when a scheduled delay ends. */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A fresh TaskRunnable is built on every run.
        new TaskRunnable(target, kind).run();
    }
}
