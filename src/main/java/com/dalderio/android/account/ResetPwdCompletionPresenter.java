/*
 * Sends the final password-reset request for the fragment. submitReset validates through the
 * fragment, logs the attempt to two analytics sinks keyed by phone number, shows a progress dialog
 * and calls UserAPI.resetPassword with the phone number, token and new password. Each of the three
 * callback outcomes logs a result event and dismisses the dialog. Success closes the host activity
 * if the view is still active; failures show a toast with the server's message or a network error
 * string.
 */
package com.dalderio.android.account;

import android.support.annotation.NonNull;
import com.dalderio.android.R;

import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.base.FragmentPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.user.UserAPI;
import com.dalderio.android.widget.MomosoProgressDialogHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;

public final class ResetPwdCompletionPresenter extends FragmentPresenter<ResetPwdCompletionFragment, RetrofitRepoWrapper<UserAPI>> {

    public ResetPwdCompletionPresenter(ResetPwdCompletionFragment fragment) {
        // The repository is built with this class's simple name as the tag given to
        // createRepository.
        super(fragment,
                MomosoApiService.createRepository(UserAPI.class, "ResetPwdCompletionPresenter"));
    }

    void submitReset() {
        if (!display.validateInput()) {
            return;
        }

        // Captured as a final local so the asynchronous callbacks log the same value when they run
        // later.
        final String phoneNumber = display.getPhoneNumber();

        AnalyticsProxy.newEvent()
                .setCategory("Account")
                .setAction("ForgetPwd")
                .addLabel(phoneNumber)
                .track();

        DaldeRioAnalytics
                .actionNamed("ForgetPwd")
                .put("u_id", phoneNumber)
                .send();

        // The dialog is shown before the request, so every callback branch must dismiss it; each
        // of the three below does.
        MomosoProgressDialogHelper.showProgress(fragment.getActivity());
        repository.getWrapped().resetPassword(
                phoneNumber,
                display.getToken(),
                display.getPassword(),
                new MomosoApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(@NonNull BaseResponse response, Response body) {
                        DaldeRioAnalytics
                                .actionNamed("ForgetPwd")
                                .put("u_id", phoneNumber)
                                .succeed()
                                .send();

                        MomosoProgressDialogHelper.dismissProgress();
                        // The response can arrive after the fragment has left the screen, so
                        // getActivity is used only while the view is active.
                        if (isViewActive()) {
                            fragment.getActivity().finish();
                        }

                    }

                    @Override
                    public void onFailed(@NonNull BaseResponse response, Response body) {
                        DaldeRioAnalytics
                                .actionNamed("ForgetPwd")
                                .put("u_id", phoneNumber)
                                .fail()
                                .send();

                        MomosoProgressDialogHelper.dismissProgress();
                        // On failure the screen stays open with its input intact, so the user can
                        // correct it and resubmit.
                        ToastUtils.showLong(response.getErrorOrMessage());
                    }

                    @Override
                    public void onNetworkFailure(RetrofitError error) {
                        DaldeRioAnalytics
                                .actionNamed("ForgetPwd")
                                .put("u_id", phoneNumber)
                                .fail()
                                .send();

                        MomosoProgressDialogHelper.dismissProgress();
                        // A network failure gets a fixed string instead of a server message,
                        // because no BaseResponse is available here.
                        ToastUtils.showLong(R.string.toast_network_error);
                    }
                });
    }
}
