// Stand-in for the embedding engine's binary messenger, on which channels register their handlers.
package Q4;

/** Registers the handler of a named channel; a null handler detaches it. */
public interface f_2 {
    void a(String channel, o_2 handler);
}
