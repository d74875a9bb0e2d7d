/*
 * RelativeLayout that shapes its measured box to a width-to-height ratio, from the AspectRatioView
 * styleable when an AttributeSet is given or from setAspectRatio. onMeasure keeps one offered
 * side, derives the other with makeWidthSpec and makeHeightSpec as EXACTLY specs, and lets
 * RelativeLayout position its children inside that box; with a ratio of 0 it measures as a plain
 * RelativeLayout.
 */
package com.dalderio.android.widget.ratio;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dalderio.android.R;

/**
 * An {@link RelativeLayout} with a specified aspect ratio.
 */
public class AspectRatioRelativeLayout extends RelativeLayout {
    /**
     * Width divided by height. Stays 0 with the Context-only constructor, so measuring stays plain
     * RelativeLayout until setAspectRatio is called.
     */
    private float aspectRatio;

    public AspectRatioRelativeLayout(final Context context) {
        super(context);
    }

    public AspectRatioRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioView);
        // Index 0 holds the ratio; an absent value gives 1.0, a square, and Math.abs maps -2 to 2.
        aspectRatio = Math.abs(ta.getFloat(0, 1.0f));
        // The TypedArray is recycled right after the read.
        ta.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (aspectRatio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int newWidthSpec = widthMeasureSpec;
        int newHeightSpec = heightMeasureSpec;
        int innerWidth = MeasureSpec.getSize(widthMeasureSpec);
        int innerHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Both sizes 0: measure normally, keep the smaller measured side and derive the other;
        // 300x100 with ratio 2 ends as 200x100. Children keep the sizes from the first pass.
        if (innerWidth == 0 && innerHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            final int finalWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());

            if (getMeasuredWidth() > getMeasuredHeight()) {
                setMeasuredDimension((int) (finalWidth * aspectRatio), finalWidth);
            } else {
                setMeasuredDimension(finalWidth, (int) (finalWidth / aspectRatio));
            }

            return;
        }

        // Both sizes offered: the smaller is kept; 600x400 with ratio 1.5 gives 600x400, 400x600
        // gives 400x266.
        if (innerWidth != 0 && innerHeight != 0) {
            int finalWidth = Math.min(innerWidth, innerHeight);
            if (innerWidth < innerHeight) {
                newWidthSpec = makeWidthSpec(false, finalWidth);
                newHeightSpec = makeHeightSpec(true, finalWidth);
            } else {
                newWidthSpec = makeWidthSpec(true, finalWidth);
                newHeightSpec = makeHeightSpec(false, finalWidth);
            }
        } else {
            // Exactly one size 0: the nonzero one is kept; width 300 with ratio 1.5 gives height
            // 200.
            int finalWidth = Math.max(innerWidth, innerHeight);
            if (innerWidth > innerHeight) {
                newWidthSpec = makeWidthSpec(false, finalWidth);
                newHeightSpec = makeHeightSpec(true, finalWidth);
            } else {
                newWidthSpec = makeWidthSpec(true, finalWidth);
                newHeightSpec = makeHeightSpec(false, finalWidth);
            }
        }

        // RelativeLayout receives exact specs and arranges children within them.
        super.onMeasure(newWidthSpec, newHeightSpec);
    }

    private int makeWidthSpec(boolean makeAuto, int maxSize) {
        if (makeAuto) {
            return MeasureSpec.makeMeasureSpec((int) (maxSize * aspectRatio), MeasureSpec.EXACTLY);
        } else {
            return MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.EXACTLY);
        }
    }

    private int makeHeightSpec(boolean makeAuto, int maxSize) {
        if (makeAuto) {
            // Height is the kept side divided by the ratio, truncated; 400 / 1.5 gives 266.
            return MeasureSpec.makeMeasureSpec((int) (maxSize / aspectRatio), MeasureSpec.EXACTLY);
        } else {
            return MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.EXACTLY);
        }
    }

    /**
     * Returns the specific aspect ratio used in this view.
     *
     * @return The aspect ratio of this view, the rate between width and height.
     */
    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Sets the aspect ratio
     * @param aspectRatio The desired aspect ratio
     */
    public void setAspectRatio(final float aspectRatio) {
        // Stored as passed, even negative; requestLayout triggers a new measure.
        this.aspectRatio = aspectRatio;
        requestLayout();
    }
}
