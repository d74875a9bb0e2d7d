/*
 * Displays a countdown of hours, minutes and seconds in a TextView, driven by a timer created with
 * a one-second tick interval. startTimer, or a later attach, creates the timer. Each tick writes
 * the remaining time back into millisInFuture, redraws the text and then forwards to the listener.
 * Detaching records the time and discards the timer, and reattaching resumes from the remaining
 * time minus the time spent detached. When Configs is set, it supplies the format string and
 * decides whether hours are passed to it.
 */
package com.dalderio.android.mall.preferential;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalderio.android.widget.countdown.MoreAccurateCountDownTimer;

import java.lang.ref.WeakReference;
import java.util.Locale;

public final class PreferentialCountDownView extends TextView {

    private com.dalderio.android.mall.preferential.PreferentialCountDownView.CountDownTimer timer;
    private OnCountDownListener listener;
    private long millisInFuture;
    /**
     * Wall-clock time of the last detach, 0 until the first one; onAttachedToWindow uses it to
     * tell a first attach from a reattach.
     */
    private long detachedAt;
    private com.dalderio.android.mall.preferential.PreferentialCountDownView.Configs configs;

    public PreferentialCountDownView(Context context) {
        super(context);
    }

    public PreferentialCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreferentialCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PreferentialCountDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setConfigs(Configs configs) {
        this.configs = configs;
    }

    public void setCountDownText(long millis) {
        // Truncates to whole seconds and splits them; for example 3,725,000 ms is 3,725 s, giving
        // h 1, m 2 and s 5.
        int secondsInFuture = (int) (millis / 1000);
        int h = secondsInFuture / 3600;
        int m = secondsInFuture % 3600 / 60;
        int s = secondsInFuture % 3600 % 60;
        updateText(h, m, s);
    }

    public void updateText(int h, int m, int s) {
        if (configs == null) {
            setText(String.format(Locale.getDefault(), "%02d:%02d:%02d 内使用", h, m, s));
        } else {
            if (configs.isEnabled()) {
                setText(String.format(Locale.getDefault(), configs.getFormat(), h, m, s));
            } else {
                // With Configs disabled the format receives two arguments, minutes then seconds,
                // and hours never appear; 3,725 s passes 2 and 5.
                setText(String.format(Locale.getDefault(), configs.getFormat(), m, s));
            }
        }
    }

    public void startTimer(long millis) {
        this.millisInFuture = millis;
        if (timer != null) {
            // Cancelling first leaves at most one timer running on this view.
            timer.cancel();
        }
        // The timer captures the listener now, so setTimerCallback must be called before
        // startTimer for ticks to reach it.
        timer = new com.dalderio.android.mall.preferential.PreferentialCountDownView.CountDownTimer(millis, this, listener);
        timer.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped when a timer already exists, for example after startTimer ran before attach, and
        // when no time remains.
        if (millisInFuture > 0 && timer == null) {
            if (detachedAt <= 0) {
                // On a first attach, runs the full millisInFuture that setMillisInFuture or
                // startTimer supplied.
                timer = new com.dalderio.android.mall.preferential.PreferentialCountDownView.CountDownTimer(millisInFuture, this, listener);
                timer.start();
            } else {
                // Subtracts the time spent detached. Example: 60,000 ms left and 15,000 ms
                // detached gives 45,000 ms. If no time remains, the text shows zero, no timer
                // starts and the countdown finishes.
                long durationReal = millisInFuture - (System.currentTimeMillis() - detachedAt);
                setCountDownText(Math.max(durationReal, 0));
                if (durationReal > 0) {
                    timer = new com.dalderio.android.mall.preferential.PreferentialCountDownView.CountDownTimer(durationReal, this, listener);
                    timer.start();
                } else {
                    millisInFuture = 0;
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachedAt = System.currentTimeMillis();
        if (timer != null) {
            timer.cancel();
            // Nulling the timer lets the next onAttachedToWindow create a fresh one from the
            // remaining time.
            timer = null;
        }
    }

    public void setTimerCallback(OnCountDownListener listener) {
        this.listener = listener;
    }

    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public interface OnCountDownListener {

        void onTick(long millisUntilFinished);

        void onFinish();
    }

    static class CountDownTimer extends MoreAccurateCountDownTimer {

        /**
         * Both references are weak, so the running timer does not keep the view or listener alive;
         * a listener held nowhere else can be collected and then stops receiving callbacks.
         */
        WeakReference<com.dalderio.android.mall.preferential.PreferentialCountDownView> viewRef;
        WeakReference<OnCountDownListener> listenerRef;

        public CountDownTimer(long millisInFuture, com.dalderio.android.mall.preferential.PreferentialCountDownView countDownView, OnCountDownListener listener) {
            // DateUtils.SECOND_IN_MILLIS is 1000, so the tick interval passed on is one second.
            super(millisInFuture, DateUtils.SECOND_IN_MILLIS);
            viewRef = new WeakReference<>(countDownView);
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (viewRef != null && viewRef.get() != null) {
                com.dalderio.android.mall.preferential.PreferentialCountDownView view = viewRef.get();
                // Storing each tick's remaining time is what lets a detach and reattach resume
                // from the right point.
                view.setMillisInFuture(millisUntilFinished);
                view.setCountDownText(millisUntilFinished);
            }

            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (viewRef != null && viewRef.get() != null) {
                com.dalderio.android.mall.preferential.PreferentialCountDownView view = viewRef.get();
                // Zeroing millisInFuture keeps onAttachedToWindow from restarting a finished
                // countdown.
                view.setMillisInFuture(0);
                view.updateText(0, 0, 0);
            }
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onFinish();
            }
        }
    }

    public static class Configs {

        private boolean enabled;
        private String format;

        public Configs(String format) {
            this.format = format;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getFormat() {
            return format;
        }
    }
}
