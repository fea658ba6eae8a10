package app.text;

import app.analytics.FlexibleHolder;

/** Starts a description "Name{...}" of an object. */
public final class Describer {
    public static FlexibleHolder describe(Object value) {
        // value must be non-null, or getClass throws NullPointerException.
        return new FlexibleHolder(value.getClass().getSimpleName());
    }
}
