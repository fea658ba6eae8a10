// Stand-in for the embedding engine's platform-view resize request.
package P4;

/** View id a, width b, height c. */
public class f_2 {
    public final int a;
    public final double b;
    public final double c;

    public f_2(int id, double width, double height) {
        a = id;
        b = width;
        c = height;
    }
}
