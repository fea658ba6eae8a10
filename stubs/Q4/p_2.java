// Stand-in for the embedding engine's method-call result interface (replies are on P4.h_2).
package Q4;

/** A reply to one method call. */
public interface p_2 {
}
