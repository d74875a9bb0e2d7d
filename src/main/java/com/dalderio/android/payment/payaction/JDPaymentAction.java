/*
 * Pays an order by opening a web payment page in MomosoWebActivity instead of calling an SDK,
 * after sending the Pay analytics event. No PaymentManager notification is sent from here.
 */
package com.dalderio.android.payment.payaction;

import android.app.Activity;

import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.payment.PaymentManager.SupportedPayment;
import com.dalderio.android.payment.PaymentType;
import com.dalderio.android.web.MomosoWebActivity;

import java.util.Map;

public class JDPaymentAction implements IPaymentAction {

    private Activity activity;

    public JDPaymentAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void pay(PaymentType type, String orderNumber, Map<String, String> extras) {
        DaldeRioAnalytics.actionNamed("Pay").put("order_id",
                orderNumber).put("pay_type",
                SupportedPayment.JDPAY.getName()).send();
        // WITHOUT_TAX opens the page with type=order. Every other PaymentType, null included, gets
        // type=tax, because WITHOUT_TAX.equals(null) is false.
        if (PaymentType.WITHOUT_TAX.equals(type)) {
            MomosoWebActivity.open(activity, "https://m.store.example/pay/jd/" + orderNumber + "?type=order");
        } else {
            MomosoWebActivity.open(activity, "https://m.store.example/pay/jd/" + orderNumber + "?type=tax");
        }
    }
}
