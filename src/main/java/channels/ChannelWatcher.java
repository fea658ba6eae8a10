package channels;

/** Holds a channel to finish it (TaskRunnable's other kinds). */
public class ChannelWatcher extends ChannelHandle {
    public ChannelWatcher(Channel channel) {
        // Same state as ChannelHandle. Only its type selects finish.
        super(channel);
    }
}
