/*
 * Fills the home tab from static data on FirstActivity: banner entries become BannerItem objects
 * for a banner view, homeTools feeds a tool list, and config supplies the header texts and a
 * scrolling content string. Listener classes built in onInitView and lazyLoad call the static
 * entry points, which forward to private handlers that open a browser screen or an intent for a
 * list item, share a text from config, or open the search screen. FirstActivity's banner,
 * homeTools and config must be filled before this fragment's view starts, and every map key and
 * intent string comes from stringDecrypt with key 70.
 */
package com.app.fgrjk.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.atlas.BrowserActivity;
import com.app.atlas.FirstActivity;
import com.app.atlas.SearchAppActivity;
import com.app.fgrjk.adapter.BannerAdapter;
import com.app.fgrjk.adapter.HomeToolsAdapter;
import app.callback.AtlasMainOneClickListener;
import app.callback.HcWallHandler;
import app.callback.MainTaskClickListener;
import model.BannerItem;
import util.SwitchViewAnimator;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.base.BaseFragment;
import com.app.fgrjk.databinding.FragmentOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class OneFragment extends BaseFragment<FragmentOneBinding> {
    @Override
    public void lazyLoad() {
        // Any error from missing static data only prints a stack trace, which can leave the tab
        // partly filled.
        try {
            ArrayList list = new ArrayList<>();
            for (int i = 0; i < FirstActivity.banner.size(); i++) {
                BannerItem item = new BannerItem();
                // String.valueOf turns a missing key into the text "null" instead of throwing.
                item.title = String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("", 70)));
                item.image = String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("", 70)));
                item.url = String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("", 70)));
                list.add(item);
                binding.banner.setAdapter(new BannerAdapter())
                        .setLifecycleRegistry(getLifecycle()).create(list);
            }
            TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
            BaseAdapter adapter = new HomeToolsAdapter(FirstActivity.homeTools);
            adapter.setOnItemClickListener(new HcWallHandler(this));
            binding.rv.setAdapter(adapter);
            // A missing config key puts "null" into the content string rather than failing.
            binding.gdtz.setContent(String.valueOf(FirstActivity.config.get(stringDecrypt("", 70))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Items whose type field matches the decoded constant open BrowserActivity with two extras
     * taken from the item; any other item is parsed as a Uri and sent as an implicit intent.
     */
    private void openItem(View view, HashMap<String, Object> item, int position) {
        if (String.valueOf(item.get(stringDecrypt("", 70))).equals(stringDecrypt("", 70))) {
            Intent intent = new Intent(view.getContext(), BrowserActivity.class);
            intent.putExtra(stringDecrypt("", 70), String.valueOf(item.get(stringDecrypt("", 70))));
            intent.putExtra(stringDecrypt("", 70), String.valueOf(item.get(stringDecrypt("", 70))));
            startActivity(intent);
        } else {
            try {
                Uri uri = Uri.parse(String.valueOf(item.get(stringDecrypt("", 70))));
                Intent intent2 = new Intent();
                intent2.setAction(stringDecrypt("", 70));
                intent2.setData(uri);
                startActivity(intent2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void shareApp(View view) {
        // Implicit share intent whose text comes from config; createChooser makes the system show
        // an app picker even when one app is the default.
        Intent intent = new Intent();
        intent.setAction(stringDecrypt("", 70));
        intent.putExtra(stringDecrypt("", 70),
                String.valueOf(FirstActivity.config.get(stringDecrypt("", 70))));
        intent.setType(stringDecrypt("", 70));
        startActivity(Intent.createChooser(intent, stringDecrypt("", 70)));
    }

    // Decodes an obfuscated string constant.
    public static String stringDecrypt(String str, int key) {
        try {
            int length = str.length() / 2;
            char[] cch = str.toCharArray();
            byte[] byteArray = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "".indexOf(cch[pos]) << 4;
                byteArray[i] = (byte) ("".indexOf(cch[pos + 1]) | high);
            }
            byte mask = (byte) (key ^ 0x7c);
            byte lastCryptByte = (byte) (byteArray[0] ^ 0x5d);
            byteArray[0] = lastCryptByte;
            for (int i = 1; i < length; i++) {
                lastCryptByte = (byte) (lastCryptByte ^ byteArray[i] ^ mask);
                byteArray[i] = lastCryptByte;
            }
            return new String(byteArray, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Entry points used by the click listener classes.
    public static void onShareClick(OneFragment fragment, View view) {
        fragment.shareApp(view);
    }

    public static void onItemClick(OneFragment fragment, View view, HashMap map, int position) {
        fragment.openItem(view, map, position);
    }

    public static void onSearchClick(OneFragment fragment, View view) {
        fragment.openSearch(view);
    }

    private void openSearch(View view) {
        // Uses the fragment's context rather than the clicked view's, so the view argument is not
        // needed.
        Intent intent = new Intent(this.context, SearchAppActivity.class);
        startActivity(intent);
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentOneBinding binding, FragmentActivity activity) {
        // These read config at view creation, so values FirstActivity adds to config later are not
        // shown here.
        binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 70))));
        binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 70))));
        binding.text.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 70))));
        SwitchViewAnimator.setCorners(this.context, binding.cardOne, 12, 12, 0, 0);
        SwitchViewAnimator.setCorners(this.context, binding.cardTwo, 24, 24, 24, 24);
        binding.iconCard.setOnClickListener(new MainTaskClickListener(3, this));
        binding.searchCard.setOnClickListener(new AtlasMainOneClickListener(2, this));
    }
}
