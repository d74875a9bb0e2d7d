package com.dalderio.android.account;

import com.dalderio.android.R;
import com.dalderio.android.widget.countdown.MoreAccurateCountDownTimer;

import java.lang.ref.WeakReference;

/**
 * Counts down the 60 seconds before another code may be requested. It shows the remaining seconds
 * on the send button and re-enables the button when time runs out. It holds the activity only
 * through a weak reference, so the timer itself does not keep a closed screen from being
 * collected. Each callback skips its work once the activity is gone.
 */
class ValidatePhonePresenter$ValidationCodeCountDownTimer extends MoreAccurateCountDownTimer {

    private WeakReference<ValidatePhoneActivity> activityRef;
    private boolean finished = false;

    public ValidatePhonePresenter$ValidationCodeCountDownTimer(ValidatePhoneActivity activity) {
        super(60 * 1000, 1000);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        ValidatePhoneActivity activity = activityRef.get();
        if (activity != null && activity.btnSendValidation != null) {
            // Whole seconds are truncated, so 59,400 ms left shows 59.
            activity.btnSendValidation.setText(activity.getString(R.string.account_send_code_count_down
                    , millisUntilFinished / 1000));
        }
    }

    @Override
    public void onFinish() {
        finished = true;
        ValidatePhoneActivity activity = activityRef.get();
        if (activity != null) {
            activity.setSendButtonEnabled(true);
            activity.setCodeHintVisible(false);
        }
    }
}
