/*
 * Drives phone binding for ValidatePhoneActivity through three server calls on UserAPI: requesting
 * a code, validating it, and merging the social account with the phone. sendCode guards against
 * repeat requests by disabling the send button and starting a 60-second countdown before the
 * request goes out. submitValidationCode checks the form, sends the number and code, and on
 * success passes the returned token to mergeAccount. Most callbacks check isDestroyed before
 * touching the screen. The countdown is cancelled once a code is accepted or a code request fails.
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
import com.dalderio.android.user.UserResponse;
import com.dalderio.android.user.phonestatus.PhoneStatusResponse;
import com.dalderio.android.user.resp.TokenResponse;
import com.dalderio.android.widget.MomosoProgressDialog;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

@Deprecated
public class ValidatePhonePresenter extends ActivityPresenter<ValidatePhoneActivity
        , RetrofitRepoWrapper<UserAPI>> {

    /**
     * A new timer is created for each accepted send request, and the field is null until the first
     * one, hence the null checks before cancelling.
     */
    ValidatePhonePresenter$ValidationCodeCountDownTimer countDownTimer;
    /**
     * Created lazily by getProgressDialog and reused by the validate and merge flows; sendCode
     * uses its own dialog instead.
     */
    private MomosoProgressDialog progressDialog;

    public ValidatePhonePresenter(ValidatePhoneActivity display) {
        super(display);

        // The repository wraps UserAPI, and every server call here goes through getWrapped().
        repository = MomosoApiService.createRepository(UserAPI.class, getClass().getName());
    }

    void submitValidationCode() {
        if (display.isFormValid()) {
            final String phoneNum = display.getPhoneNumber();

            // The dialog is shown only if it is not already visible, so a repeated submit does not
            // show it twice.
            if (getProgressDialog().isShowing() == false) {
                getProgressDialog().show();
            }

            Timber.d("validate phone code, phone = %s", phoneNum);

            repository.getWrapped().validateBindPhoneCode(phoneNum, display.getValidationCode(), new MomosoApiCallback() {

                @Override
                public void onFailed(@NonNull BaseResponse response, Response rawResponse) {
                    // The callback receives a BaseResponse, which is cast here to the
                    // TokenResponse this endpoint returns.
                    onTokenFailure((TokenResponse) response, rawResponse);
                }

                @Override
                public void onSuccess(@NonNull BaseResponse response, Response rawResponse) {
                    onTokenSuccess((TokenResponse) response, rawResponse);
                }

                public void onTokenSuccess(@NonNull TokenResponse tokenResponse, Response rawResponse) {
                    // The timer is cancelled even if the screen is gone, so it stops ticking. The
                    // send button is then restored with its plain label.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    if (!isDestroyed()) {

                        display.setSendButtonEnabled(true);

                        // statuses 0 and 1 carry a token to merge the account with
                        switch (tokenResponse.status) {
                            // The progress dialog stays up through the merge call, and the merge
                            // callbacks dismiss it.
                            case 0:
                            case 1:
                                mergeAccount(phoneNum, tokenResponse.token);
                                break;
                            // Status 2 skips the merge: the dialog is closed and the form is
                            // cleared for another number.
                            case 2:
                                if (getProgressDialog().isShowing()) {
                                    getProgressDialog().dismiss();
                                }
                                display.resetForm();
                                break;
                        }
                    }
                }

                public void onTokenFailure(@NonNull TokenResponse tokenResponse, Response rawResponse) {
                    if (getProgressDialog().isShowing()) {
                        getProgressDialog().dismiss();
                    }

                    // Shows the server's error or message, or a generic network error when the
                    // server sent neither.
                    ToastUtils.showShort(tokenResponse.getErrorOrMessage() != null
                            ? tokenResponse.getErrorOrMessage()
                            : display.getContext().getString(R.string.network_unknown_error));
                }

                @Override
                public void onNetworkFailure(RetrofitError error) {
                    ToastUtils.showShort(R.string.network_unknown_error);

                    if (getProgressDialog().isShowing()) {
                        getProgressDialog().dismiss();
                    }
                }
            });
        }
    }

    void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Lazily creates one dialog bound to the display, so repeated calls share the same instance.
     */
    final MomosoProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new MomosoProgressDialog(display);
        }

        return progressDialog;
    }

    /**
     * The second parameter receives the token from the validation step, and the third argument is
     * passed as null.
     */
    private void mergeAccount(String destPhoneNum, String validationCode) {
        repository.getWrapped().mergeSocialOauth(destPhoneNum, validationCode, null,
                new MomosoApiCallback() {

                    @Override
                    public void onFailed(@NonNull BaseResponse response, Response rawResponse) {
                        onMergeFailure((UserResponse) response, rawResponse);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse response, Response rawResponse) {
                        onMergeSuccess((UserResponse) response, rawResponse);
                    }

                    public void onMergeSuccess(@NonNull UserResponse userResponse, Response rawResponse) {
                        if (!isDestroyed()) {
                            //refresh current account info
                            AccountManager.getInstance().fetchUserInfo();

                            if (getProgressDialog().isShowing()) {
                                getProgressDialog().dismiss();
                            }

                            display.finish();

                            ToastUtils.showShort(R.string.account_set_phone_bound);
                        }
                    }

                    public void onMergeFailure(@NonNull UserResponse userResponse, Response rawResponse) {
                        if (!isDestroyed()) {
                            display.finish();
                            if (getProgressDialog().isShowing()) {
                                getProgressDialog().dismiss();
                            }
                            // Shows the server's error or message when hasError reports one,
                            // otherwise a generic network error.
                            ToastUtils.showLong(userResponse.hasError()
                                    ? userResponse.getErrorOrMessage()
                                    : display.getString(R.string.network_unknown_error));
                        }
                    }

                    @Override
                    public void onNetworkFailure(RetrofitError error) {
                        if (!isDestroyed()) {

                            if (getProgressDialog().isShowing()) {
                                getProgressDialog().dismiss();
                            }
                            ToastUtils.showLong(R.string.network_bad_connection);
                        }
                    }
                });
    }

    void sendCode() {
        /**
         * first validate the phone.
         */
        if (display.isPhoneValid()) {
            // The sent-code hint is shown for every valid number, even when the button is disabled
            // and no request goes out.
            display.setCodeHintVisible(true);

            final String phoneNum = display.getPhoneNumber().trim();

            // An enabled send button is the guard against repeat requests. It stays disabled until
            // the timer finishes, a request fails, or a code is accepted.
            if (display.btnSendValidation.isEnabled()) {
                AnalyticsProxy.newEvent()
                        .setCategory("Account")
                        .setAction("SendCode")
                        .addLabel(phoneNum)
                        .track();

                DaldeRioAnalytics.actionNamed("SendCode")
                        .put("u_id", phoneNum)
                        .send();

                // The button is disabled before the request starts, so a second tap during the
                // call fails the check above.
                display.btnSendValidation.setEnabled(false);

                // Each request gets a fresh 60-second timer, and the field keeps only the latest,
                // which is the one cancel reaches.
                countDownTimer = new ValidatePhonePresenter$ValidationCodeCountDownTimer(display);

                countDownTimer.start();

                // A separate dialog for this request, held in a local variable so the callbacks
                // dismiss exactly this one.
                final MomosoProgressDialog progressDialog =
                        MomosoProgressDialog.createAndShow(display);

                repository.getWrapped().getBindPhoneCode(phoneNum, new MomosoApiCallback() {

                    @Override
                    public void onFailed(@NonNull BaseResponse response, Response rawResponse) {
                        onPhoneStatusFailure((PhoneStatusResponse) response, rawResponse);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse response, Response rawResponse) {
                        onPhoneStatusSuccess((PhoneStatusResponse) response, rawResponse);
                    }

                    public void onPhoneStatusSuccess(@NonNull PhoneStatusResponse phoneStatusResponse, Response rawResponse) {
                        progressDialog.dismiss();

                        DaldeRioAnalytics.actionNamed("SendCode")
                                .succeed()
                                .send();

                        if (!isDestroyed()) {
                            DaldeRioAnalytics.actionNamed("SendCode")
                                    .succeed()
                                    .send();
                        }
                    }

                    public void onPhoneStatusFailure(@NonNull PhoneStatusResponse phoneStatusResponse, Response rawResponse) {
                        progressDialog.dismiss();
                        // On failure the countdown stops and the button is re-enabled, so the user
                        // can ask for a new code at once.
                        countDownTimer.cancel();


                        DaldeRioAnalytics.actionNamed("SendCode")
                                .fail()
                                .send();
                        if (!isDestroyed()) {
                            if (phoneStatusResponse.getErrorOrMessage() != null) {
                                ToastUtils.showShort(phoneStatusResponse.getErrorOrMessage());
                            }

                            display.btnSendValidation.setEnabled(true);
                        }
                    }

                    @Override
                    public void onNetworkFailure(RetrofitError error) {
                        DaldeRioAnalytics.actionNamed("SendCode")
                                .succeed()
                                .send();

                        progressDialog.dismiss();
                        if (!isDestroyed()) {
                            countDownTimer.cancel();
                            ToastUtils.showShort(R.string.network_unknown_error);
                            display.btnSendValidation.setEnabled(true);
                        }
                    }
                });
            }
        }
    }
}
