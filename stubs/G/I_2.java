// Stand-in for a camera library's camera-state observer.
package G;

/** Observer of a camera's state. */
public class I_2 implements androidx.lifecycle.D_2 {
}
