/*
 * A list fragment fed by two chained network calls: a GET of the page at str, then a POST built
 * from values cut out of that page's HTML. Pull-to-refresh runs doRefresh and load-more runs
 * doLoadMore, reached from RefreshListener and LoadMoreListener through the static bridge methods.
 * doRefresh rebuilds listmap with the app_top rows first and the scraped folder rows after them.
 * It also stores the eight fields lx through up, which doLoadMore reuses, so a refresh has to
 * succeed before load-more can send a meaningful request.
 */
package com.app.fgrjk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import app.callback.SearchClickListener;
import com.app.fgrjk.base.BaseFragment;
import com.app.fgrjk.databinding.FragmentAppListBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import listener.LoadMoreListener;
import listener.RefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import common.ResultCallback;
import util.SwitchViewAnimator;
import http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class AppListFragment extends BaseFragment<FragmentAppListBinding> {
    /**
     * Values scraped from the page during a refresh and sent as POST parameters; load-more reuses
     * them all as they are, except pg, which it treats as a numeric page counter.
     */
    String lx, fid, uid, pg, rep, t, k, up;
    HashMap<String, Object> map = new HashMap<>();
    /**
     * The combined rows, refilled on every refresh as app_top followed by folder; it is public so
     * code outside this class can read it.
     */
    public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> folder = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    /**
     * Fixed rows passed in by the creator; they are always placed at the head of listmap.
     */
    private ArrayList<HashMap<String, Object>> app_top = new ArrayList<>();
    HashMap<String, Object> map1 = new HashMap<>();

    ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    public String str;
    public int position;

    /**
     * The framework recreates fragments through a public no-argument constructor; this still works
     * because onInitView reads every value back from the arguments bundle.
     */
    public AppListFragment() {
    }

    /**
     * The values are stored both in fields and in the arguments bundle, so they survive the
     * fragment being recreated; app_top goes in as a Serializable.
     */
    public AppListFragment(String str, int position,
            ArrayList<HashMap<String, Object>> app_top) {
        this.str = str;
        this.position = position;
        this.app_top = app_top;
        Bundle arguments = new Bundle();
        arguments.putString("str", str);
        arguments.putInt("position", position);
        arguments.putSerializable("app_top", app_top);
        setArguments(arguments);
    }

    /**
     * Restores str, position and app_top from the arguments, then wires the refresh, load-more and
     * search listeners. autoRefresh fires the refresh listener straight away, so the first load
     * starts here. The large item view cache keeps off-screen rows instead of recycling them.
     */
    @Override
    public void onInitView(Bundle savedInstanceState, FragmentAppListBinding binding,
            FragmentActivity context) {
        str = requireArguments().getString("str");
        position = requireArguments().getInt("position");
        app_top = (ArrayList<HashMap<String, Object>>) requireArguments().getSerializable("app_top");
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(new RefreshListener(this, binding));
        binding.srl.setOnLoadMoreListener(new LoadMoreListener(this, binding));
        binding.srl.autoRefresh();
        binding.sx.setOnClickListener(new SearchClickListener(1, binding));
    }

    /**
     * Hides the error layout that onFailure showed, then starts a new refresh.
     */
    private static void doRetry(FragmentAppListBinding binding, View v) {
        binding.layout.setVisibility(View.GONE);
        binding.srl.autoRefresh();
    }

    private void doRefresh(FragmentAppListBinding binding, RefreshLayout bindableItem) {
        // All three lists are cleared before the request, so a failed refresh leaves only the
        // app_top rows in listmap.
        listmap.clear();
        list.clear();
        folder.clear();
        listmap.addAll(app_top);

        try {
            // The first step is a GET of str with one header whose value is the WebView default
            // user agent string for this device.
            HttpRequest getRequest = new HttpRequest();
            getRequest.url = str;
            getRequest
                    .addHeader(stringDecrypt("", 65), WebSettings.getDefaultUserAgent(requireContext()));
            getRequest.get().enqueue(new ResultCallback(1) {
                @Override
                public final void onSuccess(int code, Object result) {
                    String html = (String) result;

                    try {
                        String js;
                        requireContext();
                        // javastr is a slice of the page between two markers, and most fields are
                        // cut from that slice. For pg, t and k the lookup has two stages: a marker
                        // is first taken from javastr, a fixed suffix is appended to it, and the
                        // result becomes the start marker searched in the whole HTML.
                        String javastr = SwitchViewAnimator.between(html, decodeString(""),
                                decodeString(""));
                        lx = SwitchViewAnimator.between(
                                javastr, decodeString(""), decodeString(""));
                        fid = SwitchViewAnimator.between(
                                javastr, decodeString(""), decodeString(""));
                        uid = SwitchViewAnimator.between(
                                javastr, decodeString(""), decodeString(""));
                        pg = SwitchViewAnimator.between(html,
                                SwitchViewAnimator.between(
                                        javastr, decodeString(""),
                                        decodeString("")) + decodeString(""),
                                decodeString(""));
                        rep = SwitchViewAnimator.between(
                                javastr, decodeString(""), decodeString(""));
                        t = SwitchViewAnimator.between(html,
                                SwitchViewAnimator.between(
                                        javastr, decodeString(""),
                                        decodeString("")) + decodeString(""),
                                decodeString(""));
                        k = SwitchViewAnimator.between(html,
                                SwitchViewAnimator.between(
                                        javastr, decodeString(""),
                                        decodeString("")) + decodeString(""),
                                decodeString(""));
                        up = SwitchViewAnimator.between(
                                javastr, decodeString(""), decodeString(""));
                        // Folder parsing has its own try, so a malformed folder section is only
                        // logged and the POST below is still sent.
                        try {
                            if (html.contains(decodeString(""))) {
                                js = SwitchViewAnimator.between(html, decodeString(""),
                                        "");
                                // Each piece of the split becomes one row, holding three values
                                // cut from that piece plus one constant entry.
                                String[] jsonStr = js.split(decodeString(""));
                                if (jsonStr.length != 0) {
                                    for (String s : jsonStr) {
                                        final HashMap<String, Object> map1 = new HashMap<>();
                                        String str1 = decodeString("");
                                        map1.put(str1,
                                                SwitchViewAnimator.between(s,
                                                        decodeString(""),
                                                        decodeString("")));
                                        String str2 = decodeString("");
                                        map1.put(str2,
                                                SwitchViewAnimator.between(s,
                                                        decodeString(""),
                                                        decodeString("")));
                                        String str3 = decodeString("");
                                        map1.put(str3,
                                                SwitchViewAnimator.between(s,
                                                        decodeString(""),
                                                        decodeString("")));
                                        map1.put(decodeString(""),
                                                decodeString(""));
                                        folder.add(map1);
                                    }
                                    // Folder rows are appended only after the whole loop finishes,
                                    // keeping them behind the app_top rows.
                                    listmap.addAll(folder);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The second step POSTs the eight scraped fields to a URL built from a
                        // fixed prefix, a piece cut out of str and a fixed suffix.
                        // AppListRefreshCallback receives the result through an AppListFragmentRef
                        // that wraps this fragment and the binding.
                        HttpRequest request = new HttpRequest();
                        request.url =
                                decodeString("") + SwitchViewAnimator.between(
                                        str, decodeString(""), decodeString(""))
                                        + decodeString("");
                        request.addHeader(decodeString(""),
                                WebSettings.getDefaultUserAgent(context));
                        request.addParam(decodeString(""), lx);
                        request.addParam(decodeString(""), fid);
                        request.addParam(decodeString(""), uid);
                        request.addParam(decodeString(""), pg);
                        request.addParam(decodeString(""), rep);
                        request.addParam(decodeString(""), t);
                        request.addParam(decodeString(""), k);
                        request.addParam(decodeString(""), up);
                        request.post().enqueue(new AppListRefreshCallback(new AppListFragmentRef(AppListFragment.this, binding)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure();
                    }
                }

                // Decodes an obfuscated hex string
                public static String decodeString(String string) {
                    try {
                        int len = string.length() / 2;
                        char[] chars = string.toCharArray();
                        byte[] result = new byte[len];
                        for (int i = 0; i < len; ++i) {
                            result[i] = (byte) ("".indexOf(chars[i * 2]) << 4
                                    | "".indexOf(chars[i * 2 + 1]));
                        }
                        byte key = (byte) 73;
                        byte last = (byte) (result[0] ^ 0x37);
                        result[0] = last;
                        for (int i = 1; i < len; i++) {
                            last = (byte) (last ^ result[i] ^ key);
                            result[i] = last;
                        }
                        return new String(result, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "";
                }

                @Override
                public final void onFailure() {
                    binding.srl.finishRefresh(false);
                    binding.layout.setVisibility(View.VISIBLE);
                    binding.rv.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page counter is advanced before any request is made, for example "1" becomes "2". If pg
     * is null or not numeric, parseInt throws, and the catch at the bottom ends the load-more as
     * failed.
     */
    private void doLoadMore(FragmentAppListBinding binding, RefreshLayout bindableItem) {
        try {
            pg = String.valueOf(Integer.parseInt(pg) + 1);
            HttpRequest getRequest = new HttpRequest();
            getRequest.url = str;
            getRequest
                    .addHeader(stringDecrypt("", 65), WebSettings.getDefaultUserAgent(requireContext()));
            getRequest.get().enqueue(new ResultCallback(1) {
                @SuppressLint("NewApi")
                @Override
                public final void onSuccess(int code, Object result) {
                    String html = (String) result;

                    try {
                        requireContext();
                        SwitchViewAnimator.between(html, decodeString(""),
                                decodeString(""));

                        // The POST has the same URL shape and the same fields as the one from the
                        // last refresh; only pg differs.
                        HttpRequest request = new HttpRequest();
                        request.url =
                                decodeString("") + SwitchViewAnimator.between(
                                        str, decodeString(""), decodeString(""))
                                        + decodeString("");
                        request.addHeader(decodeString(""),
                                WebSettings.getDefaultUserAgent(context));
                        request.addParam(decodeString(""), lx);
                        request.addParam(decodeString(""), fid);
                        request.addParam(decodeString(""), uid);
                        request.addParam(decodeString(""), pg);
                        request.addParam(decodeString(""), rep);
                        request.addParam(decodeString(""), t);
                        request.addParam(decodeString(""), k);
                        request.addParam(decodeString(""), up);
                        // LoadMoreCallback receives the response through the same
                        // fragment-and-binding wrapper that the refresh path uses.
                        request.post().enqueue(new LoadMoreCallback(new AppListFragmentRef(AppListFragment.this, binding)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure();
                    }
                }

                // Decodes an obfuscated hex string
                public static String decodeString(String string) {
                    try {
                        int len = string.length() / 2;
                        char[] chars = string.toCharArray();
                        byte[] result = new byte[len];
                        for (int i = 0; i < len; ++i) {
                            result[i] = (byte) ("".indexOf(chars[i * 2]) << 4
                                    | "".indexOf(chars[i * 2 + 1]));
                        }
                        byte key = (byte) 16;
                        byte last = (byte) (result[0] ^ 0x2e);
                        result[0] = last;
                        for (int i = 1; i < len; i++) {
                            last = (byte) (last ^ result[i] ^ key);
                            result[i] = last;
                        }
                        return new String(result, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "";
                }

                @Override
                public final void onFailure() {
                    // Rolls the counter back so the next load-more asks for the same page again,
                    // for example "3" returns to "2".
                    pg = String.valueOf(Integer.parseInt(pg) - 1);
                    binding.srl.finishLoadMore(false);
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
            binding.srl.finishLoadMore(false);
        }
    }

    /**
     * Left empty because loading starts from autoRefresh in onInitView.
     */
    @Override
    public void lazyLoad() {

    }

    /**
     * The static bridges let listener classes in other packages reach the private doRefresh and
     * doLoadMore; the refresh-layout argument is passed through to them.
     */
    public static void refreshList(AppListFragment appListFragment, FragmentAppListBinding binding,
            SmartRefreshLayout refreshLayout) {
        appListFragment.doRefresh(binding, refreshLayout);
    }

    public static void loadMore(AppListFragment appListFragment, FragmentAppListBinding binding,
            RefreshLayout bindableItem) {
        appListFragment.doLoadMore(binding, bindableItem);
    }

    /**
     * Bridge for a retry click handler; it only needs the binding, because doRetry touches nothing
     * else in the fragment.
     */
    public static void retryLoad(FragmentAppListBinding binding, View v) {
        doRetry(binding, v);
    }

    /**
     * Same pair-to-byte step as the inner decoders, except that the chaining mask comes from the
     * caller's key. With key 65 the mask is 65^83 = 18, and the first byte is XORed with 106. Any
     * exception is logged and an empty string is returned.
     */
    public static String stringDecrypt(String string, int key) {
        try {
            int len = string.length() / 2;
            char[] chars = string.toCharArray();
            byte[] result = new byte[len];
            for (int i = 0; i < len; ++i) {
                result[i] = (byte) ("".indexOf(chars[i * 2]) << 4
                        | "".indexOf(chars[i * 2 + 1]));
            }
            byte mask = (byte) (key ^ 83);
            byte last = (byte) (result[0] ^ 106);
            result[0] = last;
            for (int i = 1; i < len; i++) {
                last = (byte) (last ^ result[i] ^ mask);
                result[i] = last;
            }
            return new String(result, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
