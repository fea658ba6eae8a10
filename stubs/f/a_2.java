// Stand-in for an activity library's activity result.
package f;

import android.content.Intent;

/** Result code a and data b. */
public class a_2 {
    public final int a;
    public final Intent b;

    public a_2(int resultCode, Intent data) {
        a = resultCode;
        b = data;
    }
}
