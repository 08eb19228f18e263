/*
 * Click listener that maps codes 0, 1 and 2 to handlers on AaaActivity, DownActivity and
 * LanzouFolderActivity and any other code to TwoFragment.openDownloads, passing the host cast to
 * that handler's type along with the clicked view.
 */
package app.callback;

import android.view.View;

import com.app.atlas.AaaActivity;
import com.app.atlas.DownActivity;
import com.app.atlas.LanzouFolderActivity;
import com.app.fgrjk.fragment.TwoFragment;

public final class ViewClickListener implements View.OnClickListener {
    public final int strategy;
    public final Object host;

    public ViewClickListener(int selector, Object context) {
        strategy = selector;
        host = context;
    }

    @Override
    public void onClick(View view) {
        switch (strategy) {
            case 0:
                AaaActivity.onBackClick((AaaActivity) host, view);
                break;
            case 1:
                DownActivity.hideSwitchLayout((DownActivity) host, view);
                break;
            case 2:
                LanzouFolderActivity.onBackClick((LanzouFolderActivity) host, view);
                break;
            // Every value other than 0 to 2 reaches this branch, so host must then be a
            // TwoFragment.
            default:
                TwoFragment.openDownloads((TwoFragment) host, view);
                break;
        }
    }
}
