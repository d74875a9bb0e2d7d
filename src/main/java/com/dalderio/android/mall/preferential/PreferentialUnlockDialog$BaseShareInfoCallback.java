/*
 * Shared response handling for the two share buttons. Each result is ignored once the dialog is no
 * longer showing, so a reply that arrives after close does not toast or share. On success the
 * share info goes to the subclass's onShareInfoReady. Server and network failures only show a
 * toast and leave the dialog open, so the user can tap a share button again.
 */
package com.dalderio.android.mall.preferential;

import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.share.data.ShareInfoResp;

import retrofit.RetrofitError;
import retrofit.client.Response;

abstract class PreferentialUnlockDialog$BaseShareInfoCallback extends MomosoApiCallback<ShareInfoResp> {

    PreferentialUnlockDialog dialog;

    public PreferentialUnlockDialog$BaseShareInfoCallback(@NonNull PreferentialUnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(@NonNull ShareInfoResp shareInfoResp, Response response) {
        if (!dialog.isShowing()) {
            return;
        }
        onShareInfoReady(shareInfoResp);
    }

    @Override
    public void onFailed(@NonNull ShareInfoResp errorResponse, Response response) {
        if (!dialog.isShowing()) {
            return;
        }
        ToastUtils.showShort(R.string.share_error);
    }

    @Override
    public void onNetworkFailure(RetrofitError retrofitError) {
        if (!dialog.isShowing()) {
            return;
        }
        ToastUtils.showShort(R.string.network_error);
    }

    protected abstract void onShareInfoReady(@NonNull ShareInfoResp shareInfoResp);
}
