/*
 * ImageView whose measured size follows a width-to-height ratio, read from the AspectRatioView
 * styleable in every constructor or set later with setAspectRatio. The Context-only constructor
 * passes a null AttributeSet, so no layout value applies and the 1.0 default usually does.
 * onMeasure derives one side from the other and hands EXACTLY specs to ImageView, which then fits
 * its drawable into that box; a ratio of 0 leaves measuring to ImageView.
 */
package com.dalderio.android.widget.ratio;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalderio.android.R;

/**
 * An {@link android.widget.ImageView} with a specified aspect ratio.
 */
public class AspectRatioImageView extends ImageView {
    private float aspectRatio;

    public AspectRatioImageView(final Context context) {
        super(context);
        readAttributes(context, null);
    }

    public AspectRatioImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    private void readAttributes(final Context context, final AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioView);
        // Index 0 is the ratio; an absent value means 1.0, and Math.abs turns a negative value
        // positive, so 0 is the only value that disables it.
        aspectRatio = Math.abs(ta.getFloat(0, 1.0f));
        // The TypedArray is released right after the single read.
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

        // Neither size offered: ImageView measures from its drawable first, then the smaller side
        // is kept; a 300x100 result with ratio 2 is reset to 200x100.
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

        // Both sizes offered: the smaller stays and the other is derived; 600x400 with ratio 1.5
        // keeps height 400 and sets width 600, while 400x600 keeps width 400 and sets height 266
        // after truncation.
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
            // One size 0: the nonzero side stays; a width of 300 with ratio 1.5 gives height 200.
            int finalWidth = Math.max(innerWidth, innerHeight);
            if (innerWidth > innerHeight) {
                newWidthSpec = makeWidthSpec(false, finalWidth);
                newHeightSpec = makeHeightSpec(true, finalWidth);
            } else {
                newWidthSpec = makeWidthSpec(true, finalWidth);
                newHeightSpec = makeHeightSpec(false, finalWidth);
            }
        }

        // Both specs are EXACTLY, so ImageView takes these sizes as given.
        super.onMeasure(newWidthSpec, newHeightSpec);
    }

    /**
     * makeAuto true multiplies maxSize by the ratio, false keeps it; always EXACTLY, truncated
     * toward zero.
     */
    private int makeWidthSpec(boolean makeAuto, int maxSize) {
        if (makeAuto) {
            return MeasureSpec.makeMeasureSpec((int) (maxSize * aspectRatio), MeasureSpec.EXACTLY);
        } else {
            return MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.EXACTLY);
        }
    }

    private int makeHeightSpec(boolean makeAuto, int maxSize) {
        if (makeAuto) {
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
     *
     * @param aspectRatio The desired size ratio
     */
    public void setAspectRatio(final float aspectRatio) {
        // No Math.abs here, unlike the attribute path; requestLayout asks for a new measure with
        // the stored value.
        this.aspectRatio = aspectRatio;
        requestLayout();
    }
}
