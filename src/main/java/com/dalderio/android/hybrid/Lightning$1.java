/*
 * Countdown callback that ignores ticks. When the countdown finishes, it runs the callbacks listed
 * on the captured LightningCountDownText against the CountDownTextView.
 */
package com.dalderio.android.hybrid;

import com.dalderio.android.widget.countdown.CountDownTextView;
import com.dalderio.android.widget.countdown.CountDownTextView$OnCountDownCallback;

import org.velrenex.lightning.hybrid.LightningCountDownText;

class Lightning$1 implements CountDownTextView$OnCountDownCallback {
    final Lightning lightning;
    final LightningCountDownText text;
    final CountDownTextView view;

    Lightning$1(Lightning lightning, LightningCountDownText text, CountDownTextView view) {
        this.lightning = lightning;
        this.text = text;
        this.view = view;
    }

    @Override
    public void onTick(long leftTimeInMillis) {
    }

    @Override
    public void onFinish() {
        // The callbacks field is read when the countdown finishes, not at creation, so a list
        // assigned after attachment still runs. A null list skips the call entirely.
        if (this.text.callbacks != null) {
            lightning.runCallbacks(this.view, this.text.callbacks);
        }
    }
}
