package com.dalderio.android.distribution.widget;

import android.support.annotation.NonNull;

import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.share.widget.MomosoShareActivity;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback for share info. Success opens the share activity, an API failure only dismisses the
 * progress dialog, and a
 * network failure shows the error as a toast.
 */
class ShareInfoCallback extends MomosoApiCallback {
    final ShareDialogPresenter presenter;

    ShareInfoCallback(ShareDialogPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Casts to ShareInfoResp, so a BaseResponse of any other type would throw ClassCastException
     * here.
     */
    @Override
    public void onFailed(@NonNull BaseResponse baseResp, Response response) {
        if (presenter.progressDialog.isShowing()) {
            presenter.progressDialog.dismiss();
        }
        // onShareInfoIgnored has an empty body, so the dismissal above is the only visible effect
        // of an API failure.
        onShareInfoIgnored((ShareInfoResp)baseResp, response);
    }

    @Override
    public void onSuccess(@NonNull BaseResponse baseResp, Response response) {
        startShareActivity((ShareInfoResp)baseResp, response);
    }

    /**
     * Dismissing the progress dialog and starting the activity both happen only while the share
     * dialog is still showing; if it has closed, neither is done.
     */
    public void startShareActivity(@NonNull ShareInfoResp infoResp, Response response) {
        if (presenter.display.isDialogShowing()) {
            if (presenter.progressDialog.isShowing()) {
                presenter.progressDialog.dismiss();
            }
            MomosoShareActivity.startWithInfo(presenter.display.getContext(), infoResp);
        }
    }

    public void onShareInfoIgnored(@NonNull ShareInfoResp infoResp, Response response) {}

    @Override
    public void onNetworkFailure(RetrofitError error) {
        if (presenter.progressDialog.isShowing()) {
            presenter.progressDialog.dismiss();
        }
        // The error toast appears only while the share dialog is still showing.
        if (presenter.display.isDialogShowing()) {
            presenter.display.showToast(error.getMessage());
        }
    }

};
