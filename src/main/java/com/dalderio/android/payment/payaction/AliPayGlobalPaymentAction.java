/*
 * Starts an Alipay payment for an order using an order string that the server prepares in full.
 * pay sends a Pay analytics event, then asks DynamicAPI for the order's payment data. On a
 * successful response it decodes the Base64 field params_str as UTF-8 and passes it to the Alipay
 * SDK's PayTask on a worker thread. The SDK's result string is parsed on the UI thread and
 * reported to PaymentManager for ALIPAY_GLOBAL as success, cancel or failure.
 */
package com.dalderio.android.payment.payaction;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.Result;
import com.alipay.sdk.app.PayTask;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.payment.PaymentManager;
import com.dalderio.android.payment.PaymentManager.SupportedPayment;
import com.dalderio.android.payment.PaymentType;
import com.dalderio.android.template.DynamicAPI;
import com.dalderio.android.template.DynamicAPIService;

import java.nio.charset.Charset;
import java.util.Map;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AliPayGlobalPaymentAction implements IPaymentAction{

    /**
     * Strong reference held for the whole request. It is used to build PayTask, to post back to
     * the UI thread and to look up PaymentManager.
     */
    Activity activity;

    public AliPayGlobalPaymentAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void pay(final PaymentType type, final String orderNumber, final Map<String, String> extras) {
        // The event is sent before the server call, so it is logged even when the request later
        // fails.
        DaldeRioAnalytics.actionNamed("Pay").put("order_id",
                orderNumber).put("pay_type",
                SupportedPayment.ALIPAY_GLOBAL.getName()).send();
        // The service is created under this class's name, and the anonymous Callback receives
        // Retrofit's success or failure for the request.
        DynamicAPIService.createService(DynamicAPI.class, getClass().getName())
                .getWrapped().pay(orderNumber, type.getValue(),
                SupportedPayment.ALIPAY_GLOBAL.getName(), extras, new Callback<JSONObject>() {
                    @Override
                    public void success(final JSONObject data, Response response) {
                        handleResponse(data, response);
                    }

                    void handleResponse(final JSONObject data, Response response) {
                        // A response the server marks as failed stops here with code 256, and the
                        // SDK is never called.
                        if(BaseResponse.isFailed(data)) {
                            PaymentManager.getInstance(activity).notifyFailure(SupportedPayment.ALIPAY_GLOBAL,
                                    type, 256, new RuntimeException("server failed"), "", orderNumber, extras);
                        } else {
                            // PayTask runs on its own named thread rather than on the thread that
                            // delivered the callback.
                            new Thread("alipay global action") {
                                @Override
                                public void run() {
                                    try {
                                        // params_str holds Base64 text, and its decoded bytes are
                                        // read back as a UTF-8 string for PayTask. A missing key
                                        // gives an empty string, so PayTask receives an empty
                                        // order.
                                        String tradeInfo = new PayTask(activity).pay(new String(
                                                Base64.decode(data.optString("params_str").getBytes(Charset.forName("UTF-8")), Base64.DEFAULT),
                                                "UTF-8"));
                                        // Result handling is posted to the UI thread; the lambda
                                        // captures the effectively final tradeInfo.
                                        activity.runOnUiThread(() -> handleResult(tradeInfo, type, orderNumber, extras));
                                    } catch (Exception e) {
                                        // A decoding or SDK exception is reported as code 256 with
                                        // the message "server failed", exactly like a server
                                        // failure; the caught exception itself is not passed on.
                                        PaymentManager.getInstance(activity).notifyFailure(SupportedPayment.ALIPAY_GLOBAL,
                                                type, 256, new RuntimeException("server failed"), "", orderNumber, extras);
                                    }
                                }

                                final void handleResult(String tradeInfo, PaymentType type, String orderNumber, Map extras) {
                                    // Result parses the SDK's returned string into resultStatus
                                    // and memo.
                                    Result result = new Result(tradeInfo);
                                    // Status "9000" is reported as success and "6001" as cancel.
                                    // Any other status, including null (TextUtils.equals is
                                    // null-tolerant), becomes failure code 512 carrying the SDK
                                    // memo.
                                    if (TextUtils.equals(result.resultStatus, "9000")) {
                                        PaymentManager.getInstance(activity).notifySuccess(SupportedPayment.ALIPAY_GLOBAL,
                                                type, orderNumber, extras);
                                    } else if (TextUtils.equals(result.resultStatus, "6001")) {
                                        PaymentManager.getInstance(activity).notifyCancel(SupportedPayment.ALIPAY_GLOBAL,
                                                type, orderNumber, extras);
                                    } else {
                                        PaymentManager.getInstance(activity).notifyFailure(SupportedPayment.ALIPAY_GLOBAL,
                                                type, 512, new RuntimeException("server failed"), result.memo, orderNumber, extras);
                                    }
                                }
                            }.start();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Retrofit network or HTTP errors are passed on with their own message
                        // under code 256.
                        PaymentManager.getInstance(activity).notifyFailure(SupportedPayment.ALIPAY_GLOBAL,
                                type, 256, error, error.getMessage(), orderNumber, extras);
                    }
                });
    }
}
