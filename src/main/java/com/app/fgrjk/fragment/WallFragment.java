/*
 * Shows a wall of items in a RecyclerView inside a SmartRefreshLayout, choosing between a
 * two-column and a three-column layout by the is flag. A pull to refresh runs loadWall, which
 * resets offset, requests the first page and replaces listmap and the adapter. A load-more gesture
 * runs loadMoreWall, which advances offset by 30, requests the next page and appends it to
 * listmap. Each response is unpacked in three Gson passes, from the response to an inner map to a
 * list, using the decode helpers to produce the keys, and any parse failure ends up in the
 * callback's onFailure.
 */
package com.app.fgrjk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import common.ResultCallback;
import app.callback.ItemClickRouter;
import com.app.fgrjk.adapter.WallOneAdapter;
import com.app.fgrjk.adapter.WallTwoAdapter;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.base.BaseFragment;
import com.app.fgrjk.databinding.FragmentWallBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import listener.WallRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class WallFragment extends BaseFragment<FragmentWallBinding> {
    /**
     * Holds the outer response and is then overwritten with the inner data map during each parse.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Items currently shown; a refresh replaces it and each load-more page is appended to it.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * The most recent load-more page only, kept so its size gives the inserted range.
     */
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();

    /**
     * Start index of the last requested page, in steps of 30; refresh sets it back to 0.
     */
    private int offset = 0;

    /**
     * Inserted into the middle of every request URL.
     */
    private String string;
    /**
     * True selects the two-column WallTwoAdapter branch, false the three-column WallOneAdapter
     * branch.
     */
    private boolean is;

    /**
     * Android uses this no-argument constructor when it recreates the fragment, so string and is
     * come back from the arguments in onInitView.
     */
    public WallFragment() {
    }

    public WallFragment(String s, boolean b) {
        this.string = s;
        this.is = b;
        // Storing both values in the arguments Bundle lets them survive recreation, unlike the
        // fields set just above.
        Bundle arguments = new Bundle();
        arguments.putString("string", s);
        arguments.putBoolean("is", b);
        setArguments(arguments);
    }

    private void loadWall(FragmentWallBinding binding, RefreshLayout layout) {
        HttpRequest call;
        ResultCallback callback;
        // Reset before the URL is built so a refresh always asks for the first page and later
        // load-more requests count from it.
        offset = 0;
        if (is) {
            HttpRequest request = new HttpRequest();
            // The URL is three decoded pieces with string and offset placed between them; the same
            // pattern repeats in every request below.
            request.url = stringDecrypt("", 99) + string + stringDecrypt("", 99) + offset + stringDecrypt("", 99);
            call = request.get();
            callback = new ResultCallback(1) {
                @Override
                public void onFailure() {
                    // Only stops the header as failed; the list and adapter from the last
                    // successful load stay in place.
                    binding.srl.finishRefresh(false);
                }

                @SuppressLint("SimpleDateFormat")
                @Override
                public void onSuccess(int i, Object result) {
                    String str = (String) result;
                    try {
                        // A missing key makes map.get return null and Gson turns "null" back into
                        // null, so the next map.get throws NullPointerException and the catch
                        // calls onFailure.
                        map = new Gson().fromJson(str, new WallTwoResponseTypeToken().type);
                        map = new Gson().fromJson(new Gson().toJson(map.get(decodeText(""))), new WallTwoDataTypeToken().type);
                        // Unlike load-more, this replaces listmap instead of appending, so a
                        // refresh drops the pages loaded before it.
                        listmap = new Gson().fromJson(new Gson().toJson(map.get(decodeText(""))), new WallTwoListTypeToken().type);
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        // A new adapter is built on every refresh, so loadMoreWall's notify call
                        // later goes to this adapter.
                        BaseAdapter adapter = new WallTwoAdapter(listmap);
                        adapter.setOnItemClickListener(new ItemClickRouter(1));
                        // Two columns for the is branch; the other branch below uses three.
                        binding.rv.setLayoutManager(new GridLayoutManager(context, 2));
                        binding.rv.setAdapter(adapter);
                        binding.srl.finishRefresh(true);
                    } catch (JsonSyntaxException | NullPointerException e){
                        e.printStackTrace();
                        onFailure();
                    }
                }

                // Each callback carries its own decoder with a different key and first-byte mask:
                // pairs of characters become one byte through their table positions (first as high
                // nibble, second as low), then each byte after the first is XORed with the decoded
                // previous byte and key.
                public static String decodeText(String text) {
                    try {
                        int byteLen = text.length() / 2;
                        char[] chars = text.toCharArray();
                        byte[] bytes = new byte[byteLen];

                        for (int i = 0; i < byteLen; i++) {
                            // A character not in the table gives -1 from indexOf; input shorter
                            // than two characters leaves bytes empty, so bytes[0] throws and the
                            // catch returns the empty string.
                            int high = "".indexOf(chars[2 * i]) << 4;
                            int low = "".indexOf(chars[2 * i + 1]);
                            bytes[i] = (byte) (high | low);
                        }

                        byte key = 117;
                        bytes[0] ^= 0x6d;
                        for (int i = 1; i < byteLen; i++) {
                            bytes[i] ^= bytes[i - 1] ^ key;
                        }
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            };
        } else {
            HttpRequest request = new HttpRequest();
            request.url = stringDecrypt("", 99) + string + stringDecrypt("", 99) + offset + stringDecrypt("", 99);
            call = request.get();
            callback = new ResultCallback(1) {
                @Override
                public void onFailure() {
                    binding.srl.finishRefresh(false);
                }

                @SuppressLint("SimpleDateFormat")
                @Override
                public void onSuccess(int i, Object result) {
                    String str = (String) result;
                    try {
                        map = new Gson().fromJson(str, new HashMapTypeToken().type);
                        map = new Gson().fromJson(new Gson().toJson(map.get(decodeText(""))), new WallOneDataTypeToken().type);
                        listmap = new Gson().fromJson(new Gson().toJson(map.get(decodeText(""))), new ArrayListTypeTokenAlt().type);
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        BaseAdapter adapter = new WallOneAdapter(listmap);
                        adapter.setOnItemClickListener(new ItemClickRouter(1));
                        // Three columns for the branch where is is false.
                        binding.rv.setLayoutManager(new GridLayoutManager(context, 3));
                        binding.rv.setAdapter(adapter);
                        binding.srl.finishRefresh(true);
                    } catch (JsonSyntaxException | NullPointerException e){
                        e.printStackTrace();
                        onFailure();
                    }
                }

                public static String decodeText(String text) {
                    try {
                        int byteLen = text.length() / 2;
                        char[] chars = text.toCharArray();
                        byte[] bytes = new byte[byteLen];

                        for (int i = 0; i < byteLen; i++) {
                            int high = "".indexOf(chars[2 * i]) << 4;
                            int low = "".indexOf(chars[2 * i + 1]);
                            bytes[i] = (byte) (high | low);
                        }

                        byte key = 37;
                        bytes[0] ^= 0x4d;
                        for (int i = 1; i < byteLen; i++) {
                            bytes[i] ^= bytes[i - 1] ^ key;
                        }
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            };
        }
        call.enqueue(callback);
    }

    private void loadMoreWall(FragmentWallBinding binding, RefreshLayout layout) {
        HttpRequest call;
        ResultCallback callback;
        if (is) {
            // Advanced before the URL is built, so the request asks for the page after the last
            // one loaded; with 30 items shown it asks from 30.
            offset = offset + 30;
            HttpRequest request = new HttpRequest();
            request.url = stringDecrypt("", 99) + string + stringDecrypt("", 99) + offset + stringDecrypt("", 99);
            call = request.get();
            callback = new ResultCallback(1) {
                @Override
                public void onFailure() {
                    // Undoes the advance so the next load-more asks for the same page again
                    // instead of skipping it.
                    offset = offset - 30;
                    binding.srl.finishLoadMore(false);
                }

                @Override
                public void onSuccess(int i, Object result) {
                    String str = (String) result;
                    try {
                        map = new Gson().fromJson(str, new WallTwoMoreResponseTypeToken().type);
                        map = new Gson().fromJson(new Gson().toJson(map.get(decodeText(""))), new WallTwoMoreDataTypeToken().type);
                        listmap1 = new Gson().fromJson(new Gson().toJson(map.get(decodeText(""))), new WallTwoMoreListTypeToken().type);
                        // Appending keeps earlier pages in place, so only the new rows need to be
                        // reported to the adapter below.
                        listmap.addAll(listmap1);
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        // Start is the old size: 30 items plus a page of 30 gives size 60, so rows
                        // 30 to 59 are reported; a null adapter from no earlier refresh throws
                        // here and is handled by onFailure.
                        binding.rv.getAdapter().notifyItemRangeInserted(listmap.size() - listmap1.size(), listmap1.size());
                        binding.srl.finishLoadMore(true);
                    } catch (JsonSyntaxException | NullPointerException e){
                        e.printStackTrace();
                        onFailure();
                    }
                }

                public static String decodeText(String text) {
                    try {
                        int byteLen = text.length() / 2;
                        char[] chars = text.toCharArray();
                        byte[] bytes = new byte[byteLen];

                        for (int i = 0; i < byteLen; i++) {
                            int high = "".indexOf(chars[2 * i]) << 4;
                            int low = "".indexOf(chars[2 * i + 1]);
                            bytes[i] = (byte) (high | low);
                        }

                        byte key = 117;
                        // Same decoder shape as in loadWall, but with this callback's own key and
                        // first-byte mask.
                        bytes[0] ^= 2;
                        for (int i = 1; i < byteLen; i++) {
                            bytes[i] ^= bytes[i - 1] ^ key;
                        }
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            };
        } else {
            offset = offset + 30;
            HttpRequest request = new HttpRequest();
            request.url = stringDecrypt("", 99) + string + stringDecrypt("", 99) + offset + stringDecrypt("", 99);
            call = request.get();
            callback = new ResultCallback(1) {
                @Override
                public void onFailure() {
                    // Rolls offset back by the 30 added above, matching the two-column branch.
                    offset = offset - 30;
                    binding.srl.finishLoadMore(false);
                }

                @Override
                public void onSuccess(int i, Object result) {
                    String str = (String) result;
                    try {
                        map = new Gson().fromJson(str, new WallOneMoreResponseTypeToken().type);
                        map = new Gson().fromJson(new Gson().toJson(map.get(decodeText(""))), new WallOneMoreDataTypeToken().type);
                        listmap1 = new Gson().fromJson(new Gson().toJson(map.get(decodeText(""))), new WallOneMoreListTypeToken().type);
                        listmap.addAll(listmap1);
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        // Reports the appended page as an inserted range, as in the two-column
                        // branch; start is listmap's size before this page.
                        binding.rv.getAdapter().notifyItemRangeInserted(listmap.size() - listmap1.size(), listmap1.size());
                        binding.srl.finishLoadMore(true);
                    } catch (JsonSyntaxException | NullPointerException e){
                        e.printStackTrace();
                        onFailure();
                    }
                }

                // Decoder for this callback's keys, using its own key of 100 and first-byte mask
                // of 1.
                public static String decodeText(String text) {
                    try {
                        int byteLen = text.length() / 2;
                        char[] chars = text.toCharArray();
                        byte[] bytes = new byte[byteLen];

                        for (int i = 0; i < byteLen; i++) {
                            int high = "".indexOf(chars[2 * i]) << 4;
                            int low = "".indexOf(chars[2 * i + 1]);
                            bytes[i] = (byte) (high | low);
                        }

                        byte key = 100;
                        bytes[0] ^= 1;
                        for (int i = 1; i < byteLen; i++) {
                            bytes[i] ^= bytes[i - 1] ^ key;
                        }
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            };
        }
        call.enqueue(callback);
    }

    /**
     * Decodes the URL pieces: character pairs become bytes through the table, the first byte is
     * XORed with 91 and each later byte with the decoded previous byte and key ^ 64; the callers'
     * 99 gives 99 ^ 64 = 35.
     */
    public static String stringDecrypt(String data ,int key){
        try{
            int len = data.length() / 2;
            char[] dataArray = data.toCharArray();
            byte[] result = new byte[len];

            for (int i = 0; i < len; i++) {
                int high = ("".indexOf(dataArray[i * 2]));int low = ("".indexOf(dataArray[i * 2 + 1]));
                result[i] = (byte) (low | high << 4);
            }

            // Only the XOR with 64 is used as the chain key, so callers pass the key before this
            // step.
            key = key ^ 64;
            result[0] = (byte) (result[0] ^ 91);
            for (int i = 1; i < len; i++) {
                result[i] = (byte) (result[i] ^ result[i - 1] ^ key);
            }
            // Any exception, including an empty result array at result[0] or an unknown charset
            // name, is caught and returns the empty string.
            return new String(result, "");
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Static so code outside this class can start a refresh, since loadWall is private; the layout
     * argument is passed through but loadWall does not read it.
     */
    public static void refreshWall(WallFragment fragment, FragmentWallBinding binding, SmartRefreshLayout layout) {
        fragment.loadWall(binding, layout);
    }

    @Override
    public void lazyLoad() {
        // autoRefresh shows the refresh header and fires the refresh listener set in onInitView,
        // so the first load goes through the same path as a pull to refresh.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity context) {
        // Read again from the arguments because after recreation only the Bundle holds them; the
        // constructor's fields are gone.
        string = requireArguments().getString("string");
        is = requireArguments().getBoolean("is");
        // A cache this large keeps scrolled-away rows as built views instead of rebinding them.
        binding.rv.setItemViewCacheSize(9999);
        // The refresh listener is given this fragment and binding; load-more is wired directly to
        // loadMoreWall.
        binding.srl.setOnRefreshListener(new WallRefreshListener(this, binding));
        binding.srl.setOnLoadMoreListener(layout -> loadMoreWall(binding, layout));
    }
}
