/*
 * TextView whose measured size follows a width-to-height ratio, read from the AspectRatioView
 * styleable in constructors given an AttributeSet or set with setAspectRatio. With the
 * Context-only constructor the ratio stays 0 and TextView measures from its text as usual.
 * Otherwise onMeasure keeps one offered side, derives the other through makeWidthSpec and
 * makeHeightSpec, and TextView lays out its text within the resulting exact size.
 */
package com.dalderio.android.widget.ratio;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalderio.android.R;

public class AspectRatioTextView extends TextView {
    private float aspectRatio;

    public AspectRatioTextView(final Context context) {
        super(context);
    }

    public AspectRatioTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    private void readAttributes(final Context context, final AttributeSet attrs) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioView);
        // Only index 0 is read; an absent value gives 1.0, a negative one becomes positive, and 0
        // turns the ratio off.
        aspectRatio = Math.abs(ta.getFloat(0, 1.0f));
        // The TypedArray is recycled once the value is taken.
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

        // Neither size offered: TextView measures from its text, then the smaller side is kept;
        // 300x100 with ratio 2 becomes 200x100, possibly narrower than the text needed.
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

        // Both sizes offered: the smaller stays; 400x600 with ratio 1.5 gives 400x266, and 600x400
        // gives 600x400.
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
            // One size 0: the nonzero side stays and the other follows; height 200 with ratio 1.5
            // yields width 300.
            int finalWidth = Math.max(innerWidth, innerHeight);
            if (innerWidth > innerHeight) {
                newWidthSpec = makeWidthSpec(false, finalWidth);
                newHeightSpec = makeHeightSpec(true, finalWidth);
            } else {
                newWidthSpec = makeWidthSpec(true, finalWidth);
                newHeightSpec = makeHeightSpec(false, finalWidth);
            }
        }

        // Exact specs make TextView take these sizes rather than sizing to its text.
        super.onMeasure(newWidthSpec, newHeightSpec);
    }

    /**
     * makeAuto true multiplies maxSize by the ratio, false keeps it; both are EXACTLY specs,
     * truncated toward zero.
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
     * @param aspectRatio The desired aspect ratio
     */
    public void setAspectRatio(final float aspectRatio) {
        // Stored without Math.abs; requestLayout makes the next measure use it.
        this.aspectRatio = aspectRatio;
        requestLayout();
    }
}
