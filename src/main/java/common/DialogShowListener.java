/*
 * Replaces the dialog's positive-button behaviour once the dialog shows. A tap copies text to the
 * clipboard as plain text with no label, shows a short toast and then dismisses the dialog.
 */
package common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/** When the dialog shows, its positive button copies the text to the clipboard and closes it. */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    private final AlertDialog dialog;
    private final Context context;
    private final String text;

    public DialogShowListener(AlertDialog dialog, Context context, String text) {
        this.dialog = dialog;
        this.context = context;
        this.text = text;
    }

    /**
     * The button exists only after the dialog is shown, so the listener has to be attached here.
     * Setting it replaces the default handler that would close the dialog, which is why dismiss is
     * called explicitly.
     */
    @Override
    public void onShow(DialogInterface d) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText(null, text));
            Toast.makeText(context, android.R.string.copy, Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        });
    }
}
