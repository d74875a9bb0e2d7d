/*
 * Handles the reply to the brand unsubscribe request sent by BrandSubscribeView$1. A failure shows
 * a toast with the server's error or message, or a network error string. A success reports the
 * brand through SubscriptionChangedEvent.unsubscribeBrand and returns the view to its unfollowed
 * text and listener. Each handler first checks the view's detached flag, so a reply that arrives
 * after the view has left its window changes nothing.
 */
package com.dalderio.android.search.filter.widget;

import android.support.annotation.NonNull;
import com.dalderio.android.R;

import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.subscribe.event.SubscriptionChangedEvent;

import retrofit.RetrofitError;
import retrofit.client.Response;

class BrandSubscribeView$1$1 extends MomosoApiCallback<BaseResponse> {

    final BrandSubscribeView$1 listener;

    BrandSubscribeView$1$1(BrandSubscribeView$1 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onFailed(@NonNull BaseResponse baseResponse, Response response) {
        if(!listener.view.detached)
            ToastUtils.showShort(baseResponse.getErrorOrMessage());
    }

    @Override
    public void onNetworkFailure(RetrofitError error) {
        if(!listener.view.detached)
            ToastUtils.showShort(R.string.toast_network_error);
    }

    @Override
    public void onSuccess(@NonNull BaseResponse baseResponse, Response response) {
        if(!listener.view.detached) {
            SubscriptionChangedEvent.unsubscribeBrand(listener.view.brand);
            listener.view.setText(listener.view.text);
            // Without this swap the next click would send another unsubscribe instead of
            // subscribing.
            listener.view.setOnClickListener(listener.view.subscribeListener);
        }
    }
}
