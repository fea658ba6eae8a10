// Stand-in for a sign-in library's result.
package A0;

/** A sign-in result. */
public class n_2 {
}
