// Stand-in for a camera library's saved-image results.
package G3;

/** Results of a saved image. */
public class V_2 {
}
