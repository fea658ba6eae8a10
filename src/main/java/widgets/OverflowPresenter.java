package widgets;

import app.menu.PopupHolder;

/** The overflow menu of a toolbar: a pending show or the shown popup. */
public class OverflowPresenter extends PopupHolder {
    /**
     * Returns true when a pending show was cancelled or a shown popup was dismissed, and false
     * when neither.
     */
    public boolean hideOverflowMenu() {
        if (pendingShow != null && anchor != null) {
            anchor.removeCallbacks((Runnable) pendingShow);
            pendingShow = null;
            return true;
        }
        if (activePopup != null) {
            activePopup.dismiss();
            activePopup = null;
            return true;
        }
        return false;
    }
}
