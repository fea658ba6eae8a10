package ui;

import android.view.View;

/** A fragment's view and its animation info, created on first use. */
public class FragmentNode {
    public View view;
    public Object info;

    public Object getInfo() {
        // Created on first use, so every later call returns the same object.
        if (info == null) {
            info = new Object();
        }
        return info;
    }
}
