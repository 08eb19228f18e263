/*
 * When MusicOneFragment's play sheet appears, opens it fully and gives its slider a label
 * formatter built on the fragment reference.
 */
package listener;

import android.content.DialogInterface;

import com.app.fgrjk.databinding.DialogMusicPlayBinding;
import com.app.fgrjk.fragment.MusicOneFragmentRef;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.callback.MusicFragmentListener;

/** MusicOneFragment's play sheet shown: expands it and labels the slider with play times. */
public final class OnShowHandler implements DialogInterface.OnShowListener {
    public final MusicOneFragmentRef owner;
    public final BottomSheetDialog dialog;
    public final DialogMusicPlayBinding binding;

    public OnShowHandler(MusicOneFragmentRef owner, BottomSheetDialog dialog, DialogMusicPlayBinding binding) {
        this.owner = owner;
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // A BottomSheetDialog can open collapsed at its peek height; setting STATE_EXPANDED after
        // it is shown reveals the whole sheet at once.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        // A new formatter is made on each show from the owner reference.
        binding.seekbar.setLabelFormatter(new MusicFragmentListener(owner));
    }
}
