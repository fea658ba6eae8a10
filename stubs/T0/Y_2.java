// Stand-in for a fragment-library operation.
package T0;

public class Y_2 {
}
