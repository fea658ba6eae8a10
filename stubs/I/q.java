// Stand-in for the language runtime's error for a when-expression that matched no branch.
package I;

/** Thrown when a value matches no expected case. */
public class q extends RuntimeException {
}
