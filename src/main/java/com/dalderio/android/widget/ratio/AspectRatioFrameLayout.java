/*
 * FrameLayout whose measured box follows a width-to-height ratio from the AspectRatioView
 * styleable or from setAspectRatio. Constructors given an AttributeSet read the ratio through
 * readAttributes; the Context-only one leaves it at 0, which makes onMeasure behave like a plain
 * FrameLayout. Otherwise onMeasure derives one side from the other, builds EXACTLY specs with
 * makeWidthSpec and makeHeightSpec, and lets FrameLayout measure its children into that box.
 */
package com.dalderio.android.widget.ratio;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalderio.android.R;

/**
 * An {@link android.widget.FrameLayout} with a specified aspect ratio.
 */
public class AspectRatioFrameLayout extends FrameLayout {
    private float aspectRatio;

    public AspectRatioFrameLayout(final Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    private void readAttributes(final Context context, final AttributeSet attrs) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioView);
        // Only index 0 of the styleable is read; an absent value gives 1.0, a square, and Math.abs
        // turns -2 into 2. A value of 0 switches the ratio off.
        aspectRatio = Math.abs(ta.getFloat(0, 1.0f));
        // The TypedArray has to be recycled once its value is read.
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

        // Both offered sizes 0: measure normally first, then keep the smaller measured side;
        // measured 300x100 with ratio 2 becomes 200x100. Only the container's own size changes
        // here, and children keep the sizes from that first pass.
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

        // Both sizes known: the smaller is kept and the other follows the ratio; 600x400 with
        // ratio 1.5 yields 600x400, and 400x600 yields 400x266.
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
            // Exactly one size 0: the nonzero side is kept; height 200 with width 0 and ratio 1.5
            // yields 300x200.
            int finalWidth = Math.max(innerWidth, innerHeight);
            if (innerWidth > innerHeight) {
                newWidthSpec = makeWidthSpec(false, finalWidth);
                newHeightSpec = makeHeightSpec(true, finalWidth);
            } else {
                newWidthSpec = makeWidthSpec(true, finalWidth);
                newHeightSpec = makeHeightSpec(false, finalWidth);
            }
        }

        // Both specs are EXACTLY here, so children are measured against the derived box.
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
            // onMeasure returns early when the ratio is 0, so this division is never reached with
            // 0 from there.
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
        // Unlike attribute values, this is stored without Math.abs; requestLayout makes the new
        // ratio take effect on the next measure.
        this.aspectRatio = aspectRatio;
        requestLayout();
    }
}
