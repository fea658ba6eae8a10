// Stand-in for the document store's logger: formatted messages at a level (1 debug, higher warn).
package I;

import android.util.Log;

public class r_2 {
    public static void z(int level, String tag, String format, Object... args) {
        Log.println(level > 1 ? Log.WARN : Log.DEBUG, tag, String.format(format, args));
    }
}
