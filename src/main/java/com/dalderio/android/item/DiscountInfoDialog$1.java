/*
 * Receives the discount-info API result for one DiscountInfoDialog and hands it back to it. A
 * successful response goes to showDiscountInfo, a failed one to dismissIfAdded, and a network
 * error shows a short toast and dismisses. Every path checks isAdded, either in the dialog or
 * here, so a reply that arrives after the dialog has left its activity touches no views.
 */
package com.dalderio.android.item;

import android.support.annotation.NonNull;
import com.dalderio.android.R;

import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.item.data.DiscountInfoResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

class DiscountInfoDialog$1 extends MomosoApiCallback {
    final DiscountInfoDialog dialog;

    DiscountInfoDialog$1(DiscountInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(@NonNull BaseResponse response, Response retrofitResponse) {
        // The cast assumes the API delivers a DiscountInfoResponse for this request; any other
        // BaseResponse type would throw ClassCastException.
        dialog.showDiscountInfo((DiscountInfoResponse) response, retrofitResponse);
    }

    @Override
    public void onFailed(@NonNull BaseResponse response, Response retrofitResponse) {
        dialog.dismissIfAdded((DiscountInfoResponse) response, retrofitResponse);
    }

    @Override
    public void onNetworkFailure(RetrofitError error) {
        if (this.dialog.isAdded()) {
            com.dalderio.android.common.ToastUtils.showShort( R.string.toast_network_error);
            this.dialog.dismiss();
        }
    }
}
