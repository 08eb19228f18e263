package listener;

import android.content.DialogInterface;

import com.app.fgrjk.fragment.MusicOneFragment;
import com.app.fgrjk.fragment.MusicOneFragmentRef;

/** MusicOneFragment's play sheet closed: stops the progress updates and the player (kept for the next song). */
public final class OnDismissHandler implements DialogInterface.OnDismissListener {
    public final MusicOneFragmentRef owner;

    public OnDismissHandler(MusicOneFragmentRef owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MusicOneFragment fragment = owner.this$0;
        fragment.handler.removeCallbacks(fragment.runnable);
        fragment.mediaPlayer.reset();
    }
}
