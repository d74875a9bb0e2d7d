/*
 * Callback for the share-info request issued by HongBaoPresenter.loadShareInfo. On success, and
 * only while the dialog is still showing, it shows the content and stores the response in the
 * presenter. A failure reply and a network failure both go to showLoadError, which closes the
 * progress dialog and shows the error panel.
 */
package com.dalderio.android.order;

import android.support.annotation.NonNull;

import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.share.data.ShareInfoResp;

import retrofit.RetrofitError;
import retrofit.client.Response;

class HongBaoPresenter$1 extends MomosoApiCallback<ShareInfoResp> {
    final HongBaoPresenter presenter;

    HongBaoPresenter$1(HongBaoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailed(@NonNull ShareInfoResp t, Response response) {
        onShareInfoIgnored(t, response);
    }

    @Override
    public void onSuccess(@NonNull ShareInfoResp t, Response response) {
        onShareInfoReceived(t, response);
    }

    @Override
    public void onNetworkFailure(RetrofitError error) {
        presenter.showLoadError();
    }

    public void onShareInfoReceived(@NonNull final ShareInfoResp t,
                                    Response response) {
        if (presenter.display.isDialogShowing()) {
            presenter.display.showContent();
            presenter.shareInfoHongBao = t;
            // The progress dialog closes only once the invitation data is also present, so
            // whichever of the two requests finishes last dismisses it. On a reload, invitation
            // data kept from an earlier load already counts as present.
            if (presenter.progressDialog.isShowing() && presenter.invitationShareInfo != null) {
                presenter.progressDialog.dismiss();
            }
        }
    }

    public void onShareInfoIgnored(
            @NonNull final ShareInfoResp t,
            Response response) {
        presenter.showLoadError();
    }
}
