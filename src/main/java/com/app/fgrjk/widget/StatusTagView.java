package com.app.fgrjk.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Small status tag: shows the text in tagText on a rounded background of the colour given to setTagColor. */
public class StatusTagView extends AppCompatTextView {
    public String tagText = "";

    public StatusTagView(Context context) {
        this(context, null);
    }

    public StatusTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        background.setColor(color);
        setBackground(background);
        setText(tagText);
    }
}
