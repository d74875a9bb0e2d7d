/*
 * Callback for the redeem request. Both success and failure act on the presenter's display only
 * while the presenter is not destroyed. Success also requires the screen to be started; it then
 * clears the input, refreshes user info and opens a success screen chosen by couponType. Failures
 * show a toast instead.
 */
package com.dalderio.android.invitation;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import com.dalderio.android.R;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.invitation.resp.InvitationCodeResp;

import retrofit.RetrofitError;
import retrofit.client.Response;

class InputInvitationPresenter$1
        extends MomosoApiCallback<InvitationCodeResp> {
    final InputInvitationPresenter presenter;

    InputInvitationPresenter$1(InputInvitationPresenter owner) {
        presenter = owner;
    }

    @Override
    public void onSuccess(@NonNull InvitationCodeResp data, Response response) {
        onRedeemSuccess(data, response);
    }

    @Override
    public void onFailed(@NonNull InvitationCodeResp data, Response response) {
        onRedeemError(data, response);
    }

    @Override
    public void onNetworkFailure(RetrofitError error) {
        // A network failure has no response body, so the generic error string is shown.
        if (!presenter.isDestroyed())
            presenter.display.showToast(presenter.display.getString(R.string.error));
    }

    public void onRedeemSuccess(@NonNull InvitationCodeResp data, Response response) {
        if (!presenter.isDestroyed() && presenter.display.isStarted()) {
            presenter.display.clearInput();
            AccountManager.getInstance().fetchUserInfo();
            // Only "coupon" and "invitation" open a follow-up screen, and each receives the
            // response as its data. An empty or other couponType leaves the user on this screen
            // with the input already cleared.
            if (!TextUtils.isEmpty(data.couponType)) {
                if (data.couponType.equals("coupon")) {
                    presenter.display.startActivity(InvitationCouponSuccessActivity.createIntent(presenter.display, data));
                } else if (data.couponType.equals("invitation")) {
                    presenter.display.startActivity(InvitationCommissionSuccessActivity.createIntent(presenter.display, data));
                }
            }
        }
    }

    public void onRedeemError(@NonNull InvitationCodeResp data, Response response) {
        if (!presenter.isDestroyed())
            presenter.display.showToast(data.hasError() ? data.getError() : presenter.display.getString(R.string.error));
    }
}
