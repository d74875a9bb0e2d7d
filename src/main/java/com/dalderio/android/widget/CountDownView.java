/*
 * Counts down on a main-looper Handler and draws the remaining time itself. start fixes endAt on
 * the elapsedRealtime clock and posts ticker, which redraws each time the shown second changes
 * and, at zero, sets finished and calls the listener; setStartDelay posts delayedStart, which then
 * calls start. The running, finished and endAt fields decide what getRemainMillis returns, and
 * onMeasure and onDraw both turn that into the hours, minutes and seconds fields. Detaching drops
 * the posted runnables but keeps the flags, and attaching posts them again.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A count-down clock: an optional title followed by hours, minutes and seconds in boxes
 * separated by colons ("title 01:02:03"). setTotalMillis sets the time to count; start begins
 * counting after the start delay (a negative delay never starts). When the time is up the
 * finish listener is told once.
 */
public class CountDownView extends View {

    public interface OnFinishListener {
        void onFinish(CountDownView view);
    }

    /**
     * The setters below change these paints and fields; those that change a size or the title also
     * call requestLayout, because the width from onMeasure depends on them.
     */
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint colonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String titleText;
    private int spacing;
    private int textPadding;
    private long totalMillis;
    private long startDelay;
    /**
     * End time on the elapsedRealtime clock; 0 means no count has been started since the last
     * setTotalMillis made while stopped.
     */
    private long endAt;
    private boolean running;
    private boolean finished;
    private boolean startPending;
    /**
     * The time at which a pending delayed start is due, kept so the start can be rescheduled after
     * a detach.
     */
    private long startAt;
    private OnFinishListener onFinishListener;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Reaching zero ends the ticker: running turns false, so it neither reposts nor
            // reports again.
            if (getRemainMillis() <= 0) {
                running = false;
                finished = true;
                invalidate();
                if (onFinishListener != null) {
                    onFinishListener.onFinish(CountDownView.this);
                }
            } else {
                invalidate();
                // The delay makes the next tick land when the shown second changes. With 2350 ms
                // left, 3 s is shown; the next tick comes 350 ms later at 2000 ms, when 2 s shows.
                // A remainder of exactly 0 waits a full 1000 ms.
                handler.postDelayed(this, 1000L - (getRemainMillis() % 1000L));
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        titlePaint.setTextSize(sp);
        titlePaint.setColor(0xFF4D4D4D);
        timePaint.setTextSize(sp);
        timePaint.setColor(Color.WHITE);
        timePaint.setTextAlign(Paint.Align.CENTER);
        colonPaint.setTextSize(sp);
        colonPaint.setColor(0xFF4D4D4D);
        colonPaint.setTextAlign(Paint.Align.CENTER);
        boxPaint.setColor(0xFF4D4D4D);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    public void setTitleText(String title) {
        titleText = title;
        requestLayout();
        invalidate();
    }

    public void setTitleColor(int color) {
        titlePaint.setColor(color);
        invalidate();
    }

    public void setTimeTextColor(int color) {
        timePaint.setColor(color);
        invalidate();
    }

    /**
     * @param size text size in pixels, used for the title, the time and the colons
     */
    public void setTimeTextSize(int size) {
        timePaint.setTextSize(size);
        titlePaint.setTextSize(size);
        colonPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setTimeTextBackgroundColor(int color) {
        boxPaint.setColor(color);
        invalidate();
    }

    public void setColonColor(int color) {
        colonPaint.setColor(color);
        invalidate();
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        requestLayout();
        invalidate();
    }

    public void setTextPadding(int padding) {
        textPadding = padding;
        requestLayout();
        invalidate();
    }

    public void setTotalMillis(long millis) {
        totalMillis = millis;
        // While the count is running, only totalMillis changes and the count keeps its endAt until
        // the next start; otherwise the view resets to show the new total.
        if (!running) {
            endAt = 0;
            finished = false;
        }
        invalidate();
    }

    /**
     * A delay of 0 or more starts the count that many milliseconds later; a negative delay means
     * the count-down is over and never starts.
     */
    public void setStartDelay(long delay) {
        startDelay = delay;
        handler.removeCallbacks(delayedStart);
        if (delay >= 0) {
            startPending = true;
            // startAt lets onAttachedToWindow post only the part of the delay that is still left.
            startAt = SystemClock.elapsedRealtime() + delay;
            handler.postDelayed(delayedStart, delay);
        } else {
            startPending = false;
            running = false;
            finished = true;
            // With totalMillis at 0 and finished true, the view shows 00:00:00; the finish
            // listener is not called.
            totalMillis = 0;
            invalidate();
        }
    }

    private final Runnable delayedStart = new Runnable() {
        @Override
        public void run() {
            startPending = false;
            start();
        }
    };

    public void setOnFinishListenr(OnFinishListener listener) {
        onFinishListener = listener;
    }

    public void start() {
        // A negative start delay also blocks a direct call to start.
        if (startDelay < 0) {
            return;
        }
        // Removing the ticker first keeps a restart from running two tickers at once; posting it
        // right away draws the full time immediately.
        handler.removeCallbacks(ticker);
        endAt = SystemClock.elapsedRealtime() + totalMillis;
        running = true;
        finished = false;
        handler.post(ticker);
    }

    public void stop() {
        // endAt is kept, but with running false getRemainMillis reports totalMillis again, so a
        // stopped view shows the full time.
        running = false;
        startPending = false;
        handler.removeCallbacks(ticker);
        handler.removeCallbacks(delayedStart);
    }

    public long getRemainMillis() {
        if (finished) {
            return 0;
        }
        if (!running || endAt == 0) {
            return totalMillis;
        }
        return Math.max(0, endAt - SystemClock.elapsedRealtime());
    }

    private String[] fields() {
        // Seconds are rounded up, so 1 ms left shows 00:00:01 and 00:00:00 appears only at zero.
        // 3725000 ms gives 01:02:05. Hours do not wrap, so 100 hours or more take three digits.
        long seconds = (getRemainMillis() + 999) / 1000;
        long h = seconds / 3600;
        long m = (seconds / 60) % 60;
        long s = seconds % 60;
        return new String[]{two(h), two(m), two(s)};
    }

    private static String two(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private float boxWidth(String text) {
        // Each box is the text width plus textPadding on both sides.
        return timePaint.measureText(text) + 2 * textPadding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String[] f = fields();
        float width = getPaddingLeft() + getPaddingRight();
        if (!TextUtils.isEmpty(titleText)) {
            width += titlePaint.measureText(titleText) + spacing;
        }
        // Each of the two colons takes its own width plus spacing, half before it and half after
        // it, which is how onDraw places it.
        float colon = colonPaint.measureText(":") + spacing;
        width += boxWidth(f[0]) + boxWidth(f[1]) + boxWidth(f[2]) + 2 * colon;
        Paint.FontMetrics fm = timePaint.getFontMetrics();
        // The height is the time font's ascent-to-descent height plus textPadding above and below.
        float height = fm.descent - fm.ascent + 2 * textPadding + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize((int) Math.ceil(width), widthMeasureSpec),
                resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String[] f = fields();
        float x = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float centerY = (top + bottom) / 2F;
        if (!TextUtils.isEmpty(titleText)) {
            Paint.FontMetrics tfm = titlePaint.getFontMetrics();
            canvas.drawText(titleText, x, centerY - (tfm.ascent + tfm.descent) / 2F, titlePaint);
            x += titlePaint.measureText(titleText) + spacing;
        }
        Paint.FontMetrics fm = timePaint.getFontMetrics();
        // Moving the baseline by half of ascent plus descent centres the text's glyph box on
        // centerY.
        float baseline = centerY - (fm.ascent + fm.descent) / 2F;
        float colonWidth = colonPaint.measureText(":");
        for (int i = 0; i < f.length; i++) {
            float w = boxWidth(f[i]);
            box.set(x, top, x + w, bottom);
            canvas.drawRoundRect(box, textPadding, textPadding, boxPaint);
            canvas.drawText(f[i], x + w / 2F, baseline, timePaint);
            x += w;
            if (i < f.length - 1) {
                x += spacing / 2F;
                canvas.drawText(":", x + colonWidth / 2F, baseline, colonPaint);
                x += colonWidth + spacing / 2F;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the posted runnables are removed; running and startPending stay set, so attaching
        // again can resume the count.
        handler.removeCallbacks(ticker);
        handler.removeCallbacks(delayedStart);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (startPending) {
            handler.removeCallbacks(delayedStart);
            // A start whose time passed while the view was detached is posted with a delay of 0.
            handler.postDelayed(delayedStart, Math.max(0, startAt - SystemClock.elapsedRealtime()));
        }
        if (running) {
            handler.removeCallbacks(ticker);
            // Because endAt is on the elapsedRealtime clock, the time spent detached still counts
            // when the ticker resumes.
            handler.post(ticker);
        }
    }
}
