/*
 * Handles the reply to a retried action for a view. A successful response replays the stored view
 * and JSON data through the host's handleEvent. A failed response toasts the server's error or
 * message, and a network failure toasts the retry prompt. Every branch is skipped while the host
 * is not resumed, so late replies make no change on screen.
 */
package com.dalderio.android.hybrid;

import android.support.annotation.NonNull;
import android.view.View;

import com.dalderio.android.R;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

class RetryActionCallback extends MomosoApiCallback<BaseResponse>{
    final Lightning outer;
    final View view;
    final JSONObject data;

    RetryActionCallback(Lightning lightning, View view, JSONObject data) {
        outer = lightning;
        this.view = view;
        this.data = data;
    }

    @Override
    public void onSuccess(@NonNull BaseResponse baseResponse, Response response) {
        if(outer.resumed) {
            outer.handleEvent(view, data);
        }
    }

    @Override
    public void onFailed(@NonNull BaseResponse baseResponse, Response response) {
        if(outer.resumed) {
            ToastUtils.showShort(baseResponse.getErrorOrMessage());
        }
    }

    @Override
    public void onNetworkFailure(RetrofitError error) {
        if(outer.resumed) {
            ToastUtils.showShort(R.string.network_error_please_retry);
        }
    }

}
