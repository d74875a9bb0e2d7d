/*
 * Pays through domestic Alipay: the server returns order fields under info, buildOrderInfo joins
 * them into the quoted key=value string handed to PayTask, and the SDK result is mapped to a
 * PaymentManager notification. The Volley listeners run the server step, a new thread runs the
 * blocking PayTask call, and runOnUiThread brings the result back. Server and local failures are
 * reported with code 256, an unsuccessful SDK result with 512.
 */
package com.dalderio.android.payment;

import android.app.Activity;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyProvider;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;

import com.alipay.sdk.Result;
import com.alipay.sdk.app.PayTask;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.api.OrderAPI;
import com.dalderio.android.helper.CommonHelper;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class AliPayPaymentAction implements IPaymentAction {

    Activity activity;

    public AliPayPaymentAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void pay(PaymentType type, String orderId, Map<String, String> args) {
        VolleyAPI alipay = OrderAPI.pay(orderId, type, PaymentManager.SupportedPayment.ALIPAY, args);
        VolleyRequest alipayRequest = new VolleyRequest(activity, alipay, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A server-side error flag stops the flow before the SDK is started and is
                // reported as failure 256 with an empty message.
                if (CommonHelper.hasError(response)) {
                    PaymentManager.getInstance(activity).notifyFailure(PaymentManager.SupportedPayment.ALIPAY, type, 256, new RuntimeException("server failed"), "", orderId, args);
                } else {
                    new Thread("alipay action") {
                        public void run () {
                            try {
                                // If info is missing, optJSONObject yields null and buildOrderInfo
                                // throws inside this try, so the payment is reported as failure
                                // 256 instead of ending the thread uncaught.
                                String result = new PayTask(activity).pay(buildOrderInfo(response.optJSONObject("info")));
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Result payResult = new Result(result);
                                        // "9000" leads to success and "6001" to cancel; every
                                        // other value is reported as failure 512 with payResult.memo
                                        // as the message.
                                        if (TextUtils.equals(payResult.resultStatus, "9000")) {
                                            PaymentManager.getInstance(activity).notifySuccess(PaymentManager.SupportedPayment.ALIPAY, type, orderId, args);
                                        } else if (TextUtils.equals(payResult.resultStatus, "6001")) {
                                            // cancelled
                                            PaymentManager.getInstance(activity).notifyCancel(PaymentManager.SupportedPayment.ALIPAY, type, orderId, args);
                                        } else {
                                            PaymentManager.getInstance(activity).notifyFailure(PaymentManager.SupportedPayment.ALIPAY, type, 512, new RuntimeException("server failed"), payResult.memo, orderId, args);
                                        }
                                    }
                                });

                            } catch (Exception e) {
                                // This report is made from the worker thread, unlike the result
                                // handling posted above.
                                PaymentManager.getInstance(activity).notifyFailure(PaymentManager.SupportedPayment.ALIPAY, type, 256, new RuntimeException("server failed"), "", orderId, args);
                            }
                        }
                    }.start();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PaymentManager.getInstance(activity).notifyFailure(PaymentManager.SupportedPayment.ALIPAY, type, 256, error, error.getMessage(), orderId, args);
            }
        });
        // A 30-second timeout with no retries and no backoff, so the pay request is never resent
        // automatically; with caching off each call reaches the server.
        alipayRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0));
        alipayRequest.setShouldCache(false);
        VolleyProvider.getInstance().addToQueue(alipayRequest, activity.getClass().getSimpleName());
    }

    /**
     * Builds key="value" pairs joined by & in a fixed order; for example partner p1 and subject S
     * give partner="p1"&seller_id=""&...&subject="S"&.... Absent fields still appear with nothing
     * between the quotes, and values other than return_url and sign are inserted without encoding.
     */
    final String buildOrderInfo(JSONObject jo) {
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"")
                .append(jo.optString("partner")).append("\"")
                .append("&seller_id=\"")
                .append(jo.optString("seller_id")).append("\"")
                .append("&out_trade_no=\"")
                .append(jo.optString("out_trade_no")).append("\"")
                .append("&subject=\"")
                .append(jo.optString("subject")).append("\"")
                .append("&body=\"")
                .append(jo.optString("body")).append("\"")
                .append("&total_fee=\"")
                .append(jo.optString("total_fee")).append("\"")
                .append("&notify_url=\"")
                .append(jo.optString("notify_url")).append("\"")
                .append("&service=\"")
                .append(jo.optString("service")).append("\"")
                .append("&payment_type=\"")
                .append(jo.optString("payment_type")).append("\"")
                .append("&_input_charset=\"")
                .append(jo.optString("_input_charset")).append("\"")
                .append("&it_b_pay=\"")
                .append(jo.optString("it_b_pay")).append("\"");
        // return_url is added only when non-empty and is URL-encoded with the platform default
        // charset, since the one-argument URLEncoder.encode takes no charset.
        String returnUrl = jo.optString("return_url");
        if (!TextUtils.isEmpty(returnUrl)) {
            sb.append("&return_url=\"")
                    .append(URLEncoder.encode(returnUrl))
                    .append("\"");
        }
        // show_url is likewise optional but appended without encoding.
        String show_url = jo.optString("show_url");
        if (!TextUtils.isEmpty(show_url)) {
            sb.append("&show_url=\"")
                    .append(show_url)
                    .append("\"");
        }

        // sign is URL-encoded by the support helper, and sign_type is always the literal RSA,
        // never read from info.
        sb.append("&sign=\"")
                .append(android.support.helper.CommonHelper.urlEncode(jo.optString("sign"))).append("\"")
                .append("&sign_type=\"RSA\"");
        return sb.toString();
    }
}
