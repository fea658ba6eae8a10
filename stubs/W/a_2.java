// Stand-in for a tracker id of a work library.
package W;

public class a_2 {
}
