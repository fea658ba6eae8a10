package app.database;

/** A messaging topic. */
public final class Topic {
}
