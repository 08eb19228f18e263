package listener;

import android.media.MediaPlayer;

import com.app.fgrjk.fragment.MusicOneFragment;
import com.app.fgrjk.fragment.MusicOneFragmentRef;

/** MusicOneFragment's song ready: sets the slider to its length, plays it and starts the progress updates. */
public final class OnPreparedHandler implements MediaPlayer.OnPreparedListener {
    public final MusicOneFragmentRef owner;

    public OnPreparedHandler(MusicOneFragmentRef owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        MusicOneFragment fragment = owner.this$0;
        fragment.seekBar.setValue(0);
        fragment.seekBar.setValueTo(Math.max(1, mp.getDuration()));
        mp.start();
        fragment.handler.removeCallbacks(fragment.runnable);
        fragment.handler.post(fragment.runnable);
    }
}
