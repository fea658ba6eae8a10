package app.keys;

/** Identifies one database instance. */
public final class DatabaseKey {
}
