// Stand-in for a second kind of camera source of a camera library (handed to a G.o0_2 receiver).
package A;

/** A source handed on to its receiver. */
public class z0_2 {
}
