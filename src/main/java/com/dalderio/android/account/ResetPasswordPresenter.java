/*
 * Drives the reset flow for ResetPasswordActivity. It sends and checks codes through the UserAPI
 * repository; each call shows progress on the activity and passes the reply to a callback object.
 * It also holds the state the fragment reads to enable the send button: the current countdown
 * timer and a codeSent flag.
 */
package com.dalderio.android.account;

import android.widget.TextView;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.user.UserAPI;

public final class ResetPasswordPresenter extends ActivityPresenter<ResetPasswordActivity, RetrofitRepoWrapper<UserAPI>> {
    private boolean codeSent;
    private ResetPasswordPresenter$ValidationCodeCountDownTimer countDownTimer;

    public ResetPasswordPresenter(ResetPasswordActivity activity) {
        super(activity, MomosoApiService.createRepository(UserAPI.class, ResetPasswordPresenter.class.getSimpleName()));
    }

    void startCountDown(TextView btnSendCode) {
        // Each call builds a new timer and overwrites the field, so canSendCode and
        // cancelCountDown act only on the latest one.
        this.countDownTimer = new ResetPasswordPresenter$ValidationCodeCountDownTimer(btnSendCode);
        this.countDownTimer.start();
    }

    void sendCode(String phone, boolean isVoice) {
        this.display.showProgress();
        // Progress is shown before the request. The ResetPasswordPresenter$1 callback hides it
        // again.
        this.repository.getWrapped().sendResetPwdCode(phone, new ResetPasswordPresenter$1(this));
    }

    void validateCode(String phone, String code) {
        this.display.showProgress();
        // The phone is handed to the callback as well, because the completion step needs it
        // alongside the token.
        this.repository.getWrapped().validateResetPwdCode(phone, code, new ResetPasswordPresenter$2(this, phone));
    }

    boolean isCodeSent() {
        return this.codeSent;
    }

    void setCodeSent(boolean codeSent) {
        this.codeSent = codeSent;
    }

    boolean canSendCode() {
        // Example: before the first send countDownTimer is null, so this is true. During the
        // 60-second countdown it is false. After onFinish it is true again.
        return this.countDownTimer == null || this.countDownTimer.isFinished();
    }

    void cancelCountDown() {
        // The null check lets this be called before any code has been sent.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }
}
