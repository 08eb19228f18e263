package holder;

import android.content.DialogInterface;

/** Holds a dialog for a click listener that dismisses it. */
public final class ActionDialogHolder {
    public final DialogInterface dialog;

    public ActionDialogHolder(DialogInterface dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
