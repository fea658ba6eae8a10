package app.menu;

import android.view.View;

/** Shows a popup on its anchor: the show waits in pendingShow, the shown popup is activePopup. */
public class PopupHolder {
    public View anchor;
    public Popup activePopup;
    /**
     * Untyped, so readers cast it to the type of the waiting show.
     */
    public Object pendingShow;
}
