/*
 * Drives CodeValidationFragment in two ways. On submit it checks the code and forwards the phone
 * and code to the host's callback. It also runs a 60-second timer that locks the resend button
 * until the time is up. The timer starts when the presenter is created and is restarted by
 * startCountdown. onDestroyView cancels and drops it, after which startCountdown builds a new one.
 */
package com.dalderio.android.account;

import android.os.Bundle;

import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.user.UserAPI;
import com.dalderio.android.widget.countdown.MoreAccurateCountDownTimer;

import java.lang.ref.WeakReference;

@Deprecated
public class CodeValidationPresenter extends FragmentPresenter<CodeValidationFragment, RetrofitRepoWrapper<UserAPI>> {
    private CDTimer countDownTimer;

    public CodeValidationPresenter(CodeValidationFragment fragment) {
        super(fragment, MomosoApiService.createRepository(UserAPI.class, "CodeValidationPresenter"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (countDownTimer == null) {
            countDownTimer = new CDTimer(this);
        }
        countDownTimer.start();
    }

    @Override
    protected void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    void submitCode() {
        if (display.isCodeValid()) {
            // Reached only after isCodeValid has rejected an empty code and shown its toast.
            display.getCallback().onCodeVerified(display.getPhoneNumber(), display.getCode());
        }
    }

    void startCountdown() {
        if (countDownTimer == null) {
            countDownTimer = new CDTimer(this);
        }
        countDownTimer.start();
    }

    /**
     * Count down timer.
     */
    static class CDTimer extends MoreAccurateCountDownTimer {
        /**
         * Held weakly, so a running timer does not by itself keep the presenter and its fragment
         * reachable.
         */
        WeakReference<CodeValidationPresenter> presenterRef;

        public CDTimer(CodeValidationPresenter presenter) {
            // 60000 ms in total, ticking every 1000 ms.
            super(60000L, 1000L);
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            CodeValidationPresenter presenter = presenterRef.get();
            if (presenter != null) {
                // Updates are skipped while the view is not active, so the fragment's views are
                // only touched when the presenter reports them live.
                if (presenter.isViewActive()) {
                    CodeValidationFragment fragment = (CodeValidationFragment) presenter.fragment;
                    // Converts remaining time to elapsed time: with 45000 ms left the fragment
                    // gets 15000 and shows 15 seconds.
                    fragment.updateCountdown(60000L - millisUntilFinished);
                }
            }
        }

        @Override
        public void onFinish() {
            CodeValidationPresenter presenter = presenterRef.get();
            if (presenter != null) {
                if (presenter.isViewActive()) {
                    CodeValidationFragment fragment = (CodeValidationFragment) presenter.fragment;
                    // Passing the full 60000 makes updateCountdown re-enable resend.
                    fragment.updateCountdown(60000L);
                }
            }
        }
    }
}
