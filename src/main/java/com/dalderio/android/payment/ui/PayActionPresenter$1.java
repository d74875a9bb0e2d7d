/*
 * Receives the order's payment methods from the server. On success, if the presenter is not
 * destroyed and the list is not null, it keeps only the supported methods and hands them to the
 * activity's adapter.
 */
package com.dalderio.android.payment.ui;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dalderio.android.data.DefaultMomosoApiCallback;
import com.dalderio.android.order.data.PaymentMethodsResponse;

import retrofit.client.Response;

class PayActionPresenter$1 extends DefaultMomosoApiCallback<PaymentMethodsResponse> {
    final PayActionPresenter presenter;

    PayActionPresenter$1(PayActionPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@NonNull PaymentMethodsResponse response, Response rep) {
        if (!this.presenter.isDestroyed() && null != response.paymentMethods) {
            this.presenter.display.setPaymentMethods(PayActionPresenter.filterSupportedMethodsOf(this.presenter, response.paymentMethods));
        }
    }
}
