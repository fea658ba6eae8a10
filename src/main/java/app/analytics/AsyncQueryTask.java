/*
 * Callable that calls ensureStarted on the owner's controller and then returns executeQuery for
 * the stored query and extras. Both kind branches run the same two steps, so kind does not change
 * the result.
 */
package app.analytics;

import android.os.Bundle;

import java.util.concurrent.Callable;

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
                owner.controller.ensureStarted();
                return owner.controller.executeQuery(query, extras);
            }
            default: {
                owner.controller.ensureStarted();
                return owner.controller.executeQuery(query, extras);
            }
        }
    }
}
