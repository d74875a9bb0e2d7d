/*
 * Presenter for the sign-in fragments. Password and code sign-in show the shared progress dialog
 * and pass the credentials to AccountManager. sendValidationCode records analytics, starts the
 * sixty-second countdown on the send-code button and requests an SMS code through UserAPI.
 * codeAction comes only from the two-argument constructor, and without it sendValidationCode
 * throws.
 */
package com.dalderio.android.account;

import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.user.UserAPI;
import com.dalderio.android.widget.MomosoProgressDialog;
import com.dalderio.android.widget.MomosoProgressDialogHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class SignInFragmentPresenter
        extends FragmentPresenter<BaseFragment, RetrofitRepoWrapper<UserAPI>> {

    private static final String TAG = SignInFragmentPresenter.class.getSimpleName();

    /**
     * Becomes true only after an OK send-code response and is never reset in this class.
     */
    boolean codeSent;

    SignInFragmentPresenter$ValidationCodeCountDownTimer countDownTimer;
    SignInFragmentPresenter$SignInCodeAction codeAction;

    public SignInFragmentPresenter(@NonNull BaseFragment display) {
        super(display, MomosoApiService.createRepository(UserAPI.class, TAG));
    }

    public SignInFragmentPresenter(@NonNull BaseFragment display,
            @NonNull SignInFragmentPresenter$SignInCodeAction codeAction) {
        super(display, MomosoApiService.createRepository(UserAPI.class, TAG));
        this.codeAction = codeAction;
    }

    void signInWithPassword(String phoneNumber, String password) {
        // The call returns without a result. SignInPresenter's account-changed handler is what
        // dismisses this helper's progress dialog.
        MomosoProgressDialogHelper.showProgress(display.getActivity());
        AccountManager.getInstance().signInByAccount(phoneNumber, password);
    }

    void signInWithCode(String phoneNumber, String code) {
        MomosoProgressDialogHelper.showProgress(display.getActivity());
        AccountManager.getInstance().signInByPhoneCode(phoneNumber, code);
    }

    /**
     * 验证码短信
     *
     * @param phoneNumber 手机号
     */
    void sendValidationCode(String phoneNumber) {
        // With the one-argument constructor codeAction is null, so this throws before any
        // analytics, timer or request.
        if (codeAction == null) {
            throw new IllegalStateException("Code view requires SignInAction.");
        }

        // 统计
        AnalyticsProxy.newEvent()
                .setCategory("Account")
                .setAction("SendCode")
                .addLabel(phoneNumber).track();

        // log
        DaldeRioAnalytics.actionNamed("SendCode")
                        .put("u_id", phoneNumber)
                        .send();

        // The countdown starts before the request is sent, so the button counts down at once. Each
        // call replaces the stored timer.
        countDownTimer = new SignInFragmentPresenter$ValidationCodeCountDownTimer(codeAction.getSendCodeButton());
        countDownTimer.start();

        // A separate dialog from the helper's one. Both callbacks dismiss it whether or not the
        // view is still active.
        final MomosoProgressDialog dialog = MomosoProgressDialog.createAndShow(display.getContext());

        repository.getWrapped().getPhoneLoginValidationCode(phoneNumber, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                handleSendCodeResponse(baseResponse, response);
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
                // UI work runs only while the view is active: cancel the countdown, show the
                // error, reset the code state.
                if (isViewActive()) {
                    countDownTimer.cancel();
                    ToastUtils.showShort(R.string.network_error);
                    codeAction.resetCodeState();
                }
            }

            void handleSendCodeResponse(BaseResponse baseResponse, Response response) {
                dialog.dismiss();
                if (isViewActive()) {
                    // A delivered response whose body is not OK is handled like a failure and also
                    // logs a failed SendCode event.
                    if (!baseResponse.isOk()) {
                        countDownTimer.cancel();
                        ToastUtils.showShort(R.string.register_send_code_failed);
                        codeAction.resetCodeState();
                        DaldeRioAnalytics.actionNamed("SendCode").fail().send();
                    }
                    else {
                        codeSent = true;
                        DaldeRioAnalytics.actionNamed("SendCode").succeed().send();
                    }
                }
            }
        });
    }

    /**
     * 中止验证码重试计时
     */
    void stopCountDown() {
        // Null until sendValidationCode has run once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
