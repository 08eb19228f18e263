/*
 * Keeps the image entries that are pushed in through addImages and shows them through
 * ImageSniffAdapter. Tapping a row opens the row's value under the ImageSniffAdapter.stringDecrypt
 * key in BrowserActivity.
 */
package com.app.fgrjk.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.app.atlas.BrowserActivity;
import com.app.fgrjk.adapter.ImageSniffAdapter;
import com.app.fgrjk.base.BaseFragment;
import com.app.fgrjk.databinding.FragmentSniffListBinding;

import java.util.ArrayList;
import java.util.HashMap;

/** The sniffed images; a row opens its image in the browser page. */
public class SniffImageFragment extends BaseFragment<FragmentSniffListBinding> {
    /**
     * Owned here and handed to the adapter at construction, so addImages works before onInitView
     * has run.
     */
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private final ImageSniffAdapter adapter = new ImageSniffAdapter(listmap);

    public void addImages(HashMap<String, Object> item) {
        adapter.addData(item);
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffListBinding binding, FragmentActivity context) {
        adapter.setOnItemClickListener((view, position, data) -> {
            Intent intent = new Intent(view.getContext(), BrowserActivity.class);
            // A row without that key is passed on as the text "null".
            intent.putExtra(BrowserActivity.stringDecrypt("", 'P'), String.valueOf(((HashMap) data).get(ImageSniffAdapter.stringDecrypt("", 91))));
            startActivity(intent);
        });
        binding.rv.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
    }
}
