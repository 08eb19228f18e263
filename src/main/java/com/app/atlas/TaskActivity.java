/*
 * Shows a task screen whose title, text, image and links come from entries in FirstActivity.config
 * and whose list comes from FirstActivity.task. initActivity sets up the system bars, the back
 * button and the card corners, then calls initData to bind views and listeners. Listener classes
 * reach the private click handlers through the static dispatch methods. The search handler
 * compares the typed text with a config value and, on a match, creates or empties a file under the
 * app's files directory and closes the screen.
 */
package com.app.atlas;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fgrjk.adapter.TaskAdapter;
import com.app.fgrjk.base.BaseActivity;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.ActivityTaskBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import app.callback.FolderTaskClickListener;
import app.callback.ItemClickRouter;
import app.callback.MainTaskClickListener;
import app.callback.TaskDialogClickListener;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import util.PathProvider;
import util.SwitchViewAnimator;

public class TaskActivity extends BaseActivity<ActivityTaskBinding> {
    private void initData() {
        // Every config key here is produced by stringDecrypt with i = 25, and String.valueOf turns
        // each value into text, so a missing entry shows as "null" instead of throwing.
        binding.name.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 25))));
        binding.content.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 25))));
        // Integer.MIN_VALUE for both sizes asks Glide for the image's original size; the drawable
        // is center-cropped, requested at immediate priority and faded in over 300 ms.
        Glide.with(context).load(String.valueOf(FirstActivity.config.get(stringDecrypt("", 25)))).transform(new CenterCrop()).override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true))).into(binding.img);
        binding.button.setOnClickListener(new MainTaskClickListener(1, TaskActivity.this));
        RecyclerView.ItemAnimator animator = new SlideInUpAnimator();
        animator.setAddDuration(200L);
        binding.rv.setItemAnimator(animator);
        // A 9999-view cache keeps nearly every bound row in memory, so rows scrolled back into
        // view are reused without rebinding.
        binding.rv.setItemViewCacheSize(9999);
        BaseAdapter adapter = new TaskAdapter(FirstActivity.task);
        adapter.setOnItemClickListener(new ItemClickRouter(0));
        binding.rv.setAdapter(adapter);
        binding.button1.setOnClickListener(new FolderTaskClickListener(1, TaskActivity.this));

    }


    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.status_bar_color);
        immersionBar.transparentNavigationBar();
        immersionBar.statusBarDarkFont(false);
        // Dark navigation icons are chosen unless the whole uiMode value is exactly 33; any other
        // combination of mode bits counts as different.
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        // Lets the layout resize with the soft keyboard (SOFT_INPUT_ADJUST_RESIZE)
        immersionBar.keyboardEnable(true, 32);
        immersionBar.init();
        binding.back.setOnClickListener(new TaskDialogClickListener(0, TaskActivity.this));
        SwitchViewAnimator.setCorners(context, binding.cardOne, 18, 18, 0, 0);
        SwitchViewAnimator.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
        // initData runs last, after the bars and card shapes are set.
        initData();
    }

    private void onBackClicked(View ignore) {
        onBackPressed();
    }

    private void onOpenUri(View ignore) {
        try {
            // The URI comes from config and the action string is decoded; any failure, such as a
            // malformed value or no activity able to handle the intent, is printed and ignored, so
            // the screen stays open.
            final Uri uri = Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("", 25))));
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 25));
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSearchClicked(View ignore) {
        try {
            // Empty input only shows a toast and returns before config is consulted.
            if (TextUtils.isEmpty(binding.searchEdit.getText())) {
                Toast.makeText(context, stringDecrypt("", 25), Toast.LENGTH_SHORT).show();
                return;
            }
            if (String.valueOf(binding.searchEdit.getText()).equals(String.valueOf(FirstActivity.config.get(stringDecrypt("", 25))))) {
                // The path joins the app's private files directory, a decoded segment and a config
                // value as plain strings, so whatever separators they contain decide the final
                // folders.
                String bashCode = getFilesDir() + stringDecrypt("", 25) + FirstActivity.config.get(stringDecrypt("", 25));
                // Only the part before the last separator becomes folders: for "root/a/b.txt" the
                // index is 6 and makeDirs gets "root/a"; an index of -1 or 0 makes no folders.
                int index = bashCode.lastIndexOf(File.separator);
                if (index > 0) {
                    PathProvider.makeDirs(bashCode.substring(0, index));
                }
                File file = new File(bashCode);
                try {
                    if (!file.exists()) {
                        // A failing createNewFile is only printed; the FileWriter below still
                        // creates the file if its folder exists.
                        file.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Writer writer = null;
                try {
                    // Opening with append set to false truncates the file, so afterwards it exists
                    // and is empty whether or not it held content before.
                    writer = new FileWriter(new File(bashCode), false);
                    writer.write("");//清空文件内容
                    writer.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the file handle even when write or flush throws.
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Toast.makeText(context, stringDecrypt("", 25), Toast.LENGTH_SHORT).show();
                // The screen closes only on a match; a mismatch keeps it open and shows a toast.
                finish();
            } else {
                Toast.makeText(context, stringDecrypt("", 25), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // rethrow lets a checked exception leave this method unchanged without being declared;
            // the throw keyword only satisfies the compiler, since rethrow never returns.
            throw rethrow(e);
        }
    }

    /**
     * Ignores its view, map and position; dispatchPlaceholderClick is its only caller here.
     */
    private static void onPlaceholderClick(View ignore1, final HashMap ignore2, int ignore3) {
    }

    // Entry points used by the listener classes
    public static void dispatchBackClicked(TaskActivity activity, View view) {
        // The static dispatch methods give listener classes a way to reach the private handlers,
        // with the activity passed in explicitly.
        activity.onBackClicked(view);
    }

    public static void dispatchSearchClicked(TaskActivity activity, View view) {
        activity.onSearchClicked(view);
    }

    public static void dispatchOpenUri(TaskActivity activity, View view) {
        activity.onOpenUri(view);
    }

    public static void dispatchPlaceholderClick(View view, HashMap map, int i) {
        onPlaceholderClick(view, map, i);
    }


    // Decodes a hex string whose bytes are chained with XOR
    public static String stringDecrypt(String paramString, int i) {
        try {
            int j = paramString.length() / 2;
            char[] paramStringVal = paramString.toCharArray();
            byte[] byteArr = new byte[j];
            for (int n = 0; n < j; n++) {
                int k = n * 2;
                int h = "".indexOf(paramStringVal[k]) << 4;
                int l = "".indexOf(paramStringVal[k + 1]);
                byteArr[n] = (byte) (h | l);
            }
            // With i = 25, as in every call in this class, the running key is 25 XOR 0x50 = 0x49;
            // the first byte is XORed with 0x2d.
            byte key = (byte) (i ^ 0x50);
            byte b = (byte) (byteArr[0] ^ 0x2d);
            byteArr[0] = b;
            for (int m = 1; m < j; m++) {
                b = (byte) (b ^ byteArr[m] ^ key);
                byteArr[m] = b;
            }
            paramString = new String(byteArr, "");
            return paramString;
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    /**
     * The unchecked cast to T is erased at run time, so the original Throwable is thrown as it is,
     * checked or not, and no return value is ever produced.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable) throws T {
        throw (T) paramThrowable;
    }


}
