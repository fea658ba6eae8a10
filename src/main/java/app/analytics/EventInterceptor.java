package app.analytics;

/** Something the app installs to see events before they are logged; set once per runtime. */
public interface EventInterceptor {
}
