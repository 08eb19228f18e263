/*
 * Lists audio entries handed in through addImages and plays a clicked one in a bottom sheet.
 * Clicks come back through ItemClickDispatcher into onItemClicked and then playAudio. Each play
 * builds its own MediaPlayer, sheet and progress runnable. While the sheet shows, the slider moves
 * once a second; dismissing the sheet stops the updates and releases that player.
 */
package com.app.fgrjk.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;

import androidx.fragment.app.FragmentActivity;
import androidx.core.view.inputmethod.ItemClickDispatcher;

import com.app.atlas.R;
import com.app.fgrjk.adapter.AudioSniffAdapter;
import com.app.fgrjk.base.BaseFragment;
import com.app.fgrjk.databinding.DialogMusicPlayBinding;
import com.app.fgrjk.databinding.FragmentSniffListBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;

import app.callback.MainClickListener;
import listener.OnCompletionHandler;
import util.SwitchViewAnimator;

/** The sniffed audio; a row plays its audio in a sheet. */
public class SniffAudioFragment extends BaseFragment<FragmentSniffListBinding> {
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private final AudioSniffAdapter adapter = new AudioSniffAdapter(listmap);

    public void addImages(HashMap<String, Object> item) {
        adapter.addData(item);
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffListBinding binding, FragmentActivity context) {
        // Kind 0 makes ItemClickDispatcher take its default branch, which casts its target to
        // SniffAudioFragment, so this fragment must be the target.
        adapter.setOnItemClickListener(new ItemClickDispatcher(0, this));
        binding.rv.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
    }

    private void playAudio(HashMap map) {
        String url = String.valueOf(map.get(AudioSniffAdapter.stringDecrypt("", 8)));
        DialogMusicPlayBinding sheet = DialogMusicPlayBinding.inflate(getLayoutInflater());
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.SheetDialogTheme);
        dialog.setContentView(sheet.getRoot());
        // guessFileName derives a display name from the URL; the full URL goes to the subtitle.
        sheet.title.setText(URLUtil.guessFileName(url, null, null));
        sheet.subTitle.setText(url);
        sheet.button1.setOnClickListener(new MainClickListener(5, dialog));
        MediaPlayer player = new MediaPlayer();
        Runnable progress = new Runnable() {
            @Override
            public void run() {
                // The loop stops by itself once the sheet is gone, and the dismiss listener also
                // removes any post still pending.
                if (dialog.isShowing()) {
                    // The position is clamped to valueTo because a Material Slider rejects values
                    // outside its range; for example, position 180050 on a 180000 ms track is set
                    // to 180000.
                    sheet.seekbar.setValue(Math.min(player.getCurrentPosition(), sheet.seekbar.getValueTo()));
                    sheet.seekbar.postDelayed(this, 1000);
                }
            }
        };
        player.setOnPreparedListener(mp -> {
            // Math.max keeps valueTo at least 1 when getDuration reports 0 or -1, as it can for
            // streams.
            sheet.seekbar.setValueTo(Math.max(1, mp.getDuration()));
            mp.start();
            sheet.seekbar.post(progress);
        });
        player.setOnCompletionListener(new OnCompletionHandler(dialog));
        dialog.setOnDismissListener(d -> {
            sheet.seekbar.removeCallbacks(progress);
            // Each dialog owns its own player, so it is released here and never reused.
            player.release();
        });
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.SheetAnimation);
        SwitchViewAnimator.setCorners(context, sheet.getRoot(), 24, 24, 0, 0);
        // If the URL is bad, the error is only logged and the sheet stays open with nothing
        // playing.
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onItemClicked(SniffAudioFragment fragment, View view, HashMap map, int position) {
        fragment.playAudio(map);
    }

    public static void onSheetAction(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }
}
