/*
 * Sets up a screen: styles the system bars with ImmersionBar, rounds the corners of two cards and
 * wires the back button so it closes the screen through onBackPressed.
 */
package com.app.atlas;

import android.os.Bundle;
import android.view.View;

import com.app.fgrjk.base.BaseActivity;
import com.app.fgrjk.databinding.ActivityAaaBinding;

import app.callback.ViewClickListener;
import util.SwitchViewAnimator;

public class AaaActivity extends BaseActivity<ActivityAaaBinding> {
    private void initData() {
    }

    private void backClick(View _view) {
        onBackPressed();
    }

    /**
     * Static entry that lets outside code reach the private backClick, with the activity passed
     * explicitly.
     */
    public static void onBackClick(AaaActivity activity, View view) {
        activity.backClick(view);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        com.gyf.immersionbar.ImmersionBar bar = com.gyf.immersionbar.ImmersionBar.with(this);
        bar.fitsSystemWindows(true);
        bar.statusBarColor(R.color.status_bar_color);
        bar.transparentNavigationBar();
        bar.statusBarDarkFont(false);
        // Dark navigation icons are requested whenever uiMode is anything other than exactly 33.
        bar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        // init applies the settings made above, so it has to come after them.
        bar.init();
        binding.back.setOnClickListener(new ViewClickListener(0, this));
        // Four corner values are passed in a fixed order; this card gets 18 on the first two and 0
        // on the rest, and the next card gets 24 on all four.
        SwitchViewAnimator.setCorners(context, binding.cardOne, 18, 18, 0, 0);
        SwitchViewAnimator.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
        initData();
    }
}
