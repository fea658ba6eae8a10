package scroll;

/** Told about scroll progress and about hitting a scroll limit. */
public interface ScrollFeedback {
    void onScrollProgress(int position, int minWaypoint, int scrollRange, int progressY);

    /**
     * Neither method has a default body, so implementers must handle both.
     */
    void onScrollLimit(int position, int limit, int velocity, boolean atEnd);
}
