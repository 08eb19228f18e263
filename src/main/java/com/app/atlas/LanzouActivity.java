/*
 * Builds a tabbed pager from FirstActivity.lanzou, so it relies on that list having been filled by
 * FirstActivity's config load. Each entry yields a nested item list and a label; one
 * AppListFragment is created per entry. A TabLayoutMediator names each tab, and configureTab reads
 * titles by position. configureTab and handleBackClick are static helpers that take the activity
 * as an argument.
 */
package com.app.atlas;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.fgrjk.adapter.ViewPager2Adapter;
import com.app.fgrjk.base.BaseActivity;
import com.app.fgrjk.databinding.ActivityLanzouBinding;
import com.app.fgrjk.fragment.AppListFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import android.view.View;
import app.callback.MultiActionClickListener;
import app.callback.TabItemListener;
import com.gyf.immersionbar.ImmersionBar;

import util.SwitchViewAnimator;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import reflect.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LanzouActivity  extends BaseActivity<ActivityLanzouBinding> {
    /**
     * Kept parallel with titles: index i in both lists belongs to entry i of lanzou.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private ViewPager2Adapter mAdapter;
    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(LanzouActivity.this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.status_bar_color);
        immersionBar.transparentNavigationBar();
        immersionBar.statusBarDarkFont(false);
        immersionBar.navigationBarDarkIcon(this.getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        binding.back.setOnClickListener(new MultiActionClickListener(2, this));
        SwitchViewAnimator.setCorners(context, binding.cardOne, 18, 18, 0, 0);
        SwitchViewAnimator.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
        initData();
    }

    private void initData() {
        // An empty lanzou list produces no fragments and no tabs.
        for (int i = 0; i < FirstActivity.lanzou.size(); i++) {
            ArrayList<HashMap<String, Object>> top = new ArrayList<>();
            try {
                // Round-trips the entry's value through Gson to get a typed list. On
                // JsonSyntaxException, top stays the empty list, so the fragment is still created
                // with no items.
                top = (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(FirstActivity.lanzou.get(i).get(stringDecrypt("", 78))), new TypeReference<ArrayList<HashMap<String, Object>>>() {
                }.type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            mFragments.add(new AppListFragment(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 78))), i, top));
            titles.add(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 78))));
        }
        mAdapter = new ViewPager2Adapter((FragmentActivity) context, mFragments);
        binding.viewpager.setAdapter(mAdapter);
        // Setting the limit to the page count keeps every page's fragment alive instead of
        // recreating it on swipe.
        binding.viewpager.setOffscreenPageLimit(mFragments.size());
        new TabLayoutMediator(binding.tabs, binding.viewpager, new TabItemListener(this, 1)).attach();
    }
    public static void configureTab(LanzouActivity activity, TabLayout.Tab tab, int position) {
        tab.setText(activity.titles.get(position));
    }

    public static void handleBackClick(LanzouActivity activity, View view) {
        activity.onBackPressed();
    }

    /**
     * Same hex-and-chained-XOR decoding as FirstActivity.stringDecrypt, but the first key is 0x13
     * and the chain key is k^0x08. With k = 78 (0x4E), the chain key is 0x46; any exception yields
     * an empty string.
     */
    public static String stringDecrypt(String s, int k) {
        try {
            int tk = 0x08;
            k ^= tk;
            final int keyByte1 = 0x13;
            int keyByte2 = k;
            int len = s.length() / 2;
            char[] hexChars = s.toCharArray();
            byte[] encryptedBytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int hexOne = "".indexOf(hexChars[i * 2]) << 4;
                int hexTwo = "".indexOf(hexChars[i * 2 + 1]);
                encryptedBytes[i] = (byte) (hexOne | hexTwo);
            }
            byte firstDecryption = (byte) (encryptedBytes[0] ^ keyByte1);
            encryptedBytes[0] = firstDecryption;
            byte previousByte = firstDecryption;
            for (int i = 1; i < len; i++) {
                previousByte = (byte) (previousByte ^ encryptedBytes[i] ^ keyByte2);
                encryptedBytes[i] = previousByte;
            }
            return new String(encryptedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
