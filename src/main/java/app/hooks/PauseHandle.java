package app.hooks;

import app.analytics.EventInterceptor;

/** An event interceptor the app installs on the runtime's event handler. */
public class PauseHandle implements EventInterceptor {
}
