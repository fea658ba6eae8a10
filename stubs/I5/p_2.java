// Stand-in for the language runtime's two-argument function type (value, continuation).
package I5;

/** A function of a value and a continuation. */
public interface p_2 {
    Object invoke(Object value, Object continuation);
}
