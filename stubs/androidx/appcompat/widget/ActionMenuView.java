// Stand-in for the menu view of androidx.appcompat: its overflow presenter.
package androidx.appcompat.widget;

import widgets.OverflowPresenter;

public class ActionMenuView {
    public OverflowPresenter D;
}
