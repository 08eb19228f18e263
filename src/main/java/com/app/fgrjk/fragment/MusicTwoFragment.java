/*
 * Shows a paged list of music items fetched over HTTP for the text given at construction, and
 * keeps a MediaPlayer plus a once-a-second Runnable that copies playback position onto a Slider.
 * Pull-to-refresh reaches refreshList through onRefresh, which resets to page 1 and installs a new
 * adapter; load-more calls loadMore, which requests the next page and appends it to listmap. Both
 * requests share pageNumber, listmap and text, and take their URL and every parameter name from
 * stringDecrypt with key 84. onInitView must run before any request, and onDestroyView stops the
 * Runnable before releasing the player.
 */
package com.app.fgrjk.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.fgrjk.adapter.MusicTwoAdapter;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.base.BaseFragment;
import com.app.fgrjk.databinding.FragmentMusicTwoBinding;
import app.callback.HlxFragmentListener;
import http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import common.ResultCallback;
import wrapper.ItemClickWrapper;
import com.google.android.material.slider.Slider;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class MusicTwoFragment extends BaseFragment<FragmentMusicTwoBinding> {
    /**
     * Holds only the page most recently parsed by loadMore; its size is the count of rows to
     * announce as inserted.
     */
    private ArrayList<HashMap<String, Object>> morelistmap;
    private String text;
    public MediaPlayer mediaPlayer;
    /**
     * Full list behind the screen: refreshList replaces it, loadMore appends to it.
     */
    ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Page index starting at 1; loadMore raises it before sending and lowers it again on failure,
     * so a failed page is asked for again next time.
     */
    private int pageNumber = 1;
    public Slider seekBar;
    /**
     * While false, the Runnable keeps rescheduling but stops writing the position to the slider.
     */
    boolean sync = true;
    public Handler handler = new Handler(Looper.myLooper());
    // Moves the seek bar along with playback once a second.
    public Runnable runnable = new Runnable() {
        @Override
        public final void run() {
            // Paused or stopped playback leaves the slider as it is, and the repost below runs
            // either way, so the loop continues until onDestroyView removes it. mediaPlayer and
            // seekBar must both be set before this is first posted.
            if (MusicTwoFragment.this.mediaPlayer.isPlaying()) {
                long pos = MusicTwoFragment.this.mediaPlayer.getCurrentPosition();
                if (MusicTwoFragment.this.sync) {
                    // Position is in milliseconds, so at 1:05 of a track the slider is set to
                    // 65000.
                    MusicTwoFragment.this.seekBar.setValue((int) pos);
                }
            }
            MusicTwoFragment.this.handler.postDelayed(this, 1000L);
        }
    };

    /**
     * Android recreates fragments through this constructor, but onInitView calls requireArguments,
     * which throws when no arguments were set, so instances need the text constructor.
     */
    public MusicTwoFragment() {
        this.morelistmap = new ArrayList<>();
    }

    public MusicTwoFragment(String text) {
        this.morelistmap = new ArrayList<>();
        this.text = text;
        // Saving text in the arguments lets onInitView read it back after the fragment is
        // recreated.
        Bundle arguments = new Bundle();
        arguments.putString("text", text);
        setArguments(arguments);
    }

    /**
     * Reads time as milliseconds since the epoch, so 65000 becomes a Date 65 seconds after it,
     * formatted with the decoded pattern in the default locale and time zone.
     */
    public final String formatTime(int time) {
        Date date = new Date(time);
        String timeStr = new SimpleDateFormat(stringDecrypt("", 84)).format(date);
        return timeStr;
    }

    private void refreshList(FragmentMusicTwoBinding binding, RefreshLayout srl) {
        // Resetting to page 1 here means the next loadMore asks for page 2.
        this.pageNumber = 1;
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("", 84);
        request.addParam(stringDecrypt("", 84), stringDecrypt("", 84));
        request.addParam(stringDecrypt("", 84), String.valueOf(this.pageNumber));
        request.addParam(stringDecrypt("", 84), stringDecrypt("", 84));
        request.addParam(stringDecrypt("", 84), this.text);
        request.get().enqueue(new ResultCallback(1) {
            @Override
            public final void onSuccess(int id, Object result) {
                String json = (String) result;
                try {
                    Gson converter = new Gson();
                    RefreshListTypeToken token = new RefreshListTypeToken();
                    // Assigns a new list instead of clearing the old one, so rows added by earlier
                    // load-more pages are dropped.
                    MusicTwoFragment.this.listmap = (ArrayList) converter.fromJson(json, token.type);
                    TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                    BaseAdapter adapter = new MusicTwoAdapter(MusicTwoFragment.this.listmap);
                    adapter.setOnItemClickListener(new ItemClickWrapper(new MusicTwoFragmentRef(MusicTwoFragment.this)));
                    binding.rv.setAdapter(adapter);
                    binding.getRoot().finishRefresh(true);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    onFailure();
                }
            }

            @Override
            public final void onFailure() {
                binding.getRoot().finishRefresh(false);
            }

            // Decodes an obfuscated string constant.
            public static String stringDecrypt(String str) {
                try {
                    int length = str.length() / 2;
                    char[] cch = str.toCharArray();
                    byte[] byteArray = new byte[length];
                    for (int i = 0; i < length; i++) {
                        int pos = i * 2;
                        int high = "".indexOf(cch[pos]) << 4;
                        byteArray[i] = (byte) ("".indexOf(cch[pos + 1]) | high);
                    }
                    byte mask = (byte) 123;
                    byte lastCryptByte = (byte) (byteArray[0] ^ 0x72);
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
        });
    }

    @Override
    public void lazyLoad() {
        ((FragmentMusicTwoBinding) this.binding).srl.autoRefresh();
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
            byte mask = (byte) (key ^ 0x58);
            byte lastCryptByte = (byte) (byteArray[0] ^ 0x54);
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

    // Entry point used by the refresh listener.
    public static void onRefresh(MusicTwoFragment fragment, FragmentMusicTwoBinding binding,
            SmartRefreshLayout layout) {
        fragment.refreshList(binding, layout);
    }

    @Override
    public void onInitView(Bundle savedInstanceState, final FragmentMusicTwoBinding binding, FragmentActivity activity) {
        this.text = requireArguments().getString("text");
        // A cache this large keeps item views out of recycling; loadMore later resizes it to the
        // list size.
        binding.rv.setItemViewCacheSize(9999);
        // Each view lifetime gets its own player, paired with the release in onDestroyView.
        this.mediaPlayer = new MediaPlayer();
        binding.srl.setOnRefreshListener(new HlxFragmentListener(this, binding));
        MusicTwoFragment fragment = this;
        binding.srl.setOnLoadMoreListener(refreshLayout -> fragment.loadMore(binding, refreshLayout));
    }

    private void loadMore(final FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
        // Raised before sending so the request asks for the next page; onFailure undoes it.
        this.pageNumber++;
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("", 84);
        request.addParam(stringDecrypt("", 84), stringDecrypt("", 84));
        request.addParam(stringDecrypt("", 84), String.valueOf(this.pageNumber));
        request.addParam(stringDecrypt("", 84), stringDecrypt("", 84));
        request.addParam(stringDecrypt("", 84), this.text);
        request.get().enqueue(new ResultCallback(1) {
            @Override
            public final void onSuccess(int id, Object result) {
                String json = (String) result;
                try {
                    Gson converter = new Gson();
                    LoadMoreListTypeToken token = new LoadMoreListTypeToken();
                    MusicTwoFragment.this.morelistmap = (ArrayList) converter.fromJson(json, token.type);
                    MusicTwoFragment.this.listmap.addAll(MusicTwoFragment.this.morelistmap);
                    // Grows the view cache with the list so every row stays cached, as the 9999
                    // set in onInitView intends.
                    binding.rv.setItemViewCacheSize(MusicTwoFragment.this.listmap.size());
                    RecyclerView.Adapter adapter = binding.rv.getAdapter();
                    // Throws when load-more runs before any refresh installed an adapter; the
                    // catch below turns that into onFailure, which also rolls back the page.
                    Objects.requireNonNull(adapter);
                    // Start index is the old list size: with 20 rows and 10 new ones, the list is
                    // 30 long and rows 20 to 29 are announced.
                    adapter.notifyItemRangeInserted(MusicTwoFragment.this.listmap.size() - MusicTwoFragment.this.morelistmap.size(), MusicTwoFragment.this.morelistmap.size());
                    binding.getRoot().finishLoadMore(true);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    onFailure();
                }
            }

            @Override
            public final void onFailure() {
                MusicTwoFragment.this.pageNumber--;
                binding.getRoot().finishLoadMore(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the Runnable first keeps it from calling isPlaying on a released player, which
        // would throw IllegalStateException.
        this.handler.removeCallbacks(this.runnable);
        this.mediaPlayer.release();
    }
}
