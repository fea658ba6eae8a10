package recycler;

/** Base of a list's item animators, with the durations of moves and changes. */
public class ItemAnimatorBase {
    /**
     * Both durations default to 250 and can be changed per instance.
     */
    public long moveDuration = 250L;
    public long changeDuration = 250L;
}
