/*
 * Keeps the video entries pushed in through addImages and shows them through VideoSniffAdapter.
 * Tapping a row hands its value under the VideoSniffAdapter.stringDecrypt key to whatever app
 * handles ACTION_VIEW for that URI.
 */
package com.app.fgrjk.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.app.fgrjk.adapter.VideoSniffAdapter;
import com.app.fgrjk.base.BaseFragment;
import com.app.fgrjk.databinding.FragmentSniffListBinding;

import java.util.ArrayList;
import java.util.HashMap;

/** The sniffed videos; a row opens its video outside the app. */
public class SniffVideoFragment extends BaseFragment<FragmentSniffListBinding> {
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private final VideoSniffAdapter adapter = new VideoSniffAdapter(listmap);

    public void addImages(HashMap<String, Object> item) {
        adapter.addData(item);
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffListBinding binding, FragmentActivity context) {
        adapter.setOnItemClickListener((view, position, data) -> {
            // When no installed app can open the URI, startActivity throws; the catch logs it and
            // the tap does nothing.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(((HashMap) data).get(VideoSniffAdapter.stringDecrypt("", 49))))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        binding.rv.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
    }
}
