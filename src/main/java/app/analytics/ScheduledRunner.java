package app.analytics;

/** A task scheduled once; scheduledAt is the time it was scheduled, 0 when none is due. */
public class ScheduledRunner {
    public final Runnable task;
    public long scheduledAt;

    public ScheduledRunner(Runnable task) {
        this.task = task;
    }

    public void execute() {
        task.run();
    }
}
