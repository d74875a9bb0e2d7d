/*
 * Pays through Alipay Global: the server prepares the order and returns a Base64 parameter string,
 * which is decoded and run through the Alipay SDK on a worker thread before the result returns to
 * the UI thread. Outcomes reach PaymentManager as success, cancel, failure 256 for server or local
 * errors, or failure 512 for an unsuccessful SDK status.
 */
package com.dalderio.android.payment;

import android.app.Activity;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyProvider;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.Result;
import com.alipay.sdk.app.PayTask;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.dalderio.android.api.OrderAPI;
import com.dalderio.android.helper.CommonHelper;

import java.nio.charset.Charset;
import java.util.Map;

import org.json.JSONObject;

public class AliPayGlobalPaymentAction implements IPaymentAction {

    Activity activity;

    public AliPayGlobalPaymentAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void pay(PaymentType type, String orderId, Map<String, String> args) {
        VolleyAPI alipay = OrderAPI.pay(orderId, type, PaymentManager.SupportedPayment.ALIPAY_GLOBAL, args);
        VolleyRequest alipayRequest = new VolleyRequest<JSONObject>(activity, alipay, null, (o) -> {
            handleServerResponse(type, orderId, args, o);
        }, (e) -> {
            handleError(type, orderId, args, e);
        });
        // One 30-second attempt with no retries or backoff, so a pay request is never resent;
        // caching is off so each call reaches the server.
        alipayRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0));
        alipayRequest.setShouldCache(false);
        VolleyProvider.getInstance().addToQueue(alipayRequest, activity.getClass().getSimpleName());
    }

    private void handleServerResponse(PaymentType type, String orderId, Map args, JSONObject jo) {
        if (CommonHelper.hasError(jo)) {
            PaymentManager.getInstance(activity).notifyFailure(PaymentManager.SupportedPayment.ALIPAY_GLOBAL, type, 256, new RuntimeException("server failed"), "", orderId, args);
        } else {
            // PayTask.pay blocks until the Alipay flow returns, so it runs on this thread and only
            // the result handling is posted to the UI thread.
            new Thread("alipay action") {
                public void run () {
                    try {
                        // params_str is Base64-decoded with flag 0 (DEFAULT) and read as UTF-8;
                        // for example YT0x becomes a=1 and goes to PayTask as is.
                        String result = new PayTask(activity).pay(new String(Base64.decode(jo.optString("params_str").getBytes(Charset.forName("UTF-8")), 0), "UTF-8"));
                        activity.runOnUiThread(() -> {
                            handleResult(result, type, orderId, args);
                        });
                    } catch (Exception e) {
                        // Decoding or SDK exceptions end here as failure 256, reported from this
                        // worker thread.
                        PaymentManager.getInstance(activity).notifyFailure(PaymentManager.SupportedPayment.ALIPAY_GLOBAL, type, 256, new RuntimeException("server failed"), "", orderId, args);
                    }
                }

                void handleResult(String result, PaymentType type, String orderId, Map args) {
                    Result payResult = new Result(result);
                    if (TextUtils.equals(payResult.resultStatus, "9000")) {
                        PaymentManager.getInstance(activity).notifySuccess(PaymentManager.SupportedPayment.ALIPAY_GLOBAL, type, orderId, args);
                    } else if (TextUtils.equals(payResult.resultStatus, "6001")) {
                        // cancelled
                        PaymentManager.getInstance(activity).notifyCancel(PaymentManager.SupportedPayment.ALIPAY_GLOBAL, type, orderId, args);
                    } else {
                        // Any status but 9000 or 6001 is failure 512, with the SDK memo as the
                        // message.
                        PaymentManager.getInstance(activity).notifyFailure(PaymentManager.SupportedPayment.ALIPAY_GLOBAL, type, 512, new RuntimeException("server failed"), payResult.memo, orderId, args);
                    }
                }
            }.start();
        }
    }

    private void handleError(PaymentType type, String orderId, Map args, VolleyError e) {
        // Volley errors are failure 256 carrying the error and its message.
        PaymentManager.getInstance(activity).notifyFailure(PaymentManager.SupportedPayment.ALIPAY_GLOBAL, type, 256, e, e.getMessage(), orderId, args);
    }
}
