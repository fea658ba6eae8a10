package tasks;

/** Two references, cleared together by TaskRunnable kind 11. */
public class PairHolder {
    /**
     * Both start null, and nothing here makes them be set together.
     */
    public Object first;
    public Object second;
}
