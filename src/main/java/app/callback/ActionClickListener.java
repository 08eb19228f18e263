/*
 * Routes one View click to one of four handlers, chosen by the integer type given at construction.
 * The target is cast only inside the chosen branch, so the caller must pair each type with the
 * target class that branch expects.
 */
package app.callback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.atlas.ShortVideoActivity;
import com.app.fgrjk.fragment.FourFragment;

import holder.ActionDialogHolder;

/**
 * 共用点击监听：type 决定转发目标。
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                ShortVideoActivity.handleBackClick((ShortVideoActivity) target, v);
                break;
            case 1:
                FourFragment.shareConfigText((FourFragment) target, v);
                break;
            case 2:
                ((AlertDialog) target).dismiss();
                break;
            // Every type other than 0, 1 and 2, including negative values, dismisses an
            // ActionDialogHolder.
            default:
                ((ActionDialogHolder) target).dismiss();
                break;
        }
    }
}
