/*
 * Carries a callback's result into the UI as a queued task: the constructor used fixes mode, and
 * run dispatches on it. Mode 0 turns text and args into one row for the short-video adapter. Mode
 * 1 classifies args[0] by substring, appends a row to imageList, videoList or audioList on
 * listener.parent.this$0, relabels the matching SearchActivity tab with the new count and passes
 * the row to the matching fragment. Each path catches and logs any exception, so a failure stops
 * at the failing step without crashing.
 */
package app.callback;

import android.text.TextUtils;

import com.app.atlas.SearchActivity;
import com.app.fgrjk.fragment.SniffWebFragment;
import com.app.fgrjk.fragment.SniffWebViewClient;
import com.app.fgrjk.fragment.SniffProbeCallback;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Objects;

/**
 * Runnable that works by mode. Mode 0 adds a short-video row for a ShortVideoCallback2. Mode 1
 * puts a sniffed resource into the image, video or audio list of a SniffProbeCallback. target
 * must be the type that the mode's constructor accepts.
 */
public final class SniffResultTask implements Runnable {

    /**
     * Set only by the constructor: 0 for the ShortVideoCallback2 form, 1 for the
     * SniffProbeCallback form.
     */
    public final int mode;
    /**
     * Kept as common.ResultCallback and cast back inside the mode's method; since each constructor
     * pairs its mode with its own callback type, the cast matches.
     */
    public final common.ResultCallback target;
    public final String text;
    /**
     * Both modes read args[0] and args[1], so the array needs at least two entries.
     */
    public final String[] args;

    public SniffResultTask(com.app.atlas.ShortVideoCallback2 callback, String url, String[] msg) {
        this.mode = 0;
        this.target = callback;
        this.text = url;
        this.args = msg;
    }

    /**
     * The argument order differs from the mode 0 constructor: here the array comes before the
     * string.
     */
    public SniffResultTask(SniffProbeCallback listener, String[] other, String param) {
        this.mode = 1;
        this.target = listener;
        this.args = other;
        this.text = param;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                bootstrap();
                break;
            case 1:
                onItemClick();
                break;
        }
    }

    private void bootstrap() {
        com.app.atlas.ShortVideoCallback2 listener = (com.app.atlas.ShortVideoCallback2) target;

        try {
            HashMap<String, Object> item = new HashMap<>();
            // One substring is removed from text and a prefix is added before the result goes
            // through LinkExtractor.firstLink.
            item.put(com.app.atlas.ShortVideoCallback2.decryptString("713821"), kotlinx.coroutines.internal.LinkExtractor.firstLink(com.app.atlas.ShortVideoCallback2.decryptString("6c233f3b") + text.replace(com.app.atlas.ShortVideoCallback2.decryptString("58"), "")));
            item.put(com.app.atlas.ShortVideoCallback2.decryptString("7032362a"), args[0]);
            item.put(com.app.atlas.ShortVideoCallback2.decryptString("77252c20"), args[1]);

            // The adapter is reached through listener.owner.this$0; a null link in that chain
            // throws, the catch logs it, and no row is added.
            listener.owner.this$0.shortVideoAdapter.addData(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemClick() {
        SniffProbeCallback listener = (SniffProbeCallback) target;
        try {
            // A null or empty args[0] cannot be classified, so the result is dropped.
            if (TextUtils.isEmpty(args[0])) {
                return;
            }
            // The three contains tests run in order and the first match wins; if args[0] matches
            // none, nothing is recorded.
            if (args[0].contains(SniffProbeCallback.decryptString("6608000a0e"))) {
                HashMap<String, Object> item = new HashMap<>();
                // The image row stores only text and args[1], while video and audio rows also
                // store args[0].
                item.put(SniffProbeCallback.decryptString("e67621546427"), text);
                item.put(SniffProbeCallback.decryptString("ea4d0f4e5933"), args[1]);
                // The list grows before the tab is relabelled, so the size read next already
                // counts this item; for example, adding a third image puts 3 in the label.
                listener.parent.this$0.imageList.add(item);
                // Tab indexes 1, 2 and 3 follow the order of the three tests; requireActivity
                // throws if the fragment is detached, and by then the list has already changed.
                TabLayout.Tab addImage = ((SearchActivity) listener.parent.this$0.requireActivity()).getBinding().tabs.getTabAt(1);
                // requireNonNull turns a missing tab into an exception that the catch below logs,
                // so the fragment is not updated.
                Objects.requireNonNull(addImage).setText(SniffProbeCallback.decryptString("ea7229556202a3") + listener.parent.this$0.imageList.size() + SniffProbeCallback.decryptString("26"));
                ((SearchActivity) listener.parent.this$0.requireActivity()).sniffImageFragment.addImages(item);
            } else if (args[0].contains(SniffProbeCallback.decryptString("7913010d06"))) {
                HashMap<String, Object> item = new HashMap<>();
                item.put(SniffProbeCallback.decryptString("e67621546427"), text);
                item.put(SniffProbeCallback.decryptString("e85a06527719"), args[0]);
                item.put(SniffProbeCallback.decryptString("ea4d0f4e5933"), args[1]);
                listener.parent.this$0.videoList.add(item);
                TabLayout.Tab addImage = ((SearchActivity) listener.parent.this$0.requireActivity()).getBinding().tabs.getTabAt(2);
                Objects.requireNonNull(addImage).setText(SniffProbeCallback.decryptString("e7432d63473fb5") + listener.parent.this$0.videoList.size() + SniffProbeCallback.decryptString("26"));
                ((SearchActivity) listener.parent.this$0.requireActivity()).sniffVideoFragment.addImages(item);
            } else if (args[0].contains(SniffProbeCallback.decryptString("6e181d010a"))) {
                HashMap<String, Object> item = new HashMap<>();
                item.put(SniffProbeCallback.decryptString("e67621546427"), text);
                item.put(SniffProbeCallback.decryptString("e85a06527719"), args[0]);
                item.put(SniffProbeCallback.decryptString("ea4d0f4e5933"), args[1]);
                listener.parent.this$0.audioList.add(item);
                TabLayout.Tab addImage = ((SearchActivity) listener.parent.this$0.requireActivity()).getBinding().tabs.getTabAt(3);
                Objects.requireNonNull(addImage).setText(SniffProbeCallback.decryptString("e67a2056473fb5") + listener.parent.this$0.audioList.size() + SniffProbeCallback.decryptString("26"));
                ((SearchActivity) listener.parent.this$0.requireActivity()).sniffAudioFragment.addImages(item);
            }
        } catch (Exception e) {
            // A ClassCastException from a host activity that is not a SearchActivity also ends
            // here, leaving only a logged stack trace.
            e.printStackTrace();
        }
    }
}
