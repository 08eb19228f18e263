/*
 * Binds a list of Aria download entities, single-file or group, to rows showing a state label, a
 * progress bar, an icon, the name, sizes and the completion time. The row button starts, resumes,
 * stops or opens a download, and a long press offers removal. mPositions maps each entity's key, a
 * URL or group hash, to its row; the constructor builds it and removeRow rebuilds it. updateState
 * and setProgress look rows up through it so callers can refresh one row. Labels and several
 * comparison keys come from stringDecrypt at bind time.
 */
package com.app.fgrjk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.R;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewbinding.ViewBinding;

import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.ItemDownBinding;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.util.CommonUtil;
import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import theme.ThemeColors;
import utils.MimeUtil;
import util.SwitchViewAnimator;

public class DownAdapter extends BaseAdapter<AbsEntity> {
    /**
     * Key from getKey to row index. It is only valid while it matches the order of data, so any
     * change to the list must rebuild it, as removeRow does. On duplicate keys the later row's
     * index wins.
     */
    private final Map<String, Integer> mPositions = new ConcurrentHashMap<>();

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemDownBinding.class;
    }

    @Override
    public int getItemViewType(int position, AbsEntity data) {
        // One layout for all rows, so every row shares the same recycling pool.
        return 0;
    }

    @Override
    public void onBindView(ViewBinding binding, AbsEntity data, int position, int viewType, ArrayList<AbsEntity> mData) {
        ItemDownBinding binder = (ItemDownBinding) binding;
        // All binding happens in handleProgress, which also reinstalls the click listeners each
        // time a recycled row is rebound.
        handleProgress(binder, data);
    }

    @SuppressLint({"", "NotifyDataSetChanged", "ResourceAsColor"})
    private void handleProgress(ItemDownBinding holder, final AbsEntity entity) {
        String text = "";
        // The state picks the button label, and states not listed leave it empty. Only state 1
        // also fills and hides the bar and asks the media scanner to index the finished file or
        // group directory, then broadcasts the scanned uri.
        switch (entity.getState()) {
            case -1, 0 -> text = stringDecrypt("", 11);
            case 1 -> {
                text = stringDecrypt("", 11);
                holder.progressBar.setProgress(100);
                holder.progressBar.setVisibility(View.INVISIBLE);
                String filePath = isSimpleDownload(entity) ? ((DownloadEntity) entity).getFilePath() : ((DownloadGroupEntity) entity).getDirPath();
                // Requires the adapter's context to be an Activity; any other Context throws
                // ClassCastException here.
                MediaScannerConnection.scanFile((Activity) context, new String[]{filePath}, null, (path, uri) -> {
                    Intent mediaScanIntent = new Intent(stringDecrypt("", 11));
                    mediaScanIntent.setData(uri);
                    context.sendBroadcast(mediaScanIntent);
                });
            }
            case 2 -> text = stringDecrypt("", 11);
            case 3 -> text = stringDecrypt("", 11);
            case 4 -> text = stringDecrypt("", 11);
            case 5, 6 -> text = stringDecrypt("", 11);
            default -> {
            }
        }
        long fileSize = entity.getFileSize();
        long currentProgress = entity.getCurrentProgress();
        // Multiplying before dividing keeps integer precision, and long arithmetic avoids overflow
        // for large files. Example: 500 of 2000 bytes gives 50000 / 2000 = 25. A size of 0 gives 0
        // instead of dividing by zero.
        int progress = fileSize == 0 ? 0 : (int) ((currentProgress * 100) / fileSize);
        holder.button.setText(text);
        holder.progressBar.setProgress(progress);

        // getStr is compared with two fixed strings. A match shows the launcher icon or the folder
        // icon, padded 14dp and tinted on a themed card. Anything else is handed to Glide as an
        // image model, with no padding or tint. A null getStr throws inside the try and leaves the
        // recycled row's previous icon.
        try {
            if (entity.getStr().equals(stringDecrypt("", 11))) {
                holder.imageview1.setPadding(SwitchViewAnimator.dpToPx(context, 14),
                        SwitchViewAnimator.dpToPx(context, 14),
                        SwitchViewAnimator.dpToPx(context, 14),
                        SwitchViewAnimator.dpToPx(context, 14));
                holder.iconCard
                        .setCardBackgroundColor(ThemeColors.getColor(context, R.attr.colorPrimary, com.app.atlas.R.color.transparent));
                holder.imageview1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, com.app.atlas.R.color.btn)));
                Glide.with(context).load(com.app.atlas.R.mipmap.ic_launcher).into(holder.imageview1);
            } else if (entity.getStr().equals(stringDecrypt("", 11))) {
                holder.imageview1.setPadding(SwitchViewAnimator.dpToPx(context, 14),
                        SwitchViewAnimator.dpToPx(context, 14),
                        SwitchViewAnimator.dpToPx(context, 14),
                        SwitchViewAnimator.dpToPx(context, 14));
                holder.iconCard
                        .setCardBackgroundColor(ThemeColors.getColor(context, R.attr.colorPrimary, com.app.atlas.R.color.transparent));
                holder.imageview1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, com.app.atlas.R.color.btn)));
                Glide.with(context).load(com.app.atlas.R.drawable.ic_folder).into(holder.imageview1);
            } else {
                holder.imageview1.setPadding(SwitchViewAnimator.dpToPx(context, 0),
                        SwitchViewAnimator.dpToPx(context, 0),
                        SwitchViewAnimator.dpToPx(context, 0),
                        SwitchViewAnimator.dpToPx(context, 0));
                holder.iconCard.setCardBackgroundColor(ContextCompat.getColor(context, com.app.atlas.R.color.btn));
                holder.imageview1.setImageTintList(null);
                Glide.with(context).load(entity.getStr()).into(holder.imageview1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fresh listener per bind holds this bind's entity, so a recycled row never acts on the
        // entity it showed before.
        DownloadActionListener listener = new DownloadActionListener(entity);
        holder.button.setOnClickListener(listener);
        String name = isSimpleDownload(entity) ? ((DownloadEntity) entity).getFileName() : ((DownloadGroupEntity) entity).getAlias();
        holder.name.setText(name);
        Date myDate = new Date(entity.getCompleteTime());
        SimpleDateFormat timeStampFormat = new SimpleDateFormat(stringDecrypt("", 11));
        holder.speed.setText(timeStampFormat.format(myDate));
        // When the label equals one fixed string, the row shows the total size and the timestamp.
        // Any other label shows the current size, a joining string and the total, and hides the
        // timestamp.
        if (text.equals(stringDecrypt("", 11))) {
            holder.fileSize.setText(CommonUtil.formatFileSize(entity.getFileSize()));
            holder.speed.setVisibility(View.VISIBLE);
        } else {
            holder.fileSize.setText(covertCurrentSize(currentProgress) + stringDecrypt("", 11) +
                    CommonUtil.formatFileSize(fileSize));
            holder.speed.setVisibility(View.INVISIBLE);
        }

        holder.cardview.setOnLongClickListener(v -> {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                    .setPositiveButton(stringDecrypt("", 11), null)

                    .setNegativeButton(stringDecrypt("", 11), null);

            androidx.appcompat.app.AlertDialog dialog = builder.create();
            dialog.setTitle(stringDecrypt("", 11));
            dialog.setMessage(stringDecrypt("", 11));
            // getButton only returns the buttons once the dialog is showing, so the handlers are
            // attached here, replacing the null listeners given to the builder. Both remove the
            // row before cancelling; the positive button passes false and the negative passes true
            // as cancel's removeFile flag.
            dialog.setOnShowListener(d -> {
                Button positiveButton = ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(view -> {
                    ((androidx.appcompat.app.AlertDialog) dialog).dismiss();
                    removeRow(entity);
                    cancel(entity, false);
                });

                Button negativeButton = ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setOnClickListener(view -> {
                    ((androidx.appcompat.app.AlertDialog) dialog).dismiss();
                    removeRow(entity);
                    cancel(entity, true);
                });
            });
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
            // Returning false leaves the long press unconsumed.
            return false;
        });
    }

    private void cancel(AbsEntity entity, boolean removeFile) {
        // Id -1 means Aria has no task record for the entity, so there is nothing to cancel.
        if (entity == null || entity.getId() == -1) return;


        // Task types 1 and 7 share the plain load path, 3 uses loadFtp, 4 loadFtpDir and 2
        // loadGroup. Any other type does nothing.
        switch (entity.getTaskType()) {
            case 1, 7:
                Aria.download(context).load(entity.getId()).ignoreCheckPermissions().cancel(removeFile);
                break;
            case 3:
                Aria.download(context).loadFtp(entity.getId()).ignoreCheckPermissions().cancel(removeFile);
                break;
            case 4:
                Aria.download(context).loadFtpDir(entity.getId()).ignoreCheckPermissions().cancel(removeFile);
                break;
            case 2:
                Aria.download(context).loadGroup(entity.getId()).ignoreCheckPermissions().cancel(removeFile);
                break;
        }
    }

    /**
     * Same id guard and task-type dispatch as cancel.
     */
    private void stop(AbsEntity entity) {
        if (entity == null || entity.getId() == -1) return;
        switch (entity.getTaskType()) {
            case 1, 7:
                Aria.download(context).load(entity.getId()).ignoreCheckPermissions().stop();
                break;
            case 3:
                Aria.download(context).loadFtp(entity.getId()).ignoreCheckPermissions().stop();
                break;
            case 4:

                break;
            case 2:
                Aria.download(context).loadGroup(entity.getId()).ignoreCheckPermissions().stop();
                break;
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    /** Takes the entity's row out and renumbers the rows after it, so a later report finds the right row. */
    private void removeRow(AbsEntity entity) {
        // The row is found by equals on the entity. The index map is then rebuilt from zero
        // because every later row moved up by one; removing b from [a, b, c] leaves a→0 and c→1.
        this.data.remove(entity);
        mPositions.clear();
        int i = 0;
        for (AbsEntity entity1 : this.data) {
            mPositions.put(getKey(entity1), i);
            i++;
        }
        // The whole list is redrawn, since every row after the removed one changed position.
        notifyDataSetChanged();
    }

    public synchronized void updateState(AbsEntity entity) {
        // State 7 removes the row instead of updating it.
        if (entity.getState() == 7) {
            removeRow(entity);
            return;
        }
        int position = indexItem(getKey(entity));
        // -1 means the key is not indexed. The size check guards against an index left over from a
        // longer list.
        if (position == -1 || position >= this.data.size()) {
            return;
        }
        this.data.set(position, entity);
        notifyItemChanged(position);
    }

    public synchronized void setProgress(AbsEntity entity) {
        // Looks the row up by entity.getKey() and passes the entity to notifyItemChanged as a
        // change payload.
        int position = indexItem(entity.getKey());
        if (position == -1 || position >= this.data.size()) {
            return;
        }

        this.data.set(position, entity);
        notifyItemChanged(position, entity);
    }

    public DownAdapter(List<AbsEntity> entities) {
        // The list must be an ArrayList, or this cast throws ClassCastException. The index map is
        // then filled in list order.
        super((ArrayList<AbsEntity>) entities);
        int i = 0;
        for (AbsEntity entity : entities) {
            mPositions.put(getKey(entity), i);
            i++;
        }
    }

    private String covertCurrentSize(long currentSize) {
        // A negative current size shows a fixed string instead of a formatted size.
        return currentSize < 0 ? stringDecrypt("", 11) :
                CommonUtil.formatFileSize(currentSize);
    }

    /**
     * Click handler for the row button, acting on the entity captured at bind time.
     */
    public final class DownloadActionListener implements View.OnClickListener {
        public final AbsEntity entity;

        public DownloadActionListener(AbsEntity entity) {
            this.entity = entity;
        }

        @Override
        public final void onClick(View v) {
            AbsEntity entity = this.entity;
            switch (entity.getState()) {
                // These states start or resume the task. A negative id means Aria has no record
                // yet, so a new task is created from the entity; otherwise the existing task is
                // resumed.
                case 3, -1, 0, 2, 5, 6:
                    if (entity.getId() < 0) {
                        start(entity);
                    } else {
                        resume(entity);
                    }
                    break;
                case 4:
                    stop(entity);
                    break;
                case 1:
                    // completed: open the downloaded file
                    Context context = DownAdapter.this.context;
                    String filePath = isSimpleDownload(entity) ? ((DownloadEntity) entity).getFilePath() :
                            ((DownloadGroupEntity) entity).getDirPath();
                    try {
                        File file = new File(filePath);
                        Uri uri;
                        int currentVersion = android.os.Build.VERSION.SDK_INT;
                        int versionMarshmallow = 24;
                        if (currentVersion >= versionMarshmallow) {
                            String packageName = context.getPackageName();
                            String authority = packageName + com.app.atlas.ShortVideoCallback.stringDecrypt("");
                            uri = FileProvider.getUriForFile(context, authority, file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        // Grants read access on the uri to the app's own package.
                        context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Intent intent = new Intent(com.app.atlas.ShortVideoCallback.stringDecrypt(""));
                        intent.addCategory(com.app.atlas.ShortVideoCallback.stringDecrypt(""));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The MIME type is derived from the file path so the system can choose a
                        // viewer.
                        String type = MimeUtil.getMimeType(filePath);
                        intent.setDataAndType(uri, type);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Only DownloadEntity counts as simple. Every other AbsEntity is cast to DownloadGroupEntity
     * by callers and throws ClassCastException if it is not one.
     */
    private boolean isSimpleDownload(AbsEntity entity) {
        return entity instanceof DownloadEntity;
    }

    private String getKey(AbsEntity entity) {
        // Single downloads are keyed by URL and groups by group hash. Any other type gets an empty
        // key.
        if (entity instanceof DownloadEntity) {
            return ((DownloadEntity) entity).getUrl();
        } else if (entity instanceof DownloadGroupEntity) {
            return ((DownloadGroupEntity) entity).getGroupHash();
        }
        return "";
    }

    /**
     * Linear scan over the map's keys; returns -1 when the key is absent, including a null key.
     */
    private synchronized int indexItem(String key) {
        for (String k : mPositions.keySet()) {
            if (k.equals(key)) {
                return mPositions.get(k);
            }
        }

        return -1;
    }

    /**
     * No id guard here; the only caller reaches it with an id of 0 or more.
     */
    private void resume(AbsEntity entity) {
        switch (entity.getTaskType()) {
            case 1, 7:
                Aria.download(context).load(entity.getId()).ignoreCheckPermissions().resume(true);
                break;
            case 3:
                Aria.download(context).loadFtp(entity.getId()).ignoreCheckPermissions().resume(true);
                break;
            case 4:
                Aria.download(context).loadFtpDir(entity.getId()).ignoreCheckPermissions().resume(true);
                break;
            case 2:
                Aria.download(context).loadGroup(entity.getId()).ignoreCheckPermissions().resume(true);
                break;
        }
    }

    /**
     * Creates a new task from the entity's key, or from the group's URL list for type 2.
     */
    private void start(AbsEntity entity) {
        switch (entity.getTaskType()) {
            case 1, 7:
                Aria.download(context).load(entity.getKey()).ignoreCheckPermissions().create();
                break;
            case 3:
                Aria.download(context).loadFtp(entity.getKey()).ignoreCheckPermissions().create();
                break;
            case 4:

                break;
            case 2:
                Aria.download(context).loadGroup(((DownloadGroupEntity) entity).getUrls()).ignoreCheckPermissions().create();
                break;
        }
    }

    /**
     * Each pair of input characters is turned into one byte. The index of the first character in
     * dic gives the high four bits and the second gives the low four bits. An odd trailing
     * character is ignored.
     */
    public static String stringDecrypt(String em, int me) {
        try {
            String dd = em;
            int len = dd.length() / 2;
            char[] dddd = dd.toCharArray();
            byte[] byteArray = new byte[len];
            String dic = "";
            for (int ddddd = 0; ddddd < len; ddddd++) {
                byteArray[ddddd] = (byte) ((dic.indexOf(dddd[ddddd * 2]) << 4) | dic.indexOf(dddd[ddddd * 2 + 1]));
            }
            // The first byte is XORed with a fixed constant. Each later byte is XORed with the
            // previous output byte and a key byte derived from me, so every byte depends on all
            // bytes before it.
            byte seeyoub = (byte) (me ^ 9);
            byte d = (byte) (byteArray[0] ^ 120);
            byteArray[0] = d;
            for (int i = 1; i < byteArray.length; i++) {
                d = (byte) (d ^ byteArray[i] ^ seeyoub);
                byteArray[i] = d;
            }
            // Any exception, such as an empty input or an unknown charset name, is printed and
            // yields an empty string.
            String jj = new String(byteArray, "");
            return jj;
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return "";
    }
}
