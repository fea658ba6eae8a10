// Stand-in for the embedding engine's platform-view creation request.
package P4;

import java.nio.ByteBuffer;

/** View id a, type b, top c, left d, width e, height f, direction g, mode h (1, 2 hybrid fallback, 3 hybrid), params i. */
public class d_2 {
    public final int a;
    public final String b;
    public final double c;
    public final double d;
    public final double e;
    public final double f;
    public final int g;
    public final int h;
    public final ByteBuffer i;

    public d_2(int id, String viewType, double top, double left, double width, double height, int direction, int mode,
            ByteBuffer params) {
        a = id;
        b = viewType;
        c = top;
        d = left;
        e = width;
        f = height;
        g = direction;
        h = mode;
        i = params;
    }
}
