/*
 * Stacks a 40dp-square icon above a 12sp centred title in a vertical, centred layout with 8dp
 * padding. The view sets no image or text itself; callers fill both through getIcon and getTitle.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A category tab: an icon above its title.
 */
public class MainCategoryTab extends LinearLayout {

    private final ImageView icon;
    private final TextView title;

    public MainCategoryTab(Context context) {
        this(context, null);
    }

    public MainCategoryTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        icon = new ImageView(context);
        // CENTER_INSIDE shrinks a large image to fit the 40dp box, keeping its aspect ratio, and
        // never enlarges a small one.
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(icon, new LayoutParams(size, size));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The title wraps its text, and the parent's centre gravity keeps it under the icon.
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getTitle() {
        return title;
    }
}
