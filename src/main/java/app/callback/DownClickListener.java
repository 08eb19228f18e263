package app.callback;

import android.view.View;

import com.app.atlas.DownActivity;

public final class DownClickListener implements View.OnClickListener {
    public final int strategy;
    public final DownActivity host;

    public DownClickListener(int selector, DownActivity activity) {
        strategy = selector;
        host = activity;
    }

    @Override
    public void onClick(View view) {
        // DownActivity has one click handler of this shape, so every selector goes back.
        DownActivity.onBackClick(host, view);
    }
}
