/*
 * Builds a tabbed screen with one page per entry of FirstActivity.lanzou, shown in a ViewPager2
 * linked to a TabLayout. onInitView walks that list once and turns each entry into an
 * AppListFragment plus a tab title, kept in parallel lists so that page i and title i come from
 * the same entry. The header texts come from FirstActivity.config, and two cards open the download
 * and search activities. lazyLoad is empty, so all setup happens in onInitView.
 */
package com.app.fgrjk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import reflect.TypeReference;
import util.SwitchViewAnimator;

import com.app.atlas.DownActivity;
import com.app.atlas.FirstActivity;
import com.app.atlas.SearchAppActivity;
import com.app.fgrjk.base.BaseFragment;
import com.app.fgrjk.databinding.FragmentTwoBinding;
import com.app.fgrjk.adapter.ViewPager2Adapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TwoFragment extends BaseFragment<FragmentTwoBinding> {
    private ViewPager2Adapter mAdapter;
    /**
     * Pages and titles are filled in the same loop, so their indexes line up and applyTabTitle can
     * look up a title by page position.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    // Decodes a hex string whose bytes are XOR-chained with the given key.
    public static String stringDecrypt(String str, int key) {
        byte[] res = null;
        try {
            int len = str.length() / 2;
            final char[] hexLetters = str.toCharArray();
            res = new byte[len];
            for (int i = 0; i < len; i++) {
                char a = hexLetters[i * 2];
                char b = hexLetters[i * 2 + 1];
                byte c = (byte) (((byte) "".indexOf(a) << 4) | ((byte) "".indexOf(b)));
                res[i] = c;
            }
            // Callers pass 54, giving key_ = 54 ^ 36 = 18, which is XORed with the running result
            // into every byte after the first.
            byte key_ = (byte) (key ^ 36);
            byte res_ = (byte) (0x5c ^ res[0]);
            res[0] = res_;
            for (int i = 1; i < len; ++i) {
                byte cur = res[i];
                res_ ^= cur;
                res_ ^= key_;
                res[i] = res_;
            }
            return new String(res, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (res == null) {
            return "";
        } else {
            return "";
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentTwoBinding binding, FragmentActivity activity) {
        binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 54))));
        binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 54))));
        SwitchViewAnimator.setCorners(context, binding.cardOne, 12, 12, 0, 0);
        SwitchViewAnimator.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
        for (int i = 0; i < FirstActivity.lanzou.size(); i++) {
            // Starts as an empty list, so an entry whose data fails to parse still gets a page,
            // just with no rows.
            ArrayList<HashMap<String, Object>> top = new ArrayList<>();
            try {
                // Serialises the entry's untyped value back to JSON and parses it again to get a
                // typed list of maps.
                top = new Gson().fromJson(new Gson().toJson(FirstActivity.lanzou.get(i).get(stringDecrypt("", 54))), new TypeReference<ArrayList<HashMap<String, Object>>>(){}.type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // Each page gets the entry's label string, its index i and its parsed rows.
            mFragments.add(new AppListFragment(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 54))), i, top));
            titles.add(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 54))));
        }
        mAdapter = new ViewPager2Adapter(context, mFragments);
        binding.viewpager.setAdapter(mAdapter);
        // Keeps three pages alive on each side of the current one, so swiping between nearby
        // categories does not recreate them.
        binding.viewpager.setOffscreenPageLimit(3);
        // attach() asks the callback for each tab's text, which indexes titles by position, so
        // titles must be complete before this call.
        new TabLayoutMediator(binding.tabs, binding.viewpager, (tab, position) -> applyTabTitle(tab, position)).attach();
        binding.iconCard.setOnClickListener(view -> launchDownloads(view));
        binding.searchCard.setOnClickListener(view -> launchSearch(view));
    }

    /**
     * Static forwarders like this one let outside code reach the private tab, download and search
     * handlers.
     */
    public static void onTabChanged(TwoFragment fragment, TabLayout.Tab tab, int position) {
        fragment.applyTabTitle(tab, position);
    }

    public static void openDownloads(TwoFragment fragment, View view) {
        fragment.launchDownloads(view);
    }

    public static void openSearch(TwoFragment fragment, View view) {
        fragment.launchSearch(view);
    }

    /**
     * position ranges over the adapter's pages, which match titles one to one.
     */
    private void applyTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }

    private void launchDownloads(View view) {
        Intent open = new Intent(context, DownActivity.class);
        startActivity(open);
    }

    private void launchSearch(View view) {
        Intent open = new Intent(context, SearchAppActivity.class);
        startActivity(open);
    }
}
