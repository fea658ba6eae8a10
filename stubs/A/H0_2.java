// Stand-in for an immediate deferrable surface of a camera library.
package A;

/** A surface that is ready at once; f() closes it. */
public class H0_2 extends G.e0_2 {
}
