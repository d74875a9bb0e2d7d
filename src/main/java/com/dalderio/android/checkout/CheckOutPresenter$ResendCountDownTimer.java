/*
 * Drives the resend-code label of the phone-binding dialog. While the presenter is alive, each
 * tick writes the whole seconds left into the label, and the finish call restores the resend text
 * and re-enables the button. Once the presenter is gone it stops itself instead.
 */
package com.dalderio.android.checkout;

import com.dalderio.android.R;
import com.dalderio.android.widget.countdown.MoreAccurateCountDownTimer;

class CheckOutPresenter$ResendCountDownTimer extends MoreAccurateCountDownTimer {

    final CheckOutPresenter presenter;

    /**
     * Counts down the resend label in seconds.
     */
    public CheckOutPresenter$ResendCountDownTimer(CheckOutPresenter presenter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 59999 ms left shows 59, because the integer division truncates.
        if (!presenter.isDestroyed()) {
            presenter.display.setSendCodeText(presenter.display.getString(R.string.checkout_resend,
                    millisUntilFinished / 1000));
        } else {
            cancel();
            // Clearing the presenter's field drops its reference, so the presenter no longer holds
            // a timer that has stopped.
            presenter.resendTimer = null;
        }
    }

    @Override
    public void onFinish() {
        if (!presenter.isDestroyed()) {
            presenter.display.setSendCodeText(presenter.display.getString(R.string.checkout_resend_message));
            presenter.display.setSendCodeEnabled(true);
        }
    }
}
