/*
 * Pays through Baidu Wallet: the server returns order fields under info, buildPayInfo flattens
 * them into a key=value query string, and BaiduPay.doPay runs the wallet flow, whose result code
 * is mapped to a PaymentManager notification. Unlike the Alipay actions, the SDK is called
 * directly from the Volley response listener with no worker thread. Server and network failures
 * use code 256, SDK failures 512.
 */
package com.dalderio.android.payment;

import android.app.Activity;
import android.support.volley.VolleyAPI;
import android.support.volley.VolleyProvider;
import android.support.volley.VolleyRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.android.pay.PayCallBack;
import com.baidu.paysdk.api.BaiduPay;
import com.dalderio.android.api.OrderAPI;
import com.dalderio.android.helper.CommonHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaiDuWalletPaymentAction implements IPaymentAction {

    Activity activity;

    public BaiDuWalletPaymentAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void pay(PaymentType type, String orderId, Map<String, String> args) {
        VolleyAPI bdPay = OrderAPI.pay(orderId, type, PaymentManager.SupportedPayment.BAIDU_WALLET, args);
        VolleyRequest bdRequest = new VolleyRequest(activity, bdPay, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A server error flag ends the flow as failure 256 before the wallet SDK is
                // called.
                if (CommonHelper.hasError(response)) {
                    PaymentManager.getInstance(activity).notifyFailure(PaymentManager.SupportedPayment.BAIDU_WALLET, type, 256, new RuntimeException("server failed"), "", orderId, args);
                } else {
                    // If info is absent, buildPayInfo catches the resulting exception and doPay
                    // receives an empty order string.
                    BaiduPay.getInstance().doPay(activity, buildPayInfo(response.optJSONObject("info")), new PayCallBack() {
                        @Override
                        public void onPayResult(int resultCode, String resultDesc) {
                            switch (resultCode) {
                                // Codes 0 and 1 both count as success and 2 as cancel; for example
                                // a code of 3 or -1 falls to default and is failure 512 with no
                                // message.
                                case 0:
                                case 1:
                                    PaymentManager.getInstance(activity).notifySuccess(PaymentManager.SupportedPayment.BAIDU_WALLET, type, orderId, args);
                                    break;
                                case 2:
                                    PaymentManager.getInstance(activity).notifyCancel(PaymentManager.SupportedPayment.BAIDU_WALLET, type, orderId, args);
                                    break;
                                default:
                                    PaymentManager.getInstance(activity).notifyFailure(PaymentManager.SupportedPayment.BAIDU_WALLET, type, 512, new RuntimeException(""), "", orderId, args);
                                    break;
                            }
                        }

                        @Override
                        public boolean isHideLoadingDialog() {
                            return false;
                        }

                    }, new HashMap<String, String>());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PaymentManager.getInstance(activity).notifyFailure(PaymentManager.SupportedPayment.BAIDU_WALLET, type, 256, error, error.getMessage(), orderId, args);
            }
        });
        // Same policy as the Alipay actions: one 30-second attempt, no retries, no cache.
        bdRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0));
        bdRequest.setShouldCache(false);
        VolleyProvider.getInstance().addToQueue(bdRequest, activity.getClass().getSimpleName());
    }

    /**
     * Joins unquoted key=value pairs with & in a fixed order; for example currency CNY and
     * order_no 42 give currency=CNY&expire_time=...&order_no=42&.... Only goods_desc and
     * goods_name are URL-encoded, as GBK; the other values go in raw.
     */
    final String buildPayInfo(JSONObject jo) {
        String info = "";
        try {
            StringBuffer sb = new StringBuffer();
            // total_amount is read with optInt, so an absent or non-numeric value becomes 0.
            sb.append("currency=").append(jo.optString("currency")).append('&')
                    .append("expire_time=").append(jo.optString("expire_time")).append('&')
                    .append("goods_desc=").append(URLEncoder.encode(jo.optString("goods_desc"), "GBK")).append('&')
                    .append("goods_name=").append(URLEncoder.encode(jo.optString("goods_name"), "GBK")).append('&')
                    .append("input_charset=").append(jo.optString("input_charset")).append('&')
                    .append("order_create_time=").append(jo.optString("order_create_time")).append('&')
                    .append("order_no=").append(jo.optString("order_no")).append('&')
                    .append("pay_type=").append(jo.optString("pay_type")).append('&')
                    .append("return_url=").append(jo.optString("return_url")).append('&')
                    .append("service_code=").append(jo.optString("service_code")).append('&')
                    .append("sign_method=").append(jo.optString("sign_method")).append('&')
                    .append("sign=").append(jo.optString("sign")).append('&')
                    .append("sp_no=").append(jo.optString("sp_no")).append('&')
                    .append("sp_request_type=").append(jo.optString("sp_request_type")).append('&')
                    .append("sp_uno=").append(jo.optString("sp_uno"))
                    .append("&").append("total_amount=").append(jo.optInt("total_amount")).append('&')
                    .append("version=").append(jo.optString("version"));
            info = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
