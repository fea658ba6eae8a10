// Stand-in for the camera video library's device quirks: b returns the present quirk of a class, or null.
package c0;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public static final a_2 a = new a_2();
    public final List<Object> c = new ArrayList<>();

    public Object b(Class<?> type) {
        for (Object quirk : c) {
            if (type.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
