/*
 * LinearLayout that forces its measured box to a width-to-height ratio, read from the
 * AspectRatioView styleable when an AttributeSet is given or set with setAspectRatio. The
 * Context-only constructor reads nothing, so the ratio is 0 and LinearLayout measures as usual.
 * Otherwise onMeasure picks which side to keep, derives the other through makeWidthSpec and
 * makeHeightSpec, and lets LinearLayout lay out its children inside the resulting exact box.
 */
package com.dalderio.android.widget.ratio;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dalderio.android.R;

public class AspectRatioLinearLayout extends LinearLayout {
    private float aspectRatio;

    public AspectRatioLinearLayout(final Context context) {
        super(context);
    }

    public AspectRatioLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public AspectRatioLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AspectRatioLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    private void readAttributes(final Context context, final AttributeSet attrs) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioView);
        // Index 0 holds the ratio; missing gives 1.0 (square), negative values lose their sign,
        // and 0 switches the ratio off.
        aspectRatio = Math.abs(ta.getFloat(0, 1.0f));
        // Recycled immediately, as a TypedArray must be.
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

        // No size offered: a normal pass runs first and the smaller measured side is kept; 300x100
        // with ratio 2 becomes 200x100. Children keep the sizes from that pass, since only this
        // layout's dimension is reset.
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

        // Both sizes offered: the smaller is kept; 400x600 with ratio 1.5 gives 400x266, and
        // 600x400 gives 600x400.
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
            // One size 0: the other is kept as is; height 200 with ratio 1.5 gives width 300.
            int finalWidth = Math.max(innerWidth, innerHeight);
            if (innerWidth > innerHeight) {
                newWidthSpec = makeWidthSpec(false, finalWidth);
                newHeightSpec = makeHeightSpec(true, finalWidth);
            } else {
                newWidthSpec = makeWidthSpec(true, finalWidth);
                newHeightSpec = makeHeightSpec(false, finalWidth);
            }
        }

        // With EXACTLY specs LinearLayout measures its children within the derived box, including
        // weight distribution.
        super.onMeasure(newWidthSpec, newHeightSpec);
    }

    private int makeWidthSpec(boolean makeAuto, int maxSize) {
        if (makeAuto) {
            // Width is the kept side times the ratio, truncated; 266 * 1.5 gives 399.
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
        // Stored without the Math.abs applied to attribute values; requestLayout runs a new
        // measure pass.
        this.aspectRatio = aspectRatio;
        requestLayout();
    }
}
