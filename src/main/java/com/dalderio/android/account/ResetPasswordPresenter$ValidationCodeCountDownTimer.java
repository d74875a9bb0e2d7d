/*
 * Counts down 60 seconds in 1-second ticks on the send-code button, writing the seconds left into
 * its label. At the end it restores the send label, enables the button and marks itself finished
 * for the presenter's canSendCode.
 */
package com.dalderio.android.account;

import android.widget.TextView;
import com.dalderio.android.R;

import com.dalderio.android.widget.countdown.MoreAccurateCountDownTimer;

import java.lang.ref.WeakReference;

class ResetPasswordPresenter$ValidationCodeCountDownTimer extends MoreAccurateCountDownTimer
{
  private boolean finished = false;
  /**
   * Held weakly so the timer does not keep the button, and through it the activity, alive. Each
   * callback skips the update once the view is gone.
   */
  private WeakReference<TextView> viewRef;

  public ResetPasswordPresenter$ValidationCodeCountDownTimer(TextView view)
  {
    super(60000L, 1000L);
    this.viewRef = new WeakReference<>(view);
  }

  boolean isFinished()
  {
    return this.finished;
  }

  @Override
  public void onFinish()
  {
    // Set before the view check, so canSendCode becomes true even if the button has already been
    // released.
    this.finished = true;
    TextView view = this.viewRef.get();
    if (view != null)
    {
      view.setText(R.string.btn_send_validation_code);
      view.setEnabled(true);
    }
  }

  @Override
  public void onTick(long millisUntilFinished)
  {
    // Whole seconds left, rounded down: 59500 ms shows as 59.
    TextView view = this.viewRef.get();
    if (view != null)
      view.setText(view.getContext().getString(R.string.btn_validation_count_down, new Object[] { Long.valueOf(millisUntilFinished / 1000L) }));
  }
}
