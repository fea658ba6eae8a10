// Stand-in for the language runtime's two-argument function type (value, continuation).
package I5;

/** A function of a value and a continuation; the project only hands it on. */
public interface p_2 {
}
