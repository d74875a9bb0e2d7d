package com.dalderio.android.widget.countdown;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 * <p/>
 * Example of showing a 30 second countdown in a text field:
 * <p/>
 * <pre class="prettyprint">
 * new MoreAccurateCountDownTimer(30000, 1000) {
 * <p/>
 * public void onTick(long millisUntilFinished) {
 * mTextField.setText("seconds remaining: " + millisUntilFinished / 1000);
 * }
 * <p/>
 * public void onFinish() {
 * mTextField.setText("done!");
 * }
 * }.start();
 * </pre>
 * <p/>
 * The calls to {@link #onTick(long)} are synchronized to this object so that
 * one call to {@link #onTick(long)} won't ever occur before the previous
 * callback is complete.  This is only relevant when the implementation of
 * {@link #onTick(long)} takes an amount of time to execute that is significant
 * compared to the countdown interval.
 */
public abstract class MoreAccurateCountDownTimer {

    /**
     * Duration of the countdown in millis.
     */
    private final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    final long countDownIntervalMillis;

    /**
     * Both times are absolute SystemClock.uptimeMillis() values, the same time base
     * Handler.sendMessageAtTime uses, so time spent in deep sleep does not count.
     */
    long stopTimeMillis;
    long nextTickTimeMillis;

    /**
     * Set by cancel and never cleared, so a cancelled instance ignores all later ticks, even after
     * start() is called again.
     */
    boolean cancelled = false;

    /**
     * @param millisInFuture      The number of millis in the future from the call
     *                            to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                            is called.
     * @param countDownInterval   The interval along the way to receive
     *                            {@link #onTick(long)} callbacks.
     */
    public MoreAccurateCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownIntervalMillis = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Start the countdown.
     */
    public synchronized final MoreAccurateCountDownTimer start() {
        // A zero or negative duration calls onFinish at once, on the caller's thread, with no
        // onTick.
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            // Example: uptime 5000, duration 30000, interval 1000 gives stop 35000 and first tick
            // 6000. The first tick comes one interval after start, not at start.
            nextTickTimeMillis = SystemClock.uptimeMillis(); // current time
            stopTimeMillis = nextTickTimeMillis + millisInFuture;
            nextTickTimeMillis += countDownIntervalMillis;
            handler.sendMessageAtTime(handler.obtainMessage(MSG_TICK), nextTickTimeMillis);
        }
        return this;
    }


    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    private static final int MSG_TICK = 1;

    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Holding the same lock as cancel() means a message dequeued after cancel sees
            // cancelled and does nothing.
            synchronized (MoreAccurateCountDownTimer.this) {
                if (!cancelled) {
                    final long millisLeft = stopTimeMillis - SystemClock.uptimeMillis();
                    if (millisLeft <= 0) {
                        onFinish();
                    } else {
                        onTick(millisLeft);

                        long lastTickTimeMillis = SystemClock.uptimeMillis();

                        // take into account user's onTick taking time to execute
                        do {
                            nextTickTimeMillis += countDownIntervalMillis;
                        } while (lastTickTimeMillis > nextTickTimeMillis);
                        // The last message is clamped to stopTimeMillis so onFinish fires at the
                        // end, not up to one interval late.
                        if (nextTickTimeMillis < stopTimeMillis) {
                            handler.sendMessageAtTime(handler.obtainMessage(MSG_TICK), nextTickTimeMillis);
                        } else {
                            handler.sendMessageAtTime(handler.obtainMessage(MSG_TICK), stopTimeMillis);
                        }
                    }
                }
            }

            // Returning true marks the message handled.
            return true;
        }
    };


    /**
     * Must stay declared after callback, since field initializers run in order. With no Looper
     * argument it binds to the creating thread, which needs a Looper; every callback runs there.
     */
    Handler handler = new Handler(callback);
}
