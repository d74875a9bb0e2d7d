/*
 * Builds order requests: listing by status, detail, deletion, logistics and payment. Every request
 * uses method code 0 with true and no body, so the order id, status and payment details all travel
 * in the URL. The general pay method composes its path from a PaymentType value and a supported
 * payment name, and turns an optional map into an encoded query string. payByAlipay and
 * payByWechat each hard-code one payment.
 */
package com.dalderio.android.api;

import android.net.Uri;
import android.support.volley.VolleyAPI;

import com.dalderio.android.payment.PaymentManager;
import com.dalderio.android.payment.PaymentType;

import java.io.Serializable;
import java.util.Map;

/**
 * 订单相关接口
 */
public class OrderAPI {

    /**
     * Each constant's name is concatenated into the URL as a path segment, so renaming one changes
     * the request URL.
     */
    public enum OrderStatus {
        processing, unpaid, received, abnormal
    }

    /**
     * user orders
     */
    public static VolleyAPI ordersByStatus(OrderStatus status) {
        return new VolleyAPI(0, "https://api.shop.example/ios/v1/orders/status/" + status, true, null);
    }

    /**
     * order detail
     */
    public static VolleyAPI orderDetail(Serializable orderId) {
        return new VolleyAPI(0, "https://api.shop.example/ios/v1/orders/" + orderId, true, null);
    }

    /**
     * 删除订单
     */
    public static VolleyAPI deleteOrder(Serializable orderId) {
        String url = "https://api.shop.example/ios/v1/orders/" + orderId + "/delete";
        return new VolleyAPI(0, url, true, null);
    }

    public static VolleyAPI orderLogistics(Serializable orderId) {
        String url = "https://api.shop.example/ios/v1/orders/" + orderId + "/logistics";
        return new VolleyAPI(0, url, true, null);
    }

    /**
     * pay by alipay
     *
     * @param orderId Serializable
     * @param notify  boolean specify which url to use
     * @return VolleyAPI
     */
    public static VolleyAPI payByAlipay(Serializable orderId, boolean notify) {
        String formatter = "https://api.shop.example/ios/v1/orders/%s/pay/%s/alipay";
        // notify picks the middle segment: true gives TAX and false gives WITHOUT_TAX. For
        // example, order 9 with true gives .../orders/9/pay/TAX/alipay.
        String url = String.format(formatter, orderId, notify ? "TAX" : "WITHOUT_TAX");
        return new VolleyAPI(0, url, true, null);
    }

    /**
     * pay by wechat
     *
     * @param orderId Serializable
     * @param notify  boolean specify which url to use
     * @param ip      String specify ip address
     * @return VolleyAPI
     */
    public static VolleyAPI payByWechat(Serializable orderId, boolean notify, String ip) {
        String formatter = "https://api.shop.example/ios/v1/orders/%s/pay/%s/wechat?ip=%s";
        // Uses the same TAX or WITHOUT_TAX choice as the Alipay call, plus ip placed unencoded in
        // the query string.
        String url = String.format(formatter, orderId, notify ? "TAX" : "WITHOUT_TAX", ip);
        return new VolleyAPI(0, url, true, null);
    }

    /**
     * pendingTax logistics
     *
     * @return VolleyAPI
     */
    public static VolleyAPI pendingTaxLogistics() {
        String url = "https://api.shop.example/ios/v1/logistics/tax_pending";
        return new VolleyAPI(0, url, true, null);
    }

    /**
     * 订单可用的支付方式
     */
    public static VolleyAPI getPayMethods(String orderId) {
        return new VolleyAPI(0, "https://api.shop.example/ios/v1/orders/" + orderId + "/payment_methods", true, null);
    }

    /**
     * 某状态的订单, 分页
     */
    public static VolleyAPI listOrders(OrderStatus status, int page) {
        // Builds the same path as ordersByStatus with a page query added.
        return new VolleyAPI(0, "https://api.shop.example/ios/v1/orders/status/" + status + "?page=" + page, true, null);
    }

    /**
     * 发起支付: 订单 orderId 以 payment 方式支付 type 部分, args 作为查询参数 (例如 ip)
     */
    public static VolleyAPI pay(Serializable orderId, PaymentType type, PaymentManager.SupportedPayment payment,
                                Map<String, String> args) {
        // The path takes type.getValue() and payment.getName() verbatim, so both must be non-null
        // objects.
        StringBuilder url = new StringBuilder("https://api.shop.example/ios/v1/orders/").append(orderId)
                .append("/pay/").append(type.getValue()).append("/").append(payment.getName());
        // With null or empty args, the URL ends at the payment name. Otherwise the first pair is
        // joined with ? and every later pair with &.
        if (args != null && !args.isEmpty()) {
            char separator = '?';
            for (Map.Entry<String, String> arg : args.entrySet()) {
                // Keys and values are encoded with Uri.encode, and order follows the map's
                // iteration order. For example, a single entry a with value b c yields ?a=b%20c.
                url.append(separator).append(Uri.encode(arg.getKey())).append('=').append(Uri.encode(arg.getValue()));
                separator = '&';
            }
        }
        return new VolleyAPI(0, url, true, null);
    }
}
