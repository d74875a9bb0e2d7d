/*
 * Timer behind CountDownTextView: each tick stores the remaining time, rewrites the day, hour,
 * minute and second text and calls the callback.
 */
package com.dalderio.android.widget.countdown;

class CountDownTextView$CDTimer extends MoreAccurateCountDownTimer {
    final CountDownTextView textView;

    public CountDownTextView$CDTimer(CountDownTextView textView, long millisInFuture) {
      super(millisInFuture, 1000);
      this.textView = textView;
    }

    @Override public void onTick(long millisUntilFinished) {
      // Stored so that a detach and reattach can resume from the last tick.
      textView.remainingMillis = millisUntilFinished;
      textView.setCountDownText(millisUntilFinished);
      if (textView.callback != null) {
        textView.callback.onTick(millisUntilFinished);
      }
    }

    /**
     * Clears the finished timer and shows zero before the callback fires.
     */
    @Override public void onFinish() {
      textView.timer = null;
      textView.remainingMillis = 0;
      textView.setCountDownText(0);
      if (textView.callback != null) {
        textView.callback.onFinish();
      }
    }
  }
