package app.menu;

import android.view.View;
import android.widget.PopupWindow;

/** A popup window dropped down from its anchor view. */
public class Popup {
    public final PopupWindow window;
    public View anchorView;

    public Popup(View content, View anchorView) {
        // A fixed 200 by 200 pixel window, whatever the content's size.
        window = new PopupWindow(content, 200, 200);
        this.anchorView = anchorView;
    }

    /** True if already shown; the caller shows it otherwise. */
    public boolean isShowing() {
        return window.isShowing();
    }

    public void show(int x, int y, boolean useOffsets, boolean showTitle) {
        // Without useOffsets, the popup sits at the anchor's bottom-left corner.
        window.showAsDropDown(anchorView, useOffsets ? x : 0, useOffsets ? y : 0);
    }

    public void dismiss() {
        window.dismiss();
    }
}
