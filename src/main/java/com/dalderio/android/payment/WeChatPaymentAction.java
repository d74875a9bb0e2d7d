/*
 * Runs an in-app WeChat payment: pay first checks that the WeChat app is installed and supports
 * the payment API, then posts a pay request to the order server while a progress dialog shows. A
 * successful response goes to sendPayRequest, which builds a PayReq from the response's info
 * object through buildPayReq and buildExtrasJson and hands it to the WeChat SDK, and a network
 * error goes to onOrderError. Every failure is reported to PaymentManager.notifyFailure with the
 * WECHAT payment, the type, the order id and the extras, and every path after the request is
 * queued dismisses the dialog.
 */
package com.dalderio.android.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.helper.CommonHelper;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyProvider;
import android.support.volley.VolleyRequest;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.dalderio.android.R;
import com.dalderio.android.api.OrderAPI;
import com.dalderio.android.share.ShareProvider;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class WeChatPaymentAction implements IPaymentAction {
    private Activity activity;

    public WeChatPaymentAction(Activity activity) {
        this.activity = activity;
    }

    @Override public void pay(PaymentType type, String id, Map<String, String> extras) {
        IWXAPI api = ShareProvider.getInstance().getWechatApi((Context) activity);

        // -1 means WeChat is ready to pay
        int msgId = -1;
        // The install check comes first, so a missing app reports the not-installed message and
        // the API support check is skipped.
        if (! api.isWXAppInstalled()) {
            msgId = R.string.error_not_install_wechat;
        } else {
            if (! api.isWXAppSupportAPI()) {
                msgId = R.string.error_not_support_payment_by_wechat;
            }
        }

        // A message id here means the payment cannot start, so the user sees a short toast and the
        // failure is reported with code 768 and an empty message, without any server call.
        if (-1 != msgId) {
            Toast.makeText(activity, msgId, Toast.LENGTH_SHORT).show();
            PaymentManager.getInstance(activity).notifyFailure(PaymentManager.SupportedPayment.WECHAT, type,
                    768, new RuntimeException(""), "",
                    id, extras);
        } else {
            // The request headers start with the device IP and the extras are merged after it, so
            // an extras entry named ip replaces the detected address.
            HashMap<String, String> headers = new HashMap<>(1);
            headers.put("ip", CommonHelper.getIPAddress(true));

            // put other extras data
            if (extras != null && !extras.isEmpty()) {
                headers.putAll(extras);
            }

            final VolleyAPI volleyAPI = OrderAPI.pay(id, type, PaymentManager.SupportedPayment.WECHAT, headers);
            // The dialog is indeterminate and cancelable, and it is passed into both callbacks so
            // whichever one runs can dismiss it.
            final ProgressDialog dialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.dialog_loading_order), true, true);

            // The response listener goes to sendPayRequest and the error listener to onOrderError,
            // and both run after pay has returned.
            final VolleyRequest request = new VolleyRequest<JSONObject>(activity, volleyAPI, null,
                    response -> sendPayRequest(api, type, id, dialog, extras, response),
                    error -> onOrderError(dialog, type, id, extras, error));

            // A 30 second timeout with zero retries and zero backoff means the pay order is sent
            // once, and caching is off so every call reaches the server.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0));
            request.setShouldCache(false);
            // The request is tagged with the activity's simple class name, which groups the
            // requests from this screen under one tag in the queue.
            VolleyProvider.getInstance().addToQueue(request, activity.getClass().getSimpleName());
        }
    }

    /**
     * Handles an HTTP success: a body that the helper flags as an error is reported with code 256
     * and "server failed", and any other body has its info object built into a PayReq and sent to
     * WeChat.
     */
    void sendPayRequest(IWXAPI api, PaymentType paymentType, String orderId,
                        ProgressDialog dialog, Map<String, String> extras, JSONObject response) {
        if (com.dalderio.android.helper.CommonHelper.hasError(response)) {
            dialog.dismiss();
            PaymentManager.getInstance(activity).notifyFailure(PaymentManager.SupportedPayment.WECHAT, paymentType,
                    256, new RuntimeException("server failed"),
                    "", orderId, extras);
        } else {
            try {
                JSONObject info = response.optJSONObject("info");
                // When sendReq returns false the SDK did not take the request, so this case toasts
                // and reports code 768 in the same way as the pre-checks in pay.
                if (! api.sendReq(buildPayReq(paymentType, orderId, info))) {
                    Toast.makeText(activity, R.string.error_fail_on_access_wechat_api, Toast.LENGTH_SHORT).show();
                    PaymentManager.getInstance(activity).notifyFailure(PaymentManager.SupportedPayment.WECHAT, paymentType,
                            768, new RuntimeException(""), "",
                            orderId, extras);
                }
            } catch (Exception e) {
                // Any exception while building or sending is logged and reported with code 256 and
                // the exception's message, including the NullPointerException that buildPayReq
                // throws when info is missing.
                Timber.w(e.getMessage(), e);
                PaymentManager.getInstance(activity).notifyFailure(PaymentManager.SupportedPayment.WECHAT, paymentType,
                        256, e, e.getMessage(),
                        orderId, extras);
            } finally {
                // The finally block dismisses the dialog after a sent request, a rejected sendReq
                // and an exception alike.
                dialog.dismiss();
            }
        }
    }

    /**
     * Handles a network or HTTP failure by dismissing the dialog and reporting code 256 with the
     * Volley error and its message, which may be null.
     */
    void onOrderError(ProgressDialog dialog, PaymentType paymentType, String id, Map<String, String> extras, VolleyError error) {
        dialog.dismiss();
        PaymentManager.getInstance(activity).notifyFailure(PaymentManager.SupportedPayment.WECHAT, paymentType,
            256, error, error.getMessage(),
            id, extras);
    }

    /**
     * Copies each WeChat order field from the server's info object by key, and because optString
     * returns an empty string for a missing key, a partial response still builds a request.
     */
    private PayReq buildPayReq(PaymentType paymentType, String id, JSONObject info) {
        final PayReq req = new PayReq();
        req.appId = info.optString("appid");
        req.partnerId = info.optString("partnerid");
        req.prepayId = info.optString("prepayid");
        req.nonceStr = info.optString("noncestr");
        req.timeStamp = info.optString("timestamp");
        req.packageValue = info.optString("package");
        req.sign = info.optString("sign");

        JSONObject extras = new JSONObject();
        try {
            extras.put("id", id);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // The same JSON string, which holds the type, the order id under extras and a timestamp,
        // goes into both transaction and extData.
        req.transaction = buildExtrasJson(paymentType, extras);
        req.extData = req.transaction;

        return req;
    }

    /**
     * Adds type first, then extras when it is not null, then tx as the current epoch milliseconds,
     * so the string differs between calls, and a JSONException keeps the fields already added.
     */
    private String buildExtrasJson(PaymentType paymentType, JSONObject extras) {
        JSONObject data = new JSONObject();

        try {
            data.put("type", paymentType.getValue());
            if (extras != null) {
                data.put("extras", extras);
            }
            data.put("tx", System.currentTimeMillis());
        } catch (JSONException elp) {
        }

        return data.toString();
    }
}
