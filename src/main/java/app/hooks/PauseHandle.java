package app.hooks;

import app.analytics.EventInterceptor;

/** An event interceptor the app installs on the runtime's event handler; the app implements interceptEvent. */
public abstract class PauseHandle implements EventInterceptor {
}
