package app.analytics;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Both kinds do the same thing: start the controller, then run the query with the extras.
 */
public final class AsyncQueryTask implements Callable
{
    public final int kind;
    public final ScreenInfo query;
    public final Bundle extras;
    public final ServiceContext owner;

    public AsyncQueryTask(ServiceContext owner, ScreenInfo query, Bundle extra, int kind) {
        this.kind = kind;
        this.query = query;
        this.extras = extra;
        this.owner = owner;
    }

    @Override
    public final Object call()
    {
        switch (kind) {
            case 0: {
                ServiceContext serviceContext = owner;
                // The controller must be started before the query runs.
                serviceContext.controller.ensureStarted();
                return serviceContext.controller.executeQuery(query, extras);
            }
            default: {
                ServiceContext serviceContext = owner;
                serviceContext.controller.ensureStarted();
                return serviceContext.controller.executeQuery(query, extras);
            }
        }
    }
}
