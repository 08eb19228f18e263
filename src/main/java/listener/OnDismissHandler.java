package listener;

import android.content.DialogInterface;

import com.app.fgrjk.fragment.MusicOneFragment;
import com.app.fgrjk.fragment.MusicOneFragment$3;

/** MusicOneFragment's play sheet closed: stops the progress updates and the player (kept for the next song). */
public final class OnDismissHandler implements DialogInterface.OnDismissListener {
    public final MusicOneFragment$3 owner;

    public OnDismissHandler(MusicOneFragment$3 owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MusicOneFragment fragment = owner.this$0;
        fragment.handler.removeCallbacks(fragment.runnable);
        fragment.mediaPlayer.reset();
    }
}
