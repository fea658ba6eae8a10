// Stand-in for the toolbar of androidx.appcompat: its menu view.
package androidx.appcompat.widget;

public class Toolbar {
    public ActionMenuView a;
}
