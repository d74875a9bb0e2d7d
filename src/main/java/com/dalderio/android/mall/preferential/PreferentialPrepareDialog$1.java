/*
 * Receives the reply to the mall lookup started by PreferentialPrepareDialog.loadMall. It either
 * hands the mall and its first extra coupon to the dialog's callback, or shows a toast when there
 * is no coupon or the network fails. Each handler first checks that the dialog is still showing,
 * so a reply arriving after the user cancelled does nothing. Each handler that passes that check
 * ends by dismissing the dialog.
 */
package com.dalderio.android.mall.preferential;

import android.support.annotation.NonNull;

import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.mall.MallResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

// Handles the mall response for PreferentialPrepareDialog
class PreferentialPrepareDialog$1 extends MomosoApiCallback<MallResponse> {

    /**
     * The dialog that started the request; its callback field is read directly here when the reply
     * arrives.
     */
    final PreferentialPrepareDialog dialog;

    PreferentialPrepareDialog$1(PreferentialPrepareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(@NonNull MallResponse response, Response httpResponse) {
        if (!dialog.isShowing()) {
            return;
        }

        // A null mall, a null coupon holder or an empty extraCoupons list all count as nothing to
        // prepare, and the callback is not called.
        if (response.mall == null
                || response.mall.getMallCoupons() == null
                || CollectionUtils.isNullOrEmpty(response.mall.getMallCoupons().extraCoupons)) {
            ToastUtils.showShort(R.string.pref_no_prepare);
            dialog.dismiss();
            return;
        }

        // With no callback set, a successful load simply dismisses the dialog without handing the
        // coupon anywhere.
        if (dialog.callback != null) {
            dialog.callback.onPrepared(response.mall, response.mall.getMallCoupons().extraCoupons.get(0));
        }
        dialog.dismiss();
    }

    @Override
    public void onFailed(@NonNull MallResponse response, Response httpResponse) {
        if (!dialog.isShowing()) {
            return;
        }
        ToastUtils.showShort(R.string.pref_no_prepare);
        dialog.dismiss();
    }

    @Override
    public void onNetworkFailure(RetrofitError error) {
        if (!dialog.isShowing()) {
            return;
        }
        ToastUtils.showShort(R.string.network_error);
        dialog.dismiss();
    }
}
