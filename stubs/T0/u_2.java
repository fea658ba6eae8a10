// Stand-in for a fragment library's fragment (its activity-result callback only).
package T0;

import android.content.Intent;

/** A fragment; t receives an activity result. */
public class u_2 {
    public void t(int requestCode, int resultCode, Intent data) {
    }
}
