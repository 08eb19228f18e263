/*
 * Builds a fresh play sheet for each click but reuses the fragment's single MediaPlayer, handler
 * and runnable. The sheet's slider is stored in fragment.seekBar, then the player is reset and
 * pointed at the row's URL. The prepared listener starts playback and restarts the progress
 * updates. Dismissing the sheet stops the updates and resets the shared player for the next click.
 */
package wrapper;

import android.view.LayoutInflater;
import android.view.View;

import com.app.atlas.R;
import com.app.fgrjk.adapter.MusicTwoAdapter;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.DialogMusicPlayBinding;
import com.app.fgrjk.fragment.MusicTwoFragment;
import com.app.fgrjk.fragment.MusicTwoFragmentRef;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;

import app.callback.TaskDialogClickListener;
import listener.OnCompletionHandler;
import util.SwitchViewAnimator;

/** MusicTwoFragment row click: plays the row's song in the play sheet with the page's MediaPlayer and Slider. */
public final class ItemClickWrapper implements BaseAdapter.ItemClickListener {
    public final MusicTwoFragmentRef owner;

    public ItemClickWrapper(MusicTwoFragmentRef owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        MusicTwoFragment fragment = owner.fragment;
        HashMap<String, Object> item = (HashMap<String, Object>) data;
        DialogMusicPlayBinding musicPlayBinding = DialogMusicPlayBinding.inflate(LayoutInflater.from(fragment.context));
        BottomSheetDialog dialog = new BottomSheetDialog(fragment.context, R.style.SheetDialogTheme);
        dialog.setContentView(musicPlayBinding.getRoot());
        // The sheet is expanded once shown, so it does not stay at its collapsed height.
        dialog.setOnShowListener(d -> dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED));
        dialog.setOnDismissListener(d -> {
            fragment.handler.removeCallbacks(fragment.runnable);
            fragment.mediaPlayer.reset();
        });
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.SheetAnimation);
        SwitchViewAnimator.setCorners(fragment.context, musicPlayBinding.getRoot(), 24, 24, 0, 0);
        musicPlayBinding.title.setText(String.valueOf(item.get(MusicTwoAdapter.stringDecrypt("", 15))));
        musicPlayBinding.subTitle.setText(String.valueOf(item.get(MusicTwoAdapter.stringDecrypt("", 15))));
        musicPlayBinding.seekbar.setLabelFormatter(value -> fragment.formatTime((int) value));
        // Storing this sheet's slider on the fragment lets the prepared listener below set this
        // slider's range.
        fragment.seekBar = musicPlayBinding.seekbar;
        try {
            // reset returns the player to the Idle state, where setDataSource is allowed. Without
            // it, a second click would throw IllegalStateException.
            fragment.mediaPlayer.reset();
            fragment.mediaPlayer.setDataSource(String.valueOf(item.get(MusicTwoAdapter.stringDecrypt("", 15))));
            fragment.mediaPlayer.prepareAsync();
            // prepareAsync returns at once and reports readiness through a later callback, so
            // setting the listener just after it still catches preparation.
            fragment.mediaPlayer.setOnPreparedListener(mp -> {
                fragment.seekBar.setValue(0);
                // Math.max keeps valueTo at least 1 when the reported duration is 0 or -1.
                fragment.seekBar.setValueTo(Math.max(1, mp.getDuration()));
                mp.start();
                fragment.handler.removeCallbacks(fragment.runnable);
                fragment.handler.post(fragment.runnable);
            });
            fragment.mediaPlayer.setOnCompletionListener(new OnCompletionHandler(dialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
        musicPlayBinding.button1.setOnClickListener(new TaskDialogClickListener(1, dialog));
    }
}
