/*
 * Routes a view click to one of two static handlers chosen by the integer type, passing along the
 * host and extra given at construction. The casts happen only at click time, so a host or extra of
 * the wrong class throws ClassCastException only when the view is clicked.
 */
package app.callback;

import android.view.View;

import com.app.atlas.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * 共用点击监听：type 决定转发目标，extra 随调用一起传入。
 */
public final class DialogClickListener implements View.OnClickListener {

    public final int type;
    public final Object host;
    public final Object extra;

    public DialogClickListener(int type, Object host, Object extra) {
        this.type = type;
        this.host = host;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        // Type 0 goes to the sheet handler; every other value, including negatives, goes to the
        // banner page dispatcher.
        switch (type) {
            case 0:
                MainActivity.onSheetClick((MainActivity) host, (BottomSheetDialog) extra, v);
                break;
            default:
                BaseBannerAdapter.dispatchPageClick((BaseBannerAdapter) host,
                        (BaseViewHolder) extra, v);
                break;
        }
    }
}
