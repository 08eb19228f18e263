/*
 * Shows a paged, pull-to-refresh list of tracks fetched over HTTP and plays a tapped track in a
 * bottom sheet. Each response is parsed with Gson into a map, and a list held under one key
 * becomes a list of maps. A refresh resets page to 0 and builds a new adapter over listmap, while
 * loadMore moves page forward and appends to that same list. playMusic fetches details for one
 * row, opens the sheet and hands the returned source to the fragment's single MediaPlayer, while
 * runnable moves the sheet's slider once a second. The query value is kept in the arguments bundle
 * so that a recreated fragment can read it back.
 */
package com.app.fgrjk.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.atlas.R;
import com.app.fgrjk.adapter.MusicOneAdapter;
import com.app.fgrjk.base.BaseFragment;
import com.app.fgrjk.databinding.DialogMusicPlayBinding;
import com.app.fgrjk.databinding.FragmentMusicOneBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;

import app.callback.MultiCallbackHandler;
import app.callback.TaskDialogClickListener;
import common.ResultCallback;
import util.SwitchViewAnimator;
import http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import listener.OnCompletionHandler;
import listener.OnDismissHandler;
import listener.OnPreparedHandler;
import listener.OnShowHandler;
import listener.RefreshLayoutListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class MusicOneFragment extends BaseFragment<FragmentMusicOneBinding> {
    /**
     * Rows the adapter was built from on the last refresh; loadMore appends to this list and then
     * notifies the adapter.
     */
    ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Query value placed into every list URL and into one header of the play request.
     */
    private String string;
    /**
     * Rows from the most recent load-more page only; its size gives the count for the insert
     * notification.
     */
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * Zero-based page index: refresh sets it to 0, loadMore raises it before the request and
     * lowers it again on failure.
     */
    private int page = 0;
    public MediaPlayer mediaPlayer;
    /**
     * When false, the poll below leaves the slider untouched even while audio plays.
     */
    boolean is = true;
    public Slider seekBar;
    public Handler handler = new Handler(Looper.myLooper());
    /**
     * Once posted, this re-posts itself every 1000 ms whether or not audio is playing. The slider
     * value is the playback position in milliseconds, and seekBar must already point at a sheet's
     * slider when the player is playing.
     */
    public Runnable runnable = () -> {
        if (mediaPlayer.isPlaying()) {
            int currentPosition = mediaPlayer.getCurrentPosition();
            if (is) {
                seekBar.setValue(currentPosition);
            }
        }
        handler.postDelayed(this.runnable, 1000);
    };

    /**
     * No-arg constructor used when the system recreates the fragment; string then comes only from
     * the arguments bundle.
     */
    public MusicOneFragment() {
    }

    /**
     * Copies the query into the arguments so it survives recreation through the no-arg
     * constructor.
     */
    public MusicOneFragment(String string) {
        this.string = string;
        Bundle arguments = new Bundle();
        arguments.putString("string", string);
        setArguments(arguments);
    }

    @Override
    public void lazyLoad() {
        // autoRefresh fires the refresh listener set in onInitView, so the first page loads when
        // the fragment is first shown.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicOneBinding binding, FragmentActivity activity) {
        // Read from the arguments, not the field, because the field is unset after recreation.
        string = requireArguments().getString("string");
        // A very large cache keeps bound item views from being recycled; loadMore later sets the
        // cache to the list size.
        binding.rv.setItemViewCacheSize(9999);
        // One player per view lifetime, reset and reused for every track.
        mediaPlayer = new MediaPlayer();
        binding.srl.setOnRefreshListener(v -> {
            page = 0;
            HttpRequest request = new HttpRequest();
            // URL is decoded segments joined with the current page and the query, so the page must
            // be reset before this line.
            request.url = stringDecrypt("", 78) + page + stringDecrypt("", 78) + string + stringDecrypt("", 78);
            request.get().enqueue(new ResultCallback(1) {
                @Override
                public final void onSuccess(int code, Object o) {
                    String res = (String) o;
                    try {
                        // The list entry is turned back into JSON and parsed again so that Gson
                        // yields it as the target list type rather than its generic parse.
                        HashMap<String, Object> map = new Gson().fromJson(res, new MapToken2().type);
                        listmap = new Gson().fromJson(new Gson().toJson(map.get(decode(""))), new ArrayListToken2().type);
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        // A new adapter per refresh replaces all earlier rows, including pages
                        // appended by load-more.
                        MusicOneAdapter adapter = new MusicOneAdapter(listmap);
                        adapter.setOnItemClickListener((view, position, data) -> {
                            // The loading indicator is closed by playMusic's success or failure
                            // callback.
                            SwitchViewAnimator.showLoading(context);
                            playMusic((HashMap<String, Object>) data);
                        });
                        binding.rv.setAdapter(adapter);
                        binding.getRoot().finishRefresh(true);
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                        onFailure();
                    }
                }

                // Decodes a hex-encoded, XOR-chained string.
                public static String decode(String s) {
                    // Each pair of characters gives one byte: the first character's index in the
                    // alphabet is the high nibble and the second's is the low nibble. The first
                    // byte is XORed with 0x62, and each later byte with the previous decoded byte
                    // and the key, so d1 = d0 ^ b1 ^ 10. Any exception yields an empty string.
                    try {
                        int length = s.length() / 2;
                        char[] chars = s.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int i = 0; i < length; i++) {
                            int pos = i * 2;
                            int high = "".indexOf(chars[pos]) << 4;
                            bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
                        }
                        byte key = (byte) 10;
                        byte last = (byte) (bytes[0] ^ 0x62);
                        bytes[0] = last;
                        for (int i = 1; i < length; i++) {
                            last = (byte) (last ^ bytes[i] ^ key);
                            bytes[i] = last;
                        }
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public final void onFailure() {
                    binding.getRoot().finishRefresh(false);
                }
            });
        });
        // Load-more is delegated to a handler built from this fragment and its binding.
        binding.srl.setOnLoadMoreListener(new MultiCallbackHandler(this, binding));
    }

    /**
     * Static, so the fragment and binding are passed in; it changes the fragment's page,
     * morelistmap and listmap.
     */
    public static void loadMore(MusicOneFragment fragment, FragmentMusicOneBinding binding,
            com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        // Raised before the URL is built so that the request asks for the next page.
        fragment.page++;
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("", 78) + fragment.page + stringDecrypt("", 78) + fragment.string + stringDecrypt("", 78);
        request.get().enqueue(new ResultCallback(1) {
            @Override
            public final void onSuccess(int code, Object o) {
                String res = (String) o;
                try {
                    HashMap<String, Object> map = new Gson().fromJson(res, new MapToken1().type);
                    fragment.morelistmap = new Gson().fromJson(new Gson().toJson(map.get(listKey())), new ArrayListToken1().type);
                    fragment.listmap.addAll(fragment.morelistmap);
                    binding.rv.setItemViewCacheSize(fragment.listmap.size());
                    // The insert starts at the old size: with 20 rows and 10 new, the size is 30
                    // and rows 20 to 29 are inserted. With no adapter yet, requireNonNull throws
                    // and the callback reports failure.
                    Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(fragment.listmap.size() - fragment.morelistmap.size(), fragment.morelistmap.size());
                    binding.getRoot().finishLoadMore(true);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    onFailure();
                }
            }

            // Decodes the hex-encoded, XOR-chained key of the result list.
            public static String listKey() {
                try {
                    char[] chars = "".toCharArray();
                    byte[] bytes = new byte[7];
                    for (int i = 0; i < 7; i++) {
                        int pos = i * 2;
                        int high = "".indexOf(chars[pos]) << 4;
                        bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
                    }
                    byte key = (byte) 35;
                    byte last = (byte) (bytes[0] ^ 0x5d);
                    bytes[0] = last;
                    for (int i = 1; i < 7; i++) {
                        last = (byte) (last ^ bytes[i] ^ key);
                        bytes[i] = last;
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public final void onFailure() {
                // Undoes the increment so the next load-more asks for the same page again; from
                // page 1, a failed request for 2 leaves 1.
                fragment.page--;
                binding.getRoot().finishLoadMore(false);
            }
        });
    }

    /**
     * The URL comes from one field of the tapped row, and the headers send the WebView default
     * user agent and a value built from the query.
     */
    final void playMusic(HashMap<String, Object> item) {
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("", 78) + item.get(stringDecrypt("", 78)) + stringDecrypt("", 78);
        request.addHeader(stringDecrypt("", 78), WebSettings.getDefaultUserAgent(context));
        request.addHeader(stringDecrypt("", 78), stringDecrypt("", 78) + string);
        request.get().enqueue(new ResultCallback(1) {
            @Override
            public final void onSuccess(int code, Object o) {
                String res = (String) o;
                // Closed before parsing so the indicator goes away even when the body is
                // malformed.
                SwitchViewAnimator.dialog.dismiss();
                try {
                    HashMap<String, String> map = new Gson().fromJson(res, new MapToken3().type);
                    DialogMusicPlayBinding musicPlayBinding = DialogMusicPlayBinding.inflate(LayoutInflater.from(context));
                    BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.SheetDialogTheme);
                    dialog.setContentView(musicPlayBinding.getRoot());
                    // The show and dismiss handlers get the fragment through a MusicOneFragmentRef
                    // wrapper, not directly.
                    dialog.setOnShowListener(new OnShowHandler(new MusicOneFragmentRef(MusicOneFragment.this), dialog, musicPlayBinding));
                    dialog.setOnDismissListener(new OnDismissHandler(new MusicOneFragmentRef(MusicOneFragment.this)));
                    dialog.show();
                    // Window animations are applied after show().
                    dialog.getWindow().setWindowAnimations(R.style.SheetAnimation);
                    SwitchViewAnimator.setCorners(context, musicPlayBinding.getRoot(), 24, 24, 0, 0);
                    musicPlayBinding.title.setText(String.valueOf(item.get(decode(""))));
                    musicPlayBinding.subTitle.setText(String.valueOf(item.get(decode(""))));
                    // Points the polling runnable at the slider of the sheet just opened.
                    seekBar = musicPlayBinding.seekbar;
                    try {
                        // reset returns the player to the idle state, which setDataSource requires
                        // if an earlier track was loaded.
                        mediaPlayer.reset();
                        // The data source is taken from the parsed response, not from the row. The
                        // prepared and completion listeners are set after prepareAsync.
                        mediaPlayer.setDataSource(String.valueOf(map.get(decode(""))));
                        // 开始异步准备音频资源
                        mediaPlayer.prepareAsync();
                        // 设置准备监听器
                        mediaPlayer.setOnPreparedListener(new OnPreparedHandler(new MusicOneFragmentRef(MusicOneFragment.this)));
                        // 设置播放完成监听器
                        mediaPlayer.setOnCompletionListener(new OnCompletionHandler(dialog));
                    } catch (IOException e) {
                        // A bad source is only logged and the sheet stays open without playback.
                        e.printStackTrace();
                    }
                    musicPlayBinding.button1.setOnClickListener(new TaskDialogClickListener(1, dialog));
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            // Decodes a hex-encoded, XOR-chained string.
            public static String decode(String s) {
                try {
                    int length = s.length() / 2;
                    char[] chars = s.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int i = 0; i < length; i++) {
                        int pos = i * 2;
                        int high = "".indexOf(chars[pos]) << 4;
                        bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
                    }
                    byte key = (byte) 46;
                    byte last = (byte) (bytes[0] ^ 0x21);
                    bytes[0] = last;
                    for (int i = 1; i < length; i++) {
                        last = (byte) (last ^ bytes[i] ^ key);
                        bytes[i] = last;
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public final void onFailure() {
                // On failure only the loading indicator closes and no sheet opens.
                SwitchViewAnimator.dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Polling stops before release, because a pending run would call isPlaying on a released
        // player.
        handler.removeCallbacks(runnable);
        mediaPlayer.release();
    }

    /**
     * Updates both the field and the arguments so a recreated fragment keeps the new query, then
     * reloads from page 0.
     */
    public void refresh(String string) {
        this.string = string;
        requireArguments().putString("string", string);
        binding.srl.autoRefresh();
    }

    /**
     * The milliseconds are read as an instant after the epoch, so 65000 gives minute 1 and second
     * 5. Hour fields follow the default time zone's offset.
     */
    public final String formatTime(int milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat dateFormat = new SimpleDateFormat(stringDecrypt("", 78));
        return dateFormat.format(date);
    }

    // Decodes a hex-encoded, XOR-chained string; the chain key is derived from the given number.
    public static String stringDecrypt(String s, int i) {
        try {
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            byte key = (byte) (i ^ 0x76);
            byte last = (byte) (bytes[0] ^ 0x5d);
            bytes[0] = last;
            for (int index = 1; index < length; index++) {
                last = (byte) (last ^ bytes[index] ^ key);
                bytes[index] = last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
