package ui;

import android.content.DialogInterface;

/** A dialog and the listener told when it is dismissed. */
public class DialogHost {
    public DialogInterface dialog;
    /**
     * Both start null and are set from outside.
     */
    public DialogInterface.OnDismissListener dismissListener;
}
