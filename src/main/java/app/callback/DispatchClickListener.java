/*
 * Routes a view click by integer type to one of four targets. Three forward to static handlers
 * after casting the target to the class each one expects. Type 1 instead builds an implicit Intent
 * from a configured value and starts it from the target's outer.
 */
package app.callback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.atlas.AppDetailsActivity;
import com.app.atlas.FirstActivity;
import com.app.atlas.FirstActivityRef;
import com.app.atlas.SearchActivity;
import com.app.fgrjk.fragment.FourFragment;

/**
 * 共用点击监听：type 决定转发目标。
 */
public final class DispatchClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public DispatchClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Any type other than 0, 1 or 2 falls to the default branch, so the target must then be a
        // FourFragment.
        switch (type) {
            case 0:
                AppDetailsActivity.goBack((AppDetailsActivity) target, v);
                break;
            case 1:
                FirstActivityRef t = (FirstActivityRef) target;
                // Exceptions thrown while building or starting the intent, for example when no
                // activity matches it, are printed and swallowed, so the click then has no effect.
                try {
                    Uri uri = Uri.parse(String
                            .valueOf(FirstActivity.config.get(FirstActivityRef.decryptString("c6175d280d40232a763f3d66393773"))));
                    Intent intent = new Intent();
                    intent.setAction(FirstActivityRef.decryptString("426d68747f646f28256578736978382d60757f6463221a7d6e70"));
                    intent.setData(uri);
                    t.outer.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                SearchActivity.dispatchSwitchButtonClick((SearchActivity) target, v);
                break;
            default:
                FourFragment.openItemTwo((FourFragment) target, v);
                break;
        }
    }
}
