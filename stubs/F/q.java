// Stand-in for a camera library's capture listener registration.
package F;

/** A registered listener. */
public class q {
}
