/*
 * Callbacks a CountDownTextView forwards from its timer's ticks and finish.
 */
package com.dalderio.android.widget.countdown;

public interface CountDownTextView$OnCountDownCallback {
    void onTick(long millisUntilFinished);
    void onFinish();
  }
