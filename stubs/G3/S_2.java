// Stand-in for a camera library's capture event.
package G3;

/** An event delivered to a listener. */
public class S_2 {
}
