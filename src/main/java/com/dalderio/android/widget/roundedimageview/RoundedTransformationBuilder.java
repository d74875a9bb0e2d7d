package com.dalderio.android.widget.roundedimageview;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * Settings for a transformation that uses {@link RoundedDrawable} to clip a
 * bitmap: corner radii, oval mode, border width, border color and scale type.
 */
public final class RoundedTransformationBuilder {

    /**
     * Defaults: four zero radii, square corners, no border, black border and FIT_CENTER. The radii
     * go in array order to setCornerRadius.
     */
    float[] cornerRadii = { 0, 0, 0, 0 };
    boolean oval = false;
    float borderWidth = 0;
    ColorStateList borderColor = ColorStateList.valueOf(Color.BLACK);
    ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    private final DisplayMetrics displayMetrics;

    public RoundedTransformationBuilder() {
        // Uses system display metrics, not the app's resources.
        displayMetrics = Resources.getSystem().getDisplayMetrics();
    }
}
