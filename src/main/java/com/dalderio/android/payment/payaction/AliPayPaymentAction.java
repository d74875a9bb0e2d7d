/*
 * Starts an Alipay payment for an order, building the SDK order string on the device from fields
 * the server returns. pay sends the Pay analytics event and calls DynamicAPI. buildPayParams turns
 * the response's info object into a quoted key=value string joined by &, and PayTask runs that
 * string on a worker thread. The parsed result goes back to the UI thread and is reported to
 * PaymentManager for ALIPAY as success, cancel or failure. The activity is held weakly, so any
 * step that finds it collected ends silently without notifying anyone.
 */
package com.dalderio.android.payment.payaction;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.Result;
import com.alipay.sdk.app.PayTask;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.payment.PaymentManager;
import com.dalderio.android.payment.PaymentManager.SupportedPayment;
import com.dalderio.android.payment.PaymentType;
import com.dalderio.android.template.DynamicAPI;
import com.dalderio.android.template.DynamicAPIService;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AliPayPaymentAction implements IPaymentAction{

    /**
     * Weak, so a pending request does not keep the activity alive. Each use rechecks get(),
     * because the activity can be collected between the callback and the worker thread.
     */
    WeakReference<Activity> activityRef;

    public AliPayPaymentAction(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void pay(final PaymentType type, final String orderNumber, final Map<String, String> extras) {
        DaldeRioAnalytics.actionNamed("Pay").put("order_id",
                orderNumber).put("pay_type",
                SupportedPayment.ALIPAY.getName()).send();
        DynamicAPIService.createService(DynamicAPI.class, getClass().getName())
                .getWrapped().pay(orderNumber, type.getValue(),
                SupportedPayment.ALIPAY.getName(), extras, new Callback<JSONObject>() {
                    @Override
                    public void success(final JSONObject data, Response response) {
                        handleResponse(data, response);
                    }

                    void handleResponse(final JSONObject data, Response response) {

                        if(BaseResponse.isFailed(data)) {
                            // If the activity is gone, the server failure is dropped and no
                            // notification is sent.
                            if (activityRef != null && activityRef.get() != null) {
                                PaymentManager.getInstance(activityRef.get()).notifyFailure(SupportedPayment.ALIPAY,
                                        type, 256, new RuntimeException("server failed"), "", orderNumber, extras);
                            }
                        } else {
                            // PayTask runs on its own named thread rather than on the thread that
                            // delivered the callback.
                            new Thread("alipay action") {
                            @Override
                                public void run() {
                                    try {
                                        if (activityRef != null && activityRef.get() != null) {
                                            // The activity is read once into a local, so PayTask,
                                            // the UI post and handleResult all use the same
                                            // instance even if the reference clears meanwhile.
                                            final Activity activity = activityRef.get();
                                            // A missing info object makes buildPayParams throw a
                                            // NullPointerException, which the catch below reports
                                            // as code 256.
                                            String payParams = buildPayParams(data.optJSONObject("info"));
                                            String tradeInfo = new PayTask(activity).pay(payParams);
                                            activity.runOnUiThread(() -> handleResult(tradeInfo, activity, type, orderNumber, extras));
                                        }
                                    } catch (Exception e) {
                                        // Any exception from building the string or from PayTask
                                        // is reported as code 256 with the message "server
                                        // failed", but only while the activity still exists.
                                        if (activityRef != null && activityRef.get() != null) {
                                            PaymentManager.getInstance(activityRef.get()).notifyFailure(SupportedPayment.ALIPAY,
                                                    type, 256, new RuntimeException("server failed"), "", orderNumber, extras);
                                        }
                                    }
                                }

                                // The activity is passed in rather than read from activityRef
                                // again, so it stays valid on the UI thread.
                                final void handleResult(String tradeInfo, Activity activity, PaymentType type,
                                                        String orderNumber, Map extras) {
                                    Result result = new Result(tradeInfo);
                                    // Status "9000" is reported as success and "6001" as cancel.
                                    // Any other status, including null, becomes failure code 512
                                    // with the SDK memo.
                                    if (TextUtils.equals(result.resultStatus, "9000")) {
                                        PaymentManager.getInstance(activity).notifySuccess(SupportedPayment.ALIPAY,
                                                type, orderNumber, extras);
                                    } else if (TextUtils.equals(result.resultStatus, "6001")) {
                                        PaymentManager.getInstance(activity).notifyCancel(SupportedPayment.ALIPAY,
                                                type, orderNumber, extras);
                                    } else {
                                        PaymentManager.getInstance(activity).notifyFailure(SupportedPayment.ALIPAY,
                                                type, 512, new RuntimeException("server failed"), result.memo, orderNumber, extras);
                                    }
                                }
                            }.start();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Retrofit errors are reported with their own message under code 256,
                        // again only if the activity is still alive.
                        if (activityRef != null && activityRef.get() != null) {
                            PaymentManager.getInstance(activityRef.get()).notifyFailure(SupportedPayment.ALIPAY,
                                    type, 256, error, error.getMessage(), orderNumber, extras);
                        }
                    }
                });
    }

    /**
     * Builds the order string in a fixed key order, each value in double quotes. For example,
     * partner P and seller_id S begin it as partner="P"&seller_id="S". A missing key gives an
     * empty quoted value such as subject="". params must be non-null.
     */
    public final String buildPayParams(JSONObject params) {
        StringBuilder builder = new StringBuilder();
        builder.append("partner=\"").append(params.optString("partner")).append("\"")
                .append("&seller_id=\"").append(params.optString("seller_id")).append("\"")
                .append("&out_trade_no=\"").append(params.optString("out_trade_no")).append("\"")
                .append("&subject=\"").append(params.optString("subject")).append("\"")
                .append("&body=\"").append(params.optString("body")).append("\"")
                .append("&total_fee=\"").append(params.optString("total_fee")).append("\"")
                .append("&notify_url=\"").append(params.optString("notify_url")).append("\"")
                .append("&service=\"").append(params.optString("service")).append("\"")
                .append("&payment_type=\"").append(params.optString("payment_type")).append("\"")
                .append("&_input_charset=\"").append(params.optString("_input_charset")).append("\"")
                .append("&it_b_pay=\"").append(params.optString("it_b_pay")).append("\"");
        // return_url is appended only when non-empty, and it is URL-encoded; show_url below is
        // likewise optional but is inserted as is.
        String returnUrl = params.optString("return_url");
        if(!TextUtils.isEmpty(returnUrl)) {
            builder.append("&return_url=\"").append(URLEncoder.encode(returnUrl)).append("\"");
        }
        String showUrl = params.optString("show_url");
        if(!TextUtils.isEmpty(showUrl)) {
            builder.append("&show_url=\"").append(showUrl).append("\"");
        }
        // sign is URL-encoded through CommonHelper and comes last, after the optional URLs,
        // followed by a fixed sign_type of RSA.
        builder.append("&sign=\"").append(CommonHelper.urlEncode(params.optString("sign"))).append("\"")
                .append("&sign_type=\"RSA\"");
        return builder.toString();
    }
}
