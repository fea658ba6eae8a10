// Stand-in for a camera state value of a camera library.
package A;

/** One camera state. */
public class S0_2 {
}
