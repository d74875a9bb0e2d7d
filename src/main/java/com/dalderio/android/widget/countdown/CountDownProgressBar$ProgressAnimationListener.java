/*
 * Starts the countdown timer once the one-second fill-up animation of the ring ends.
 */
package com.dalderio.android.widget.countdown;

import android.animation.Animator;

class CountDownProgressBar$ProgressAnimationListener implements Animator.AnimatorListener {

    final CountDownProgressBar progressBar;
    private long totalMillis;

    public CountDownProgressBar$ProgressAnimationListener(CountDownProgressBar progressBar, long totalMillis) {
      this.progressBar = progressBar;
      this.totalMillis = totalMillis;
    }

    @Override public void onAnimationStart(Animator animation) {

    }

    @Override public void onAnimationEnd(Animator animation) {
      // The animation took 1000 ms, so the timer runs only for the rest.
      progressBar.timer = new CountDownProgressBar$CDTimer(progressBar, totalMillis - 1000);
      progressBar.timer.start();
      // The animator is reused and gets a new listener on each start, so clearing them keeps this
      // one from firing on a later animation.
      progressBar.progressAnimator.removeAllListeners();
    }

    @Override public void onAnimationCancel(Animator animation) {

    }

    @Override public void onAnimationRepeat(Animator animation) {

    }
  }
