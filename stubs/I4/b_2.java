// Stand-in for the embedding engine's executor: a messenger that keeps channel handlers by name.
package I4;

import java.util.HashMap;

/** Keeps the handler registered for each channel. */
public class b_2 implements Q4.f_2 {
    public final HashMap<String, Q4.o_2> handlers = new HashMap<>();

    @Override
    public void a(String channel, Q4.o_2 handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
