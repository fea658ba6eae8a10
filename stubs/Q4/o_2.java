// Stand-in for the embedding engine's method-call handler interface.
package Q4;

/** Handles one call on a method channel and answers through the result. */
public interface o_2 {
    void onMethodCall(n_2 call, p_2 result);
}
