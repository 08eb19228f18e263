/*
 * Closes the bottom sheet given at construction when the MediaPlayer it is registered on reaches
 * the end of its track, so each sheet needs its own handler.
 */
package listener;

import android.media.MediaPlayer;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The song has ended: closes the play sheet. */
public final class OnCompletionHandler implements MediaPlayer.OnCompletionListener {
    public final BottomSheetDialog dialog;

    public OnCompletionHandler(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        dialog.dismiss();
    }
}
