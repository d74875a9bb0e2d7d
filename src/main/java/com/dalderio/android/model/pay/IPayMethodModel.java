/*
 * Loads an order's payment methods asynchronously, handing a callback either the list or an error,
 * and can cancel loading.
 */
package com.dalderio.android.model.pay;

import com.dalderio.android.bean.payment.PayMethodBean;

import java.util.List;

public interface IPayMethodModel {
    void fetchPayMethods(String order, Callback cb);

    void cancel();

    interface Callback {
        void onPayMethodsLoaded(List<PayMethodBean> payMethods);

        void onError(Throwable throwable);
    }
}
