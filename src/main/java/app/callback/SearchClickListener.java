/*
 * Dispatches clicks by type. Type 0 handles back on SearchAppActivity, type 1 retries loading with
 * the app list binding, and any other value clears a search box.
 */
package app.callback;

import android.text.Editable;
import android.view.View;

import com.app.atlas.SearchAppActivity;
import com.app.fgrjk.databinding.FragmentAppListBinding;
import com.app.fgrjk.fragment.AppListFragment;

import holder.SearchBoxHolder;

/**
 * 共用点击监听：type 决定转发目标。
 */
public final class SearchClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public SearchClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                SearchAppActivity.handleBackClick((SearchAppActivity) target, v);
                break;
            case 1:
                AppListFragment.retryLoad((FragmentAppListBinding) target, v);
                break;
            default:
                SearchBoxHolder box = (SearchBoxHolder) target;
                /* 清空文本框 */
                if (box.editText != null) {
                    Editable editable = box.editText.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    box.onTextCleared();
                }
                break;
        }
    }
}
