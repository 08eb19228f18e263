/*
 * Scrolling one-line text view. setContent sets the marquee settings each time it is called, then
 * the text, then selects the view.
 */
package com.app.fgrjk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Scrolling one-line notice: setContent shows the text as a marquee. */
public class NoticeView extends AppCompatTextView {
    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
        setText(content);
        // A TextView's marquee only runs while it is selected or focused, so without this the text
        // stays still and is cut off.
        setSelected(true);
    }
}
