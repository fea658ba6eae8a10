package app.scheme;

/** A custom URL scheme of the app. */
public final class CustomScheme {
}
