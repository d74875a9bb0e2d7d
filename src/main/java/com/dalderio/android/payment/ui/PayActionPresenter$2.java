/*
 * Handles the order fetch made after a no-tax payment succeeds when no cached order exists.
 * Success opens the pay result screen for the returned order, and a network failure or failed
 * response closes the activity. Each branch first checks that the presenter is not destroyed,
 * since the reply can arrive after the screen is gone.
 */
package com.dalderio.android.payment.ui;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.order.data.OrderResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

class PayActionPresenter$2 extends MomosoApiCallback<OrderResponse> {
    final PayActionPresenter presenter;

    PayActionPresenter$2(PayActionPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@NonNull OrderResponse orderResponse, Response rep) {
        if (!this.presenter.isDestroyed()) {
            PayActionPresenter.openPayResultOf(this.presenter, orderResponse.order);
        }
    }

    @Override
    public void onNetworkFailure(RetrofitError e) {
        if (!this.presenter.isDestroyed()) {
            this.presenter.display.finish();
        }
    }

    @Override
    public void onFailed(@NonNull OrderResponse orderResponse, Response rep) {
        if (!this.presenter.isDestroyed()) {
            this.presenter.display.finish();
        }
    }
}
