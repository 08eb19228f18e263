/*
 * Shows a paged list of records in a RecyclerView wrapped in a SmartRefreshLayout, fetched by HTTP
 * GET from a URL built from decoded fixed parts, the fragment's string argument and the page
 * counter ye. refreshFirstPageImpl resets ye to 1, rebuilds listmap and installs a new adapter.
 * loadNextPageImpl advances ye, parses one page into morelistmap and appends it to listmap. Both
 * parse the response text by cutting out a region between markers, splitting it into records and
 * turning each record into a four-entry map. The two static wrappers let the listener objects
 * built in onInitView reach these private methods.
 */
package com.app.fgrjk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.fgrjk.adapter.VxatAppAdapter;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.base.BaseFragment;
import com.app.fgrjk.databinding.FragmentVxatAppBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.callback.SwitchItemListener;
import http.HttpRequest;
import listener.RefreshPageListener;
import com.google.gson.JsonSyntaxException;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import common.ResultCallback;
import util.SwitchViewAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class VxatAppFragment extends BaseFragment<FragmentVxatAppBinding> {

    /**
     * Path piece placed between the two decoded URL parts; it is read back from the arguments in
     * onInitView, so it is also set when the no-argument constructor was used.
     */
    private String string;
    /**
     * Rows shown by the adapter. A refresh clears and refills it, and load-more appends to it in
     * place, so the range notify only shows the new rows if the adapter displays this same list.
     */
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds only the latest page and is cleared before each load, so its size is the number of
     * rows just appended.
     */
    private final ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * Current page number, starting at 1, sent at the end of each request URL.
     */
    private int ye = 1;


    /**
     * Android recreates fragments through a public no-argument constructor, and string then comes
     * from the saved arguments.
     */
    public VxatAppFragment() {
    }

    /**
     * Puts the value in the argument Bundle as well as the field, so it survives the fragment
     * being recreated.
     */
    public VxatAppFragment(String string) {
        this.string = string;
        Bundle arguments = new Bundle();
        arguments.putString("string", string);
        setArguments(arguments);
    }



    // Decodes a hex string whose bytes are XOR-chained with the given key.
    public static String stringDecrypt(String str, int key) {
        try {
            // Two characters make one byte, so a trailing odd character is ignored; for example, 6
            // characters give 3 bytes.
            int len = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] b = new byte[len];
            int index;
            for (int i = 0; i < len; i++) {
                index = i * 2;
                // The first character of each pair gives the high four bits and the second gives
                // the low four bits.
                b[i] = (byte) (("".indexOf(chars[index]) << 4) | "".indexOf(chars[index + 1]));
            }
            b[0] ^= 0x3d;
            byte k = (byte) (key ^ 0x39);
            // Each later byte is XORed with a key-derived byte and then with the previous byte,
            // which is already decoded, so decoding must run from left to right.
            for (int i = 1; i < len; i++) {
                b[i] ^= k;
                b[i] ^= b[i - 1];
            }
            return new String(b, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Static entry point that lets outside listener classes reach the private load-more logic.
     */
    public static void loadNextPage(VxatAppFragment fragment, FragmentVxatAppBinding binding, RefreshLayout refreshLayout) {
        fragment.loadNextPageImpl(binding, refreshLayout);
    }

    public static void refreshFirstPage(VxatAppFragment fragment, FragmentVxatAppBinding binding, SmartRefreshLayout refreshLayout) {
        fragment.refreshFirstPageImpl(binding, refreshLayout);
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentVxatAppBinding binding, FragmentActivity context) {
        string = requireArguments().getString("string");
        // A large cache keeps item views bound instead of rebinding them on scroll. Load-more
        // later lowers it to the list size.
        binding.rv.setItemViewCacheSize(9999);

        binding.srl.setOnRefreshListener(new RefreshPageListener(this, binding));


        binding.srl.setOnLoadMoreListener(new SwitchItemListener(this, binding));
    }

    private void refreshFirstPageImpl(FragmentVxatAppBinding binding, RefreshLayout refreshLayout){

        // Reset before the request, so a refresh starts paging over even after several load-more
        // calls.
        ye = 1;
        HttpRequest request = new HttpRequest();

        final String filelistUrl = com.app.fgrjk.fragment.VxatAppFragment.stringDecrypt("", 45);
        request.url = filelistUrl + string + com.app.fgrjk.fragment.VxatAppFragment.stringDecrypt("", 45) + ye;

        request.get().enqueue(new ResultCallback(1) {
            @SuppressLint("SimpleDateFormat")
            @Override
            public final void onSuccess(int code, Object response) {
                String resp = (String) response;

                try {
                    // Cleared first, so rows from earlier pages do not survive a refresh.
                    listmap.clear();
                    // Narrows the response in two steps to the block that holds the records, then
                    // splits that block into one string per record.
                    String tt = SwitchViewAnimator.between(
                            SwitchViewAnimator.between(resp, innerDecrypt(""), innerDecrypt("")),
                            innerDecrypt(""), "");
                    String[] data = tt.split(innerDecrypt(""));
                    if (data.length != 0) {
                        for (String sf : data) {
                            HashMap<String, Object> item = new HashMap<>();
                            item.put(innerDecrypt(""), SwitchViewAnimator.between(sf, innerDecrypt(""), innerDecrypt("")));
                            item.put(innerDecrypt(""), SwitchViewAnimator.between(sf, innerDecrypt(""), innerDecrypt("")));
                            item.put(innerDecrypt(""), SwitchViewAnimator.between(sf, innerDecrypt(""), innerDecrypt("")));
                            // The fourth value joins two pieces taken from the record with a
                            // decoded separator.
                            item.put(innerDecrypt(""), SwitchViewAnimator.between(sf, innerDecrypt(""), innerDecrypt("")) + innerDecrypt("") + SwitchViewAnimator.between(sf, innerDecrypt(""), innerDecrypt("")));
                            listmap.add(item);
                        }
                        // Animates the RecyclerView change caused by swapping in the new adapter.
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        BaseAdapter adapter = new VxatAppAdapter(listmap);
                        adapter.setOnItemClickListener(new androidx.constraintlayout.core.state.VxatAppItemClickListener(2));
                        binding.rv.setAdapter(adapter);
                    }
                    // Reports success even when the split gives no records and no adapter was set.
                    binding.srl.finishRefresh(true);


                } catch (JsonSyntaxException | NullPointerException | StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    onFailure();
                }

            }

            // Decodes a hex string whose bytes are XOR-chained with a fixed key.
            public static String innerDecrypt(String str) {
                try {
                    int len = str.length() / 2;
                    char[] chars = str.toCharArray();
                    byte[] b = new byte[len];
                    int index;
                    for (int i = 0; i < len; i++) {
                        index = i * 2;
                        b[i] = (byte) (("".indexOf(chars[index]) << 4) | "".indexOf(chars[index + 1]));
                    }
                    b[0] ^= 0x6b;
                    byte k = (byte) 64;
                    for (int i = 1; i < len; i++) {
                        b[i] ^= k;
                        b[i] ^= b[i - 1];
                    }
                    return new String(b, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public final void onFailure() {
                binding.srl.finishRefresh(false);
            }
        });

    }

    private void loadNextPageImpl(FragmentVxatAppBinding binding, RefreshLayout refreshLayout){

        // Advanced before the request; onFailure undoes it, so a failed page can be requested
        // again.
        ye++;
        HttpRequest request = new HttpRequest();

        final String filelistUrl = com.app.fgrjk.fragment.VxatAppFragment.stringDecrypt("", 45);
        request.url = filelistUrl + string + com.app.fgrjk.fragment.VxatAppFragment.stringDecrypt("", 45) + ye;

        request.get().enqueue(new ResultCallback(1) {
            @SuppressLint("SimpleDateFormat")
            @Override
            public final void onSuccess(int code, Object object) {
                String resp = (String) object;
                try {
                    morelistmap.clear();
                    String tt = SwitchViewAnimator.between(
                            SwitchViewAnimator.between(resp, innerDecrypt(""), innerDecrypt("")),
                            innerDecrypt(""), "");
                    String[] data = tt.split(innerDecrypt(""));

                    if (data.length != 0) {
                        for (String sf : data) {
                            HashMap<String, Object> item = new HashMap<>();
                            item.put(innerDecrypt(""), SwitchViewAnimator.between(sf, innerDecrypt(""), innerDecrypt("")));
                            item.put(innerDecrypt(""), SwitchViewAnimator.between(sf, innerDecrypt(""), innerDecrypt("")));
                            item.put(innerDecrypt(""), SwitchViewAnimator.between(sf, innerDecrypt(""), innerDecrypt("")));
                            item.put(innerDecrypt(""), SwitchViewAnimator.between(sf, innerDecrypt(""), innerDecrypt("")) + innerDecrypt("") + SwitchViewAnimator.between(sf, innerDecrypt(""), innerDecrypt("")));
                            morelistmap.add(item);
                        }

                        listmap.addAll(morelistmap);
                        // Keeps the view cache equal to the number of rows now in the list.
                        binding.rv.setItemViewCacheSize(listmap.size());

                        // The new rows start after the old ones; for example, 20 old rows plus 10
                        // new ones give listmap size 30, so the range starts at 30 - 10 = 20 and
                        // covers 10 items.
                        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                    }
                    // Called after a successful parse even when no rows were added.
                    binding.srl.finishLoadMore(true);
                } catch ( JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    onFailure();
                }

            }

            // Decodes a hex string whose bytes are XOR-chained with a fixed key.
            public static String innerDecrypt(String str) {
                try {
                    int len = str.length() / 2;
                    char[] chars = str.toCharArray();
                    byte[] b = new byte[len];
                    int index;
                    for (int i = 0; i < len; i++) {
                        index = i * 2;
                        b[i] = (byte) (("".indexOf(chars[index]) << 4) | "".indexOf(chars[index + 1]));
                    }
                    b[0] ^= 0x7e;
                    byte k = (byte) 67;
                    for (int i = 1; i < len; i++) {
                        b[i] ^= k;
                        b[i] ^= b[i - 1];
                    }
                    return new String(b, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public final void onFailure() {
                // Rolls back the earlier increment; for example, if page 3 fails, ye returns to 2
                // and the next load-more asks for page 3 again.
                ye--;
                binding.srl.finishLoadMore(false);
            }


        });

    }

    @Override
    public void lazyLoad() {
        // autoRefresh shows the refresh header and fires the refresh listener set in onInitView,
        // which loads the first page once the fragment's lazy load runs.
        binding.srl.autoRefresh();
    }
}
