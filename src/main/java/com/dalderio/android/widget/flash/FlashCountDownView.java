/*
 * Text view that shows a time left as hours, minutes and seconds, with an optional label in front,
 * and counts it down once a second. The count lives in remainingMillis, which the nested timer
 * rewrites on every tick. The view stops the timer when it is detached and resumes it when it is
 * attached again, taking off the wall-clock time spent detached. Ticks and the finish are passed
 * on to an OnCountDownListener.
 */
package com.dalderio.android.widget.flash;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalderio.android.widget.countdown.MoreAccurateCountDownTimer;

public class FlashCountDownView extends TextView {

    private CountDownTimer timer;
    OnCountDownListener listener;
    /**
     * Latest time left, refreshed on each tick and set to zero by stopCountDown and by finishing.
     * Only a positive value makes onAttachedToWindow start a timer.
     */
    long remainingMillis;
    private String label;

    /**
     * Wall-clock time of the last detach; zero until the first detach, which means there is no gap
     * to subtract.
     */
    private long detachTimeMillis;
    
    public FlashCountDownView(Context context) {
        super(context);
    }

    public FlashCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FlashCountDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Whole seconds are split into units; for example, 3,725,400 ms gives 3725 s, which shows as
     * 01:02:05. Hours are not limited to 24.
     */
    public void setCountDownText(long millis) {

        int intSeconds = (int) (millis / 1000);
        int hours = intSeconds / 3600;
        int minutes = intSeconds % 3600 / 60;
        int seconds = intSeconds % 3600 % 60;

        setTimeText(hours, minutes, seconds);
    }

    public void setTimeText(int hours, int minutes, int seconds) {
        String text;
        if (TextUtils.isEmpty(label)) {
            text = "%02d:%02d:%02d";
        } else {
            // Percent signs in the label are doubled so that String.format prints them literally.
            // The label comes before the time, with a space between them.
            text = label.replace("%", "%%") + " %02d:%02d:%02d";
        }

        String time = String.format(text, hours, minutes, seconds);
        setText(time);
    }

    /**
     * A new timer is made only when none exists. If one is already running, only remainingMillis
     * changes and the running timer keeps its own deadline.
     */
    public void startCountDown(long millis) {
        remainingMillis = millis;
        if (timer == null) {
            timer = new CountDownTimer(this, millis);
            timer.start();
        }
    }

    /** Stops the countdown, so that a view bound again for another sale does not keep ticking. */
    public void stopCountDown() {
        // Setting this to zero keeps a later attach from restarting the countdown.
        remainingMillis = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a countdown that was stopped by detaching. For example, with 10,000 ms left at
        // the last tick and a detach 3,000 ms ago, the text is set at once and a new timer starts
        // with 7,000 ms.
        if (remainingMillis > 0) {
            if (timer == null) {
                if (detachTimeMillis <= 0) {
                    timer = new CountDownTimer(this, remainingMillis);
                } else {
                    long durationMillis = System.currentTimeMillis() - detachTimeMillis;
                    long correctedRemaining = remainingMillis - durationMillis;
                    setCountDownText(correctedRemaining);
                    timer = new CountDownTimer(this, correctedRemaining);
                }
            }
            timer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here keeps the handler from ticking for a view that is off screen; the time
        // stored here lets the next attach correct the count.
        detachTimeMillis = System.currentTimeMillis();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setTimerCallback(OnCountDownListener listener) {
        this.listener = listener;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public interface OnCountDownListener {

        /**
         * Callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */

        void onTick(long millisUntilFinished);

        /**
         * Callback fired when the time is up.
         */
        void onFinish();

    }

    /**
     * Timer that fires once per second and passes each tick and the finish both to the view's text
     * and fields and to its listener.
     */
    static class CountDownTimer extends MoreAccurateCountDownTimer {

        final FlashCountDownView view;

        public CountDownTimer(FlashCountDownView view, long millisInFuture) {
            super(millisInFuture, 1000);
            this.view = view;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Storing the value here keeps remainingMillis current, so a detach and attach resumes
            // from the last tick.
            view.remainingMillis = millisUntilFinished;
            view.setCountDownText(millisUntilFinished);
            if (view.listener != null) view.listener.onTick(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            view.remainingMillis = 0;
            view.setTimeText(0,0,0);
            if (view.listener != null) view.listener.onFinish();
        }
    }
}
