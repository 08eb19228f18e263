/*
 * Routes a view click by integer type to one of seven targets. Types 1 to 5 and the default
 * forward to static handlers after casting the target. Type 0 instead queues an Aria download for
 * each entry in the target's outer listmap, then opens DownActivity. The target must be of the
 * class its branch casts to, or the click throws ClassCastException.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.atlas.AtlasActivityRef;
import com.app.atlas.DownActivity;
import com.app.atlas.LanzouFolderActivity;
import com.app.atlas.MainActivity;
import com.app.atlas.R;
import com.app.fgrjk.fragment.FourFragment;
import com.app.fgrjk.fragment.SniffAudioFragment;
import com.app.fgrjk.fragment.TwoFragment;
import com.arialyy.aria.core.Aria;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import util.PathProvider;

/**
 * 共用点击监听：type 决定转发目标；type 0 为列表中每一项建立下载任务后打开下载页。
 */
public final class MainClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public MainClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                AtlasActivityRef t = (AtlasActivityRef) target;
                // Counter a stays equal to i and indexes listmap. It is also appended to the file
                // name, so entries queued in one click get different paths even when the date
                // stamp is the same.
                int a = 0;
                // Each entry's value under one key serves as both the download URL and the task's
                // extend field. The path joins the base path, the app folder name, a formatted
                // current date and a.
                for (int i = 0; i < t.outer.listmap.size(); i++) {
                    /* 构建下载 */
                    Aria.download(t.outer.context)
                            .load(String.valueOf(t.outer.listmap.get(a).get(AtlasActivityRef.stringDecrypt("453c25"))))
                            .ignoreCheckPermissions()
                            .ignoreFilePathOccupy()
                            .setExtendField(String.valueOf(t.outer.listmap.get(a).get(AtlasActivityRef.stringDecrypt("453c25"))))
                            .setFilePath(PathProvider.getBasePath() + AtlasActivityRef.stringDecrypt("1f") + t.outer.getString(R.string.folder_name)
                                    + AtlasActivityRef.stringDecrypt("1ff1451e625535935d1f373d3973")
                                    + new SimpleDateFormat(AtlasActivityRef.stringDecrypt("783b5e7b3b7b653b"))
                                    .format(new Date()) + a + AtlasActivityRef.stringDecrypt("1e652532"))
                            .create();
                    a++;
                }
                // Runs after the loop even when listmap is empty, so DownActivity opens with no
                // new tasks.
                t.outer.startActivity(new Intent(t.outer.context, DownActivity.class));
                break;
            case 1:
                DownActivity.showSwitchLayout((DownActivity) target, v);
                break;
            case 2:
                LanzouFolderActivity.showContentSheet((LanzouFolderActivity) target, v);
                break;
            case 3:
                MainActivity.onDialogClick((AlertDialog) target, v);
                break;
            case 4:
                FourFragment.openDownActivity((FourFragment) target, v);
                break;
            case 5:
                SniffAudioFragment.onSheetAction((BottomSheetDialog) target, v);
                break;
            // Any type above 5, or a negative type, reaches this branch and needs a TwoFragment
            // target.
            default:
                TwoFragment.openSearch((TwoFragment) target, v);
                break;
        }
    }
}
