/*
 * Drives the first two sign-up steps for SignUpActivity. sendCode requests a verification code for
 * a phone number and validateCode checks the code entered. Each logs analytics, shows a progress
 * dialog and calls UserAPI with a callback. The callbacks cast the generic BaseResponse to the
 * step's response type and branch into success, API failure and network failure, and each branch
 * sends a success or fail analytics event. UI work in callbacks runs only while the presenter is
 * not destroyed, since a response may arrive after the activity is gone.
 */
package com.dalderio.android.account;

import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.user.UserAPI;
import com.dalderio.android.user.phonestatus.PhoneStatus;
import com.dalderio.android.user.phonestatus.PhoneStatusResponse;
import com.dalderio.android.user.resp.TokenResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

@Deprecated
public class SignUpPresenter extends ActivityPresenter<SignUpActivity, RetrofitRepoWrapper<UserAPI>> {

    public SignUpPresenter(final SignUpActivity activity) {
        // The repository wraps the UserAPI endpoints used below; the string passed is the name
        // given to createRepository.
        super(activity, MomosoApiService.createRepository(UserAPI.class, "SignUpPresenter"));
    }

    void sendCode(final String phoneNumber, final boolean skipValidation) {
        // Both analytics systems are tagged with the phone number before the request is sent.
        AnalyticsProxy.newEvent().setCategory("Account").setAction("SendCode").addLabel(phoneNumber).track();
        DaldeRioAnalytics.actionNamed("SendCode").put("u_id", phoneNumber).send();
        display.showProgressDialog();
        repository.getWrapped().sendCode(phoneNumber, new MomosoApiCallback() {

            @Override
            public void onFailed(@NonNull BaseResponse res, Response response) {
                // Assumes the server reply for this call is a PhoneStatusResponse; any other
                // BaseResponse subtype would throw ClassCastException here or in onSuccess.
                onCodeSendError((PhoneStatusResponse) res, response);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse res, Response response) {
                onCodeSent((PhoneStatusResponse) res, response);
            }

            public void onCodeSent(@NonNull PhoneStatusResponse res, Response response) {
                // The analytics event and the toast run even after destroy; only the dialog and
                // the fragment swap are guarded.
                DaldeRioAnalytics.actionNamed("SendCode").succeed().send();
                ToastUtils.show(R.string.captcha_send_hint);
                if (!isDestroyed()) {
                    display.hideProgressDialog();
                    // When skipValidation is true the current fragment is kept instead of moving
                    // to code entry.
                    if (!skipValidation) display.replaceFragment(CodeValidationFragment.newInstance(phoneNumber));
                }
            }

            public void onCodeSendError(@NonNull PhoneStatusResponse res, Response response) {
                DaldeRioAnalytics.actionNamed("SendCode").fail().send();
                if (!isDestroyed()) {
                    display.hideProgressDialog();
                    // Any status other than NOT_REGISTED shows the already-registered hint; only
                    // for NOT_REGISTED is the server's own error or message shown.
                    if (res.phoneStatus != PhoneStatus.NOT_REGISTED) {
                        ToastUtils.show(R.string.phone_reged_hint);
                    } else {
                        ToastUtils.show(res.getErrorOrMessage());
                    }
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                DaldeRioAnalytics.actionNamed("SendCode").fail().send();
                if (!isDestroyed()) {
                    display.hideProgressDialog();
                    // A network failure gives one generic message regardless of the error.
                    ToastUtils.show(R.string.api_failed_hint);
                }
            }
        });
    }

    void validateCode(@NonNull final String phoneNumber, @NonNull final String code) {
        AnalyticsProxy.newEvent().setCategory("Account").setAction("ValidateCode").addLabel(phoneNumber).track();
        DaldeRioAnalytics.actionNamed("ValidateCode").put("u_id", phoneNumber).send();
        display.showProgressDialog();
        repository.getWrapped().validateCode(phoneNumber, code, new MomosoApiCallback() {

            @Override
            public void onFailed(@NonNull BaseResponse res, Response response) {
                // Same cast assumption as in sendCode, here for TokenResponse.
                onCodeValidateError((TokenResponse) res, response);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse res, Response response) {
                onCodeValidated((TokenResponse) res, response);
            }

            public void onCodeValidated(@NonNull TokenResponse res, Response response) {
                DaldeRioAnalytics.actionNamed("ValidateCode").succeed().send();
                if (!isDestroyed()) {
                    display.hideProgressDialog();
                    // The token from the server goes into the completion fragment's arguments
                    // along with the phone number, and both are later passed to sign-up.
                    display.replaceFragment(SignUpCompletionFragment.newInstance(phoneNumber, res.token));
                }
            }

            public void onCodeValidateError(@NonNull TokenResponse res, Response response) {
                DaldeRioAnalytics.actionNamed("ValidateCode").fail().send();
                if (!isDestroyed()) {
                    display.hideProgressDialog();
                    // Shows the server's error or message, such as a wrong code reply.
                    ToastUtils.show(res.getErrorOrMessage());
                }
            }

            @Override
            public void onNetworkFailure(RetrofitError error) {
                // Records the network failure as a failed validation, the same as a server
                // rejection.
                DaldeRioAnalytics.actionNamed("ValidateCode").fail().send();
                if (!isDestroyed()) {
                    display.hideProgressDialog();
                    // Network failures here show invalid_captcha_error, whereas sendCode shows
                    // api_failed_hint.
                    ToastUtils.show(R.string.invalid_captcha_error);
                }
            }
        });
    }


}
