/*
 * Gives an image button a round filled background. Both the constructor and setButtonColor build a
 * new oval GradientDrawable with a solid colour and set it as the background, replacing any
 * earlier one, including one set from layout attributes.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A round floating action button: an icon on a filled circle.
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFFFF3355);
        setBackgroundDrawable(circle);
    }

    /**
     * Builds a fresh drawable instead of recolouring the current background.
     */
    public void setButtonColor(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        setBackgroundDrawable(circle);
    }
}
