/*
 * Hosts five pages in a pager that only the bottom navigation switches, plus a tools sheet whose
 * buttons lead to search, link parsing, cloud folders, another screen and sharing. The static on…
 * methods take the activity and the open dialog as arguments, so listener classes can act on them.
 * showParseDialog stores its binding in parseBinding, which onDialogAction reads, so the parse
 * dialog must be shown before its OK button can act. The dialog's choices and onDialogAction's
 * index mapping both rely on FirstActivity.shortvideo_api followed by atlas_api, in that order.
 */
package com.app.atlas;

import android.content.ClipDescription;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.app.fgrjk.adapter.ViewPager2Adapter;
import com.app.fgrjk.base.BaseActivity;
import com.app.fgrjk.databinding.ActivityMainBinding;
import com.app.fgrjk.databinding.DialogMainParseBinding;
import com.app.fgrjk.databinding.SheetMainToolsBinding;
import com.app.fgrjk.fragment.FourFragment;
import com.app.fgrjk.fragment.HcWallFragment;
import com.app.fgrjk.fragment.OneFragment;
import com.app.fgrjk.fragment.ThreeFragment;
import com.app.fgrjk.fragment.TwoFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import app.callback.ActivityCompatDialogClickListener;
import app.callback.ActivityDialogClickListener;
import app.callback.AtlasDownloadClickListener;
import app.callback.AtlasMainOneClickListener;
import app.callback.DialogClickListener;
import app.callback.FolderMainClickListener;
import app.callback.MainClickListener;
import app.callback.MainTaskClickListener;
import app.callback.MultiActionClickListener;
import util.SwitchViewAnimator;

public class MainActivity extends BaseActivity<ActivityMainBinding> {
    /**
     * The order of this list is the pager's page order, and selectPage uses a menu item's order as
     * the page index, so the menu orders 0 to 4 must line up with it.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private DialogMainParseBinding parseBinding;

    /**
     * BaseActivity.onCreate calls this after inflating ActivityMainBinding and setting the content
     * view, so binding is ready here.
     */
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // uiMode 33 is UI_MODE_NIGHT_YES (0x20) combined with UI_MODE_TYPE_NORMAL (0x01). Any
        // other value, including night mode with a different UI type, gets dark status bar text
        // and dark navigation icons.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.status_bar_color)
                .transparentNavigationBar()
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        fragments.add(new OneFragment());
        fragments.add(new TwoFragment());
        fragments.add(new ThreeFragment());
        fragments.add(new HcWallFragment());
        fragments.add(new FourFragment());
        binding.viewpager.setAdapter(new ViewPager2Adapter(this, fragments));
        // A limit equal to the page count keeps every page in place once it is built, so switching
        // tabs does not rebuild them.
        binding.viewpager.setOffscreenPageLimit(fragments.size());
        // Swiping is off, so the page changes only through the navigation bar.
        binding.viewpager.setUserInputEnabled(false);
        binding.nav.setOnItemSelectedListener(this::selectPage);
        binding.tools.setOnClickListener(new AtlasDownloadClickListener(2, this));
    }

    private boolean selectPage(MenuItem item) {
        // false jumps to the page without the scroll animation. Returning true lets the navigation
        // bar mark the item as selected.
        binding.viewpager.setCurrentItem(item.getOrder(), false);
        return true;
    }

    // The tools sheet: search, link parsing, cloud folders, more, share, cancel.
    private void showToolsSheet() {
        SheetMainToolsBinding sheetBinding = SheetMainToolsBinding.inflate(getLayoutInflater());
        BottomSheetDialog sheet = new BottomSheetDialog(context, R.style.SheetDialogTheme);
        sheet.setContentView(sheetBinding.getRoot());
        sheet.show();
        sheet.getWindow().setWindowAnimations(R.style.SheetAnimation);
        SwitchViewAnimator.setCorners(context, sheetBinding.getRoot(), 24, 24, 0, 0);
        sheetBinding.search.setOnClickListener(new AtlasMainOneClickListener(1, sheet));
        sheetBinding.parse.setOnClickListener(new DialogClickListener(0, this, sheet));
        sheetBinding.folders.setOnClickListener(new MainTaskClickListener(0, sheet));
        sheetBinding.more.setOnClickListener(new ActivityCompatDialogClickListener(this, sheet, 1));
        sheetBinding.share.setOnClickListener(new MultiActionClickListener(3, sheet));
        sheetBinding.cancel.setOnClickListener(new FolderMainClickListener(this, sheet, 1));
    }

    // Link entry with one choice per FirstActivity.shortvideo_api row, then per atlas_api row.
    private void showParseDialog() {
        ArrayList<String> names = new ArrayList<>();
        // Video rows come first and image-set rows follow. With 3 video rows, list index 3 is
        // atlas_api row 0, and onDialogAction reverses this mapping.
        for (int i = 0; i < FirstActivity.shortvideo_api.size(); i++) {
            names.add(String.valueOf(FirstActivity.shortvideo_api.get(i).get(FirstActivity.stringDecrypt("", 32))));
        }
        for (int i = 0; i < FirstActivity.atlas_api.size(); i++) {
            names.add(String.valueOf(FirstActivity.atlas_api.get(i).get(FirstActivity.stringDecrypt("", 32))));
        }
        parseBinding = DialogMainParseBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.main_parse)
                .setSingleChoiceItems(names.toArray(new String[0]), names.isEmpty() ? -1 : 0, null)
                .setView(parseBinding.getRoot())
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Real button listeners are set once the dialog is shown, because getButton returns null
        // before then. A listener passed to the builder would also close the dialog on every
        // click, whereas these close it only when onDialogAction accepts the input.
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ActivityDialogClickListener(this, dialog, 1));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new MainClickListener(3, dialog));
        });
        dialog.show();
        // The window animation is set after show(), which is when the dialog's window is set up.
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
    }

    // Starts the short-video or image-set page for the chosen row with the entered link.
    public static void onDialogAction(MainActivity activity, AlertDialog dialog, View view) {
        // Returns -1 (ListView.INVALID_POSITION) when nothing is checked.
        int position = dialog.getListView().getCheckedItemPosition();
        int videoCount = FirstActivity.shortvideo_api.size();
        String link = String.valueOf(activity.parseBinding.link.getText());
        // With 3 video rows and 2 image rows, valid positions are 0 to 4. Any other position, or
        // an empty link, returns and leaves the dialog open so the user can correct it.
        if (position < 0 || position >= videoCount + FirstActivity.atlas_api.size() || TextUtils.isEmpty(link)) {
            return;
        }
        dialog.dismiss();
        Intent intent;
        if (position < videoCount) {
            intent = new Intent(activity.context, ShortVideoActivity.class);
            intent.putExtra(ShortVideoActivity.stringDecrypt("", 57), position);
            intent.putExtra(ShortVideoActivity.stringDecrypt("", 57), link);
        } else {
            intent = new Intent(activity.context, AtlasActivity.class);
            // Rebases the position onto atlas_api. For example, position 4 with 3 video rows sends
            // 1.
            intent.putExtra(AtlasActivity.stringDecrypt("", 25), position - videoCount);
            intent.putExtra(AtlasActivity.stringDecrypt("", 25), link);
        }
        activity.startActivity(intent);
    }

    public static void onDialogClick(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onMainClick(MainActivity activity, View view) {
        activity.showToolsSheet();
    }

    /**
     * The sheet is dismissed before the parse dialog appears, so only one of them is on screen.
     */
    public static void onSheetClick(MainActivity activity, BottomSheetDialog dialog, View view) {
        dialog.dismiss();
        activity.showParseDialog();
    }

    public static void onSheetAction(MainActivity activity, BottomSheetDialog dialog, View view) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity.context, AaaActivity.class));
    }

    public static void onSheetCancel(MainActivity activity, BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onSheetOpen(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
        // The dialog's context is based on the activity that created the sheet, so the search page
        // starts in that activity's task.
        dialog.getContext().startActivity(new Intent(dialog.getContext(), SearchActivity.class));
    }

    public static void onSheetClick(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
        dialog.getContext().startActivity(new Intent(dialog.getContext(), LanzouActivity.class));
    }

    public static void onSheetShare(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The shared text is one value from FirstActivity.config. If the key is missing,
        // String.valueOf sends the text "null".
        intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(FirstActivity.config.get(FirstActivity.stringDecrypt("", 32))));
        intent.setType(ClipDescription.MIMETYPE_TEXT_PLAIN);
        // createChooser shows the app picker on every share instead of using a remembered default.
        dialog.getContext().startActivity(Intent.createChooser(intent, dialog.getContext().getString(R.string.share)));
    }
}
