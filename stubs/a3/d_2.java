// Stand-in for the embedding engine's stylus-handwriting (scribe) plugin: its view and input method manager.
package a3;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** The view b that handwriting starts on, and the input method manager c. */
public class d_2 {
    public final View b;
    public final InputMethodManager c;

    public d_2(View view, InputMethodManager manager) {
        b = view;
        c = manager;
    }
}
