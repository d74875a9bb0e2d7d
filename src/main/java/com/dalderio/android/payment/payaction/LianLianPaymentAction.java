/*
 * Pays an order by opening a web page in MomosoWebActivity with the order number in its URL
 * fragment, after sending the Pay analytics event. The only result is the opened page;
 * PaymentManager is never notified here.
 */
package com.dalderio.android.payment.payaction;

import android.app.Activity;

import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.payment.PaymentManager.SupportedPayment;
import com.dalderio.android.payment.PaymentType;
import com.dalderio.android.web.MomosoWebActivity;

import java.util.Map;

public class LianLianPaymentAction implements IPaymentAction{

    private Activity activity;

    public LianLianPaymentAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void pay(PaymentType type, String orderNumber, Map<String, String> extras) {
        DaldeRioAnalytics.actionNamed("Pay").put("order_id",
                orderNumber).put("pay_type",
                SupportedPayment.LIANLIAN.getName()).send();
        // WITHOUT_TAX ends the fragment path with /order. Any other type, null included, ends it
        // with /tax.
        if (PaymentType.WITHOUT_TAX.equals(type)) {
            MomosoWebActivity.open(activity, "https://m.store.example/#lianlian/" + orderNumber + "/order");
        } else {
            MomosoWebActivity.open(activity, "https://m.store.example/#lianlian/" + orderNumber + "/tax");
        }
    }
}
