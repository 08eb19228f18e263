/*
 * Static helpers for the app's screens: text cutting and size formatting, dp-to-pixel conversion
 * used by the corner and loading helpers, a container transform between two views, video frame
 * extraction and a shared loading dialog. showLoading stores its dialog in the static field so
 * other code can later dismiss it, and each call replaces the stored reference.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.transition.TransitionManager;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.transition.MaterialContainerTransform;

import java.util.HashMap;
import java.util.Locale;

/** The app's static UI and text helpers. */
public final class SwitchViewAnimator {
    /** The loading dialog that showLoading shows last. */
    public static AlertDialog dialog;

    private SwitchViewAnimator() {
    }

    /** The text between the first start marker and the next end marker (an empty end: to the end), or "". */
    public static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) return "";
        // Skips past the marker so the result starts after it; e.g. between("a[b]c", "[", "]")
        // finds '[' at 1, starts at 2, finds ']' at 3 and returns "b".
        from += start.length();
        // The end marker is searched only from after the start, so an earlier end is ignored; a
        // missing end gives "".
        int to = end.isEmpty() ? text.length() : text.indexOf(end, from);
        return to < 0 ? "" : text.substring(from, to);
    }

    /**
     * Replaces every occurrence of target literally; it is not a regular expression.
     */
    public static String replace(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }

    /** Rounds the view's corners (top left, top right, bottom right, bottom left, in dp). */
    public static void setCorners(Context context, View view, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        ShapeAppearanceModel shape = ShapeAppearanceModel.builder()
                .setTopLeftCorner(CornerFamily.ROUNDED, dpToPx(context, topLeft))
                .setTopRightCorner(CornerFamily.ROUNDED, dpToPx(context, topRight))
                .setBottomRightCorner(CornerFamily.ROUNDED, dpToPx(context, bottomRight))
                .setBottomLeftCorner(CornerFamily.ROUNDED, dpToPx(context, bottomLeft))
                .build();
        // Cards take the shape model directly; other views get a new shape drawable that keeps a
        // plain colour background's colour, and any other kind of background becomes white.
        if (view instanceof MaterialCardView) {
            ((MaterialCardView) view).setShapeAppearanceModel(shape);
        } else {
            MaterialShapeDrawable background = new MaterialShapeDrawable(shape);
            background.setFillColor(ColorStateList.valueOf(view.getBackground() instanceof ColorDrawable
                    ? ((ColorDrawable) view.getBackground()).getColor() : Color.WHITE));
            view.setBackground(background);
        }
    }

    /** Morphs the visible view from into the hidden view to. */
    public static void transform(View root, View from, View to) {
        MaterialContainerTransform transform = new MaterialContainerTransform();
        transform.setStartView(from);
        transform.setEndView(to);
        transform.addTarget(to);
        transform.setScrimColor(Color.TRANSPARENT);
        // Must begin before the visibility changes so the transition records both states;
        // addTarget limits the animation to the end view.
        TransitionManager.beginDelayedTransition((ViewGroup) root, transform);
        from.setVisibility(View.GONE);
        to.setVisibility(View.VISIBLE);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: at density 2.75, 24 dp gives 66 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static String formatSize(long size) {
        // Values below 1024 stay in bytes; otherwise the loop divides by 1024 until under 1024 or
        // at TB, e.g. 1536 gives 1.5 in unit 0 and "1.50 KB", and anything larger than TB range
        // stays in TB.
        if (size < 1024) return size + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US fixes the decimal point as a dot regardless of the device language.
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }

    /** A frame of the video at url, or null when it can't be read. */
    public static Bitmap getVideoThumbnail(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The headers overload accepts network addresses; failures to open or decode surface
            // as runtime exceptions and yield null.
            retriever.setDataSource(url, new HashMap<>());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Release runs on every path, and its own failure is swallowed so it can't replace the
            // returned frame or null.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Shows a modal loading dialog (kept in dialog, for the caller to dismiss). */
    public static void showLoading(Context context) {
        CircularProgressIndicator progress = new CircularProgressIndicator(context);
        progress.setIndeterminate(true);
        int padding = dpToPx(context, 24);
        progress.setPadding(padding, padding, padding, padding);
        // Not cancelable, so back or outside taps leave it up until the caller dismisses the
        // stored dialog.
        dialog = new MaterialAlertDialogBuilder(context).setView(progress).setCancelable(false).create();
        // Showing is skipped for a finishing activity, yet the dialog is still stored; a
        // non-activity context always shows it.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) dialog.show();
    }
}
