/*
 * Works in three stages. DynamicAPI.pay asks the server for the order's Alipay info, using the tax
 * or non-tax payment type. On success, a separate thread builds the SDK parameters from the "info"
 * object and runs PayTask.pay. post then wraps the answer, or null, and sends it to the handler.
 * The activity is held only weakly across the server call, and a screen that is already gone gets
 * a null pay result. Server refusal, network failure and a caught exception inside the SDK call
 * all post null as well.
 */
package com.dalderio.android.helper;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.payment.PaymentManager.SupportedPayment;
import com.dalderio.android.payment.PaymentType;
import com.dalderio.android.payment.payaction.AliPayPaymentAction;
import com.dalderio.android.template.DynamicAPI;
import com.dalderio.android.template.DynamicAPIService;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * The older screens' Alipay payment: asks the server for the order's Alipay info, runs the Alipay
 * SDK with it and posts the answer to the screen's handler as message 201 carrying an
 * AlipayHelper$AlipayResult. When the server refuses, the result carries no pay result.
 */
public class AlipayHelper {
    /**
     * Callers compare Message.what against this value to pick out the result.
     */
    public static final int MSG_ALIPAY_RESULT = 201;

    /**
     * @param tax true for an order's tax payment, false for the order itself
     */
    public static void requestOrder(final String orderId, boolean tax, Activity activity, final Handler handler) {
        // Weak, so a screen closed during the server call is not kept alive by the callback.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        PaymentType type = tax ? PaymentType.TAX : PaymentType.WITHOUT_TAX;
        // The service is created with this class's name as its tag.
        DynamicAPIService.createService(DynamicAPI.class, AlipayHelper.class.getName()).getWrapped()
                .pay(orderId, type.getValue(), SupportedPayment.ALIPAY.getName(), new HashMap<String, String>(),
                        new Callback<JSONObject>() {
                            @Override
                            public void success(final JSONObject data, Response response) {
                                final Activity activity = activityRef.get();
                                // A gone activity and a refused order are both reported with a
                                // null pay result.
                                if (activity == null || BaseResponse.isFailed(data)) {
                                    post(handler, orderId, null);
                                    return;
                                }
                                // PayTask.pay blocks until the Alipay flow ends.
                                new Thread("alipay") {
                                    @Override
                                    public void run() {
                                        String payResult = null;
                                        try {
                                            String payParams = new AliPayPaymentAction(activity)
                                                    .buildPayParams(data.optJSONObject("info"));
                                            payResult = new PayTask(activity).pay(payParams);
                                        } catch (Exception e) {
                                            // After a failure payResult is still null, and that
                                            // null is what gets posted.
                                            Timber.e(e, "alipay failed for order %s", orderId);
                                        }
                                        // The message arrives on the handler's thread, so the
                                        // screen can update its views there.
                                        post(handler, orderId, payResult);
                                    }
                                }.start();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                post(handler, orderId, null);
                            }
                        });
    }

    static void post(Handler handler, String orderId, String payResult) {
        // The AlipayHelper$AlipayResult rides in Message.obj.
        handler.obtainMessage(MSG_ALIPAY_RESULT, new AlipayHelper$AlipayResult(orderId, payResult)).sendToTarget();
    }
}
