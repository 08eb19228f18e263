/*
 * Dispatches a click to one of four handlers chosen by caseIndex, which also fixes the type
 * childObject is cast to. Case 0 queues one Aria download per entry of the referenced activity's
 * listmap and then opens DownActivity. Cases 1 and 2 and the default pass childObject and the
 * clicked view to static handlers on DownActivity, MainActivity and BannerAdapter.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import model.BannerItem;

import com.app.atlas.AtlasActivityRef;
import com.app.atlas.DownActivity;
import com.app.atlas.MainActivity;
import com.app.atlas.R;
import com.app.fgrjk.adapter.BannerAdapter;
import com.arialyy.aria.core.Aria;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import util.PathProvider;

/**
 * caseIndex chooses childObject's type: 0 AtlasActivityRef, 1 DownActivity, 2 MainActivity, any
 * other value a BannerItem.
 */
public final class AtlasDownloadClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Object childObject;
    /**
     * Both fields are final, so the case and its target are fixed at construction. A mismatched
     * pair fails only at click time, with a ClassCastException.
     */
    public AtlasDownloadClickListener(int i, Object o){
        caseIndex=i;
        childObject=o;
    }
    @Override
    public void onClick(View v) {
      switch (caseIndex){
          case 0:
              AtlasActivityRef oi = (AtlasActivityRef) childObject;
              // Each listmap entry is read as a HashMap, and the value under one fixed key serves
              // as both the download URL and the task's extend field.
              for (int i = 0; i < oi.this$0.listmap.size(); i++) {
                  // The file path joins the base path, the folder_name string resource, the
                  // current time formatted with a fixed pattern and the loop index i. Because i is
                  // appended, entries created within the same formatted time still get distinct
                  // names.
                  Aria.download(oi.this$0.context)
                          .load(String.valueOf(((HashMap) oi.this$0.listmap.get(i)).get(
                                  AtlasActivityRef.stringDecrypt("413128"))))
                          .ignoreCheckPermissions()
                          .ignoreFilePathOccupy()
                          .setExtendField(String.valueOf(((HashMap) oi.this$0.listmap.get(i)).get(
                                  AtlasActivityRef.stringDecrypt("413128"))))
                          .setFilePath(PathProvider.getBasePath() + AtlasActivityRef.stringDecrypt("1b") +oi.this$0.getString(
                                  R.string.folder_name) +
                                  AtlasActivityRef.stringDecrypt("1bfc48136f58389e50123a30347e") + new SimpleDateFormat(
                                  AtlasActivityRef.stringDecrypt("7c36537636766836")).format(new Date()) + i + AtlasActivityRef.stringDecrypt("1a68283f")
                          ).create();
              }
              // This runs once after the loop, so the download screen opens after every create()
              // call. It also opens when listmap is empty.
              oi.this$0.startActivity(new Intent(
                      oi.this$0.context, DownActivity.class));
              break;
          case 1:
                  DownActivity.onBackClick((DownActivity) childObject ,v);
                  break;
          case 2:
              MainActivity.onMainClick((MainActivity) childObject ,v);
              break;
          default:
              BannerAdapter.onBannerClick((BannerItem) childObject ,v);
              break;
      }
    }
}
