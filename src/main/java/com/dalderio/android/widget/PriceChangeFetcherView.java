/*
 * Draws five dots in a row and highlights one at a time, sweeping left to right and back while
 * skipping the larger middle dot. Each onDraw advances the highlight and schedules the next redraw
 * after frameDelay. The animation therefore runs itself until loopPeriodCount sweeps have
 * finished, then rests with no highlight. start resets that state, and onMeasure sizes the view to
 * fit the row.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

/**
 * 五个圆点来回闪动的等待动画
 */
public class PriceChangeFetcherView extends View {

    private int dotRadius;

    private int activeDotRadius;

    private int dotSpacing;

    private int frameDelay;

    private Paint dotPaint;

    private Paint activePaint;

    private boolean looping;

    private boolean forward;

    private int activeIndex;

    private int loopCounter;

    /**
     * Number of completed sweeps after which drawing stops advancing; 4 by default.
     */
    private int loopPeriodCount;

    public long getOneLoopTimeCost() {
        // Five frame delays: 5 × 120 = 600 ms with the default delay.
        return frameDelay * 5;
    }

    /**
     * Starts the sweeps over: loopPeriodCount back-and-forth sweeps, then the dots rest.
     */
    public void start() {
        looping = true;
        forward = true;
        // -1 means no dot yet, so the first frame moves to 0 without being counted as a finished
        // sweep.
        activeIndex = -1;
        loopCounter = 0;
        invalidate();
    }

    public int getLoopPeriodCount() {
        return loopPeriodCount;
    }

    public PriceChangeFetcherView(Context context) {
        this(context, null);
    }

    public PriceChangeFetcherView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        final int showColor = Color.WHITE;
        final int fadeColor = Color.LTGRAY;

        dotRadius = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        activeDotRadius = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources().getDisplayMetrics());
        dotSpacing = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        frameDelay = 120;
        activeIndex = -1;
        loopCounter = 0;
        loopPeriodCount = 4;
        // looping starts true, so the sweeps begin on the first draw even without start.
        looping = true;
        forward = true;

        dotPaint = new Paint();
        dotPaint.setColor(showColor);
        dotPaint.setAntiAlias(true);

        activePaint = new Paint();
        // The highlighted dot gets the light gray paint; the resting dots are drawn white.
        activePaint.setColor(fadeColor);
        activePaint.setAntiAlias(true);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int startX = getPaddingLeft();
        int midY = getHeight() / 2;
        // Kept to tell the first frame, which leaves -1, apart from a later return to index 0.
        final int previousIndex = activeIndex;
        if (looping) {
            if (forward) {
                activeIndex++;
                // Index 2 is never highlighted, so one sweep runs 0, 1, 3, 4, 3, 1, 0.
                if (activeIndex == 2) activeIndex++;
            } else {
                activeIndex--;
                if (activeIndex == 2) activeIndex--;
            }
        }

        canvas.save();

        int r;
        Paint p;

        for (int i = 0; i < 5; i++) {
            // The middle dot is larger and always uses dotPaint, since activeIndex never rests on
            // 2.
            r = (i == 2) ? activeDotRadius : dotRadius;
            p = activeIndex == i ? activePaint : dotPaint;
            int ci = computeDotX(i, startX, r);
            int ri = midY;
            canvas.drawCircle(ci, ri, r, p);
        }
        canvas.restore();

        if (activeIndex >= 4) {
            forward = false;
        } else if (activeIndex <= 0) {
            // Trace: the first sweep takes 7 frames and each later one 6, so loopCounter reaches 4
            // on frame 25. That frame clears the highlight and posts one last redraw.
            if (previousIndex != -1) {
                forward = true;
                loopCounter++;
            }
        }

        if (looping) {
            if (loopCounter >= loopPeriodCount) {
                looping = false;
                activeIndex = -1;
            }
            // State advances on every onDraw, so any extra redraw, such as one caused by layout,
            // also moves the highlight a step.
            postInvalidateDelayed(frameDelay);
        }
    }

    /**
     * Returns the center x of a dot: startX plus the dot's own radius, the gaps before it, and the
     * diameters of earlier dots, counting the larger middle dot for indexes above 2. At density 2
     * (radius 4, middle 5, gap 8, startX 0), indexes 0 to 4 give 4, 20, 37, 54 and 70.
     */
    private int computeDotX(int index, int startX, int r) {
        if (index <= 2) {
            return startX + r + dotSpacing * index + index * 2 * dotRadius;
        } else {
            return startX + r + dotSpacing * index + activeDotRadius * 2 + (index - 1) * 2 * dotRadius;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // resolve width
        int desiredWidth;
        int width = MeasureSpec.getSize(widthSpec);
        switch (MeasureSpec.getMode(widthSpec)) {
            // Only AT_MOST shrinks to the content width: four gaps plus four small diameters and
            // one large one, 74px at density 2. EXACTLY and UNSPECIFIED keep the spec size.
            case MeasureSpec.AT_MOST :
                desiredWidth = getPaddingLeft() + getPaddingRight()
                        + dotSpacing * 4 + dotRadius * 8
                        + activeDotRadius * 2;
                if (desiredWidth<= width) {
                    width = desiredWidth;
                }
                break;
            default :
                break;
        }

        // resolve height
        int height = MeasureSpec.getSize(heightSpec);
        int mode = MeasureSpec.getMode(heightSpec);
        if (mode != MeasureSpec.EXACTLY) {
            // desiredWidth here holds the desired height, the middle dot's diameter plus vertical
            // padding; it is used as is when unspecified and capped by the spec when AT_MOST.
            desiredWidth = getPaddingTop() + getPaddingBottom() + activeDotRadius * 2;
            if (mode == MeasureSpec.AT_MOST) {
                if (desiredWidth <= height) {
                    height = desiredWidth;
                }
            } else {
                height = desiredWidth;
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
