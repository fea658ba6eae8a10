package channels;

/** Holds a channel to close it (TaskRunnable kind 28). */
public class ChannelHandle {
    public final Channel channel;

    public ChannelHandle(Channel channel) {
        // The channel is kept as given. Nothing is closed here.
        this.channel = channel;
    }
}
