package app.analytics;

/** The app a request to the measurement service or an upload query is about. */
public final class ScreenInfo {
    public final String appId;

    public ScreenInfo(String appId) {
        // When built by the screen tracker or a trigger task, this is the app's package name.
        this.appId = appId;
    }
}
