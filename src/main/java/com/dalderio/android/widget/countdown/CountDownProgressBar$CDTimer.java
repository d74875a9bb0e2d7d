/*
 * Timer behind CountDownProgressBar: each tick updates the stored remaining time, the ring, the
 * text and the listener, and finish sets them all to zero.
 */
package com.dalderio.android.widget.countdown;

class CountDownProgressBar$CDTimer extends MoreAccurateCountDownTimer {
    final CountDownProgressBar progressBar;

    public CountDownProgressBar$CDTimer(CountDownProgressBar progressBar, long millisInFuture) {
      super(millisInFuture, 1000);
      this.progressBar = progressBar;
    }

    @Override public void onTick(long millisUntilFinished) {
      progressBar.remainingMillis = millisUntilFinished;
      // Whole seconds, truncated. With scaling on, 29,500 ms left gives 29 × 100 = 2900, matching
      // the ×100 max.
      int seconds = (int) (millisUntilFinished / 1000);
      progressBar.progressBar.setProgress(progressBar.progressScaled ? seconds * 100 : seconds);
      progressBar.setCountDownText(millisUntilFinished);
      if (progressBar.countDownListener != null) {
        progressBar.countDownListener.onTick(millisUntilFinished);
      }
    }

    @Override public void onFinish() {
      progressBar.remainingMillis = 0;
      progressBar.progressBar.setProgress(0);
      progressBar.setCountDownText(0);
      if (progressBar.countDownListener != null) {
        progressBar.countDownListener.onFinish();
      }
    }
  }
