/*
 * Starts a WeChat payment for an order. pay first checks that WeChat is installed and supports the
 * API, then sends the device IP plus the caller's extras to DynamicAPI while a progress dialog
 * shows. The server's info object becomes a PayReq that is sent to the WeChat app. Only failures
 * to start are reported to PaymentManager here: code 768 for app problems and 256 for server or
 * request errors.
 */
package com.dalderio.android.payment.payaction;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.dalderio.android.R;
import com.dalderio.android.common.NetworkUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.payment.PaymentManager;
import com.dalderio.android.payment.PaymentManager.SupportedPayment;
import com.dalderio.android.payment.PaymentType;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.template.DynamicAPI;
import com.dalderio.android.template.DynamicAPIService;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class WeChatPaymentAction implements IPaymentAction{

    Activity activity;

    public WeChatPaymentAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void pay(final PaymentType type, final String orderNumber, final Map<String, String> extras) {
        DaldeRioAnalytics.actionNamed("Pay").put("order_id",
                orderNumber).put("pay_type",
                SupportedPayment.WECHAT.getName()).send();
        IWXAPI wechatApi = ShareProvider.getInstance().getWechatApi(activity);
        // Android resource IDs are never -1, so it cannot clash with the string IDs assigned
        // below.
        int errCode = -1; // Initialize as no error
        if(!wechatApi.isWXAppInstalled()) {
            errCode = R.string.wechat_not_installed;
        } else {
            // API support is checked only when the app is installed, so at most one message is
            // chosen.
            if(!wechatApi.isWXAppSupportAPI()) {
                errCode = R.string.wechat_support_error;
            }
        }
        // Either problem shows a centered toast and fails with code 768 before any server call.
        if(-1 != errCode) {
            ToastUtils.showLongCentered(errCode);
            PaymentManager.getInstance(activity).notifyFailure(SupportedPayment.WECHAT,
                    type, 768, new RuntimeException(""), "", orderNumber, extras);
            return;
        }
        // ip is put first, so an "ip" entry in extras overrides it.
        HashMap<String,String> params = new HashMap<>(1);
        params.put("ip", NetworkUtils.getIpAddress(true));
        if(extras != null && !extras.isEmpty()) {
            params.putAll(extras);
        }

        // The dialog is indeterminate and cancelable, and every callback path below dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.loading),
                true, true);
        // The merged params map goes to the server, while PaymentManager still receives the
        // caller's original extras.
        DynamicAPIService.createService(DynamicAPI.class, getClass().getName())
                .getWrapped().pay(orderNumber, type.getValue(),
                SupportedPayment.WECHAT.getName(), params, new Callback<JSONObject>() {
                    @Override
                    public void success(final JSONObject data, Response response) {
                        handleResponse(data, response);
                    }

                    void handleResponse(final JSONObject data, Response response) {
                        if(BaseResponse.isFailed(data)) {
                            // The dialog is dismissed before the failure is reported.
                            dialog.dismiss();
                            PaymentManager.getInstance(activity).notifyFailure(SupportedPayment.WECHAT,
                                    type, 256, new RuntimeException("server failed"), "", orderNumber, extras);
                        }else {
                            try {
                                // A false result from sendReq shows a toast and is reported as
                                // failure 768.
                                if (!wechatApi.sendReq(buildPayReq(type, orderNumber,
                                        data.optJSONObject("info")))) {
                                    Toast.makeText(activity, R.string.app_not_installed_yet, Toast.LENGTH_SHORT).show();
                                    PaymentManager.getInstance(activity).notifyFailure(SupportedPayment.WECHAT,
                                            type, 768, new RuntimeException(""), "", orderNumber, extras);
                                }
                            } catch (Exception e) {
                                // A missing "info" object or an SDK error here is logged and
                                // reported as failure 256.
                                Timber.e(e, e.getMessage());
                                PaymentManager.getInstance(activity).notifyFailure(SupportedPayment.WECHAT,
                                        type, 256, e, e.getMessage(), orderNumber, extras);
                            } finally {
                                // The finally block closes the dialog whether sendReq succeeded,
                                // returned false or threw.
                                dialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A network error also closes the dialog and is reported as code 256 with
                        // Retrofit's message.
                        dialog.dismiss();
                        PaymentManager.getInstance(activity).notifyFailure(SupportedPayment.WECHAT,
                                type, 256, error, error.getMessage(), orderNumber, extras);
                    }
                });
    }

    /**
     * Copies the server's signed fields one-to-one into the PayReq. Missing keys become empty
     * strings, and a null info throws a NullPointerException that handleResponse catches.
     */
    private PayReq buildPayReq(PaymentType type, String orderNumber, JSONObject info){
        PayReq request = new PayReq();
        request.appId          = info.optString("appid");
        request.partnerId       = info.optString("partnerid");
        request.prepayId        = info.optString("prepayid");
        request.nonceStr      = info.optString("noncestr");
        request.timeStamp       = info.optString("timestamp");
        request.packageValue           = info.optString("package");
        request.sign              = info.optString("sign");
        // The order number is wrapped as {"id": orderNumber} and nested under "extras" in the
        // transaction JSON.
        JSONObject extras = new JSONObject();
        try {
            extras.put("id", orderNumber);
        } catch (Exception e) {
        }
        request.transaction = buildPayExtras(type, extras);
        // transaction and extData carry the same string. For order A1 it is {"type": <type value>,
        // "extras": {"id": "A1"}, "tx": <current millis>}.
        request.extData = request.transaction;
        return request;
    }

    /**
     * Builds the JSON string with type, optional extras and tx, the current time in milliseconds.
     * Because tx changes over time, repeated calls for one order give different strings.
     */
    private String buildPayExtras(PaymentType type, JSONObject extras) {
        JSONObject ext = new JSONObject();
        try {
            ext.put("type", type.getValue());
            if(extras != null) {
                ext.put("extras",extras);
            }
            ext.put("tx", System.currentTimeMillis());
        } catch (JSONException e) {
        }
        return ext.toString();
    }
}
