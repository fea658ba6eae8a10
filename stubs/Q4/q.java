// Stand-in for the embedding engine's method channel: a name on a messenger with a codec.
package Q4;

/** A named method channel; b(handler) registers the handler on the messenger under the name. */
public class q {
    public final f_2 messenger;
    public final String name;

    /**
     * Codec and task queue are dropped, unlike Flutter, which uses both for calls.
     */
    public q(f_2 messenger, String name, w_2 codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
    }

    public void b(o_2 handler) {
        messenger.a(name, handler);
    }
}
