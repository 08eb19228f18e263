/*
 * Settings-style page built from the shared FirstActivity.config map and the
 * FirstActivity.fourItem rows. onInitView fills the titles and up to four item labels from those
 * maps, rounds two cards and attaches listener objects from app.callback to each clickable view.
 * The private actions open a row in BrowserActivity, hand a row's link to an outside app, share a
 * config text or queue a config URL with Aria and show DownActivity. Each action is reached
 * through a public static method that takes the fragment as its first argument, since the actions
 * themselves are private. Both maps must already be filled before the view is built.
 */
package com.app.fgrjk.fragment;

import android.content.ClipDescription;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.atlas.BrowserActivity;
import com.app.atlas.DownActivity;
import com.app.atlas.FirstActivity;
import com.app.atlas.R;
import com.app.fgrjk.base.BaseFragment;
import com.app.fgrjk.databinding.FragmentFourBinding;
import com.arialyy.aria.core.Aria;

import java.util.HashMap;

import app.callback.ActionClickListener;
import app.callback.ActivityClickListener;
import app.callback.DispatchClickListener;
import app.callback.FourFragmentClickListener;
import app.callback.MainClickListener;
import app.callback.MainTaskClickListener;
import app.callback.MultiActionClickListener;
import app.callback.SearchFourClickListener;
import util.PathProvider;
import util.SwitchViewAnimator;

public class FourFragment extends BaseFragment<FragmentFourBinding> {

    @Override
    public void lazyLoad() {
    }

    /**
     * Every label is read from FirstActivity.config or FirstActivity.fourItem under keys from
     * ThreeFragment.stringDecrypt, and String.valueOf turns a missing entry into the text "null"
     * rather than throwing.
     */
    @Override
    public void onInitView(Bundle savedInstanceState, FragmentFourBinding binding, FragmentActivity activity) {
        binding.title.setText(String.valueOf(FirstActivity.config.get(ThreeFragment.stringDecrypt("", 79))));
        binding.subtitle.setText(String.valueOf(FirstActivity.config.get(ThreeFragment.stringDecrypt("", 79))));
        // Top card gets 12 on its first two corners and 0 on the others, while the second card is
        // rounded on all four corners at 24.
        SwitchViewAnimator.setCorners(context, binding.cardOne, 12, 12, 0, 0);
        SwitchViewAnimator.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
        // The loop stops at whichever is shorter, the four views or the fourItem rows: with 2 rows
        // only itemOne and itemTwo get text, and itemThree and itemFour keep their layout text.
        TextView[] items = {binding.itemOne, binding.itemTwo, binding.itemThree, binding.itemFour};
        for (int i = 0; i < items.length && i < FirstActivity.fourItem.size(); i++) {
            items[i].setText(String.valueOf(FirstActivity.fourItem.get(i).get(ThreeFragment.stringDecrypt("", 79))));
        }
        // The int passed to each listener together with the fragment is interpreted inside
        // app.callback, so each view's action is decided there, not in this class.
        binding.itemOne.setOnClickListener(new SearchFourClickListener(1, this));
        binding.itemTwo.setOnClickListener(new DispatchClickListener(3, this));
        binding.itemThree.setOnClickListener(new ActivityClickListener(3, this));
        binding.itemFour.setOnClickListener(new MultiActionClickListener(4, this));
        binding.iconCard.setOnClickListener(new MainTaskClickListener(2, this));
        binding.share.setOnClickListener(new ActionClickListener(1, this));
        binding.downloads.setOnClickListener(new MainClickListener(4, this));
        binding.update.setOnClickListener(new FourFragmentClickListener(1, this));
    }

    // Opens row index of FirstActivity.fourItem in the in-app browser.
    private void openItem(int index) {
        // Guards against fewer rows than the fixed indices 0 to 3 used by the static callers; with
        // 3 rows, openItem(3) or openUri(3) simply does nothing.
        if (index >= FirstActivity.fourItem.size()) {
            return;
        }
        HashMap<String, Object> item = FirstActivity.fourItem.get(index);
        Intent intent = new Intent(context, BrowserActivity.class);
        // Both extras go under the same BrowserActivity.stringDecrypt key, and an Intent keeps
        // only the last value put under a key.
        intent.putExtra(BrowserActivity.stringDecrypt("", 'P'), String.valueOf(item.get(ThreeFragment.stringDecrypt("", 79))));
        intent.putExtra(BrowserActivity.stringDecrypt("", 'P'), String.valueOf(item.get(ThreeFragment.stringDecrypt("", 79))));
        startActivity(intent);
    }

    /**
     * Hands row index's value to any app that handles ACTION_VIEW for that URI, instead of the
     * in-app browser.
     */
    private void openUri(int index) {
        if (index >= FirstActivity.fourItem.size()) {
            return;
        }
        // startActivity throws when no installed app handles the URI; the catch only logs it, so
        // the click has no visible effect.
        try {
            Uri uri = Uri.parse(String.valueOf(FirstActivity.fourItem.get(index).get(ThreeFragment.stringDecrypt("", 79))));
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends text as plain text through the system chooser, titled with the share string resource.
     */
    private void share(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType(ClipDescription.MIMETYPE_TEXT_PLAIN);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    /**
     * Queues a download of the URL held in FirstActivity.config and then opens DownActivity to
     * show it.
     */
    private void download() {
        String url = String.valueOf(FirstActivity.config.get(ThreeFragment.stringDecrypt("", 79)));
        // The URL is also kept as the task's extend field. The target path joins PathProvider's
        // base path, the folder_name string and the URL's last path segment with strings from
        // ThreeFragment.stringDecrypt; a URL with no path gives a null segment, which is
        // concatenated as "null".
        Aria.download(context)
                .load(url)
                .ignoreCheckPermissions()
                .ignoreFilePathOccupy()
                .setExtendField(url)
                .setFilePath(PathProvider.getBasePath() + ThreeFragment.stringDecrypt("", 79) + getString(R.string.folder_name)
                        + ThreeFragment.stringDecrypt("", 79) + Uri.parse(url).getLastPathSegment() + ThreeFragment.stringDecrypt("", 79))
                .create();
        startActivity(new Intent(context, DownActivity.class));
    }

    /**
     * Row 0 goes to the in-app browser; the static wrappers below map fixed rows and actions onto
     * the private methods.
     */
    public static void openItemOne(FourFragment fragment, View view) {
        fragment.openItem(0);
    }

    public static void openItemTwo(FourFragment fragment, View view) {
        fragment.openItem(1);
    }

    public static void openItemThree(FourFragment fragment, View view) {
        fragment.openItem(2);
    }

    /**
     * Row 3 is the only row opened outside the app, through openUri.
     */
    public static void openItemFourUri(FourFragment fragment, View view) {
        fragment.openUri(3);
    }

    public static void shareConfig(FourFragment fragment, View view) {
        fragment.share(String.valueOf(FirstActivity.config.get(ThreeFragment.stringDecrypt("", 79))));
    }

    public static void shareConfigText(FourFragment fragment, View view) {
        fragment.share(String.valueOf(FirstActivity.config.get(ThreeFragment.stringDecrypt("", 79))));
    }

    public static void openDownActivity(FourFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.context, DownActivity.class));
    }

    public static void downloadUpdate(FourFragment fragment, View view) {
        fragment.download();
    }
}
