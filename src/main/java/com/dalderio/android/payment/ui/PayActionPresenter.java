/*
 * Drives the pay-action screen. onCreate reads the order id, price and payment type, shows the
 * price and requests payment methods, keeping those named in SUPPORTED_NAMES. pay starts a payment
 * through PaymentManager, at most once per five seconds, with this presenter as callback. On
 * success it logs analytics and reports the order paid. It then opens the pay result screen, or
 * for tax payments shows a progress dialog and opens the tax list three seconds later. Successful
 * WebPayResultEvents from the EventBus are passed to PaymentManager.notifySuccess.
 */
package com.dalderio.android.payment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.profile.ProfileChangeEvent;
import com.dalderio.android.account.profile.ProfileChangeEvent$Type;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.DefaultMomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.TemporaryCrossActivityCache;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.order.OrderDeleteEvent;
import com.dalderio.android.order.PayTaxListActivity;
import com.dalderio.android.order.data.Order;
import com.dalderio.android.order.data.OrderAPI;
import com.dalderio.android.order.data.OrderAPI.OrderStatus;
import com.dalderio.android.order.data.PaymentMethod;
import com.dalderio.android.payment.PaymentManager;
import com.dalderio.android.payment.PaymentManager.PaymentActionCallback;
import com.dalderio.android.payment.PaymentManager.SupportedPayment;
import com.dalderio.android.payment.PaymentType;
import com.dalderio.android.payment.WebPayResultEvent;
import com.dalderio.android.widget.MomosoProgressDialog;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayActionPresenter extends ActivityPresenter<PayActionActivity, RetrofitRepoWrapper<OrderAPI>> implements PaymentManager.PaymentActionCallback {

    private int finalPrice;
    private PaymentType payType;
    private String orderId;
    /**
     * Milliseconds of the last payment start; it is 0 at first, so the first tap always passes the
     * five-second check.
     */
    private long lastPayTime;
    private Handler handler;
    /**
     * This non-cancelable dialog shows while the tax list is pending; dismissAndOpenTaxList
     * proceeds only while it is showing.
     */
    private MomosoProgressDialog progressDialog;

    // Entry points for the callback classes, which cannot reach the private methods.
    static List<PaymentMethod> filterSupportedMethodsOf(PayActionPresenter presenter, List<PaymentMethod> originalMethods) {
        return presenter.filterSupportedMethods(originalMethods);
    }

    static void openPayResultOf(PayActionPresenter presenter, Order order) {
        presenter.openPayResult(order);
    }

    public PayActionPresenter(PayActionActivity display) {
        super(display);
        repository = MomosoApiService.createRepository(OrderAPI.class, "PayActionPresenter");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets onEventMainThread receive WebPayResultEvent; release unregisters.
        EventBus.getDefault().register(this);

        orderId = display.getOrderId();
        finalPrice = display.getFinalPrice();
        payType = display.getPayType();

        // Must run before the methods request, because that request's callback fills the adapter
        // created here.
        display.setupRecycler();
        display.showFinalPrice(finalPrice);

        repository.getWrapped().getPaymentMethods(orderId, new PayActionPresenter$1(this, display));

        handler = new Handler(Looper.getMainLooper());
        progressDialog = new MomosoProgressDialog(display);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void release() {
        EventBus.getDefault().unregister(this);
        super.release();
    }

    private List<PaymentMethod> filterSupportedMethods(List<PaymentMethod> originalMethods) {
        final List<PaymentMethod> methods;
        // A null or empty input gives an empty list, never null.
        if (originalMethods != null && !originalMethods.isEmpty()) {
            final String[] supportedNames = PaymentManager.SupportedPayment.SUPPORTED_NAMES;
            methods = new ArrayList<>(supportedNames.length);
            for (PaymentMethod paymentMethod : originalMethods) {
                for (String name : supportedNames) {
                    // Names match ignoring case, and the server's order is kept. If the server
                    // sends B, X, A and only A and B are supported, the result is B, A. The break
                    // stops a method from being added twice.
                    if (name.equalsIgnoreCase(paymentMethod.name)) {
                        methods.add(paymentMethod);
                        break;
                    }
                }
            }
        } else {
            methods = new ArrayList<>(0);
        }
        return methods;
    }

    void pay() {
        final PaymentManager.SupportedPayment payment = display.getSelectedPayment();
        // With no selection, a centered toast appears and no payment starts.
        if (payment == null) {
            ToastUtils.showLongCentered(R.string.alert_choose_one_method);
        } else if (System.currentTimeMillis() - lastPayTime >= 5000) {
            // Taps within five seconds of the last payment start are ignored.
            lastPayTime = System.currentTimeMillis();
            // lastPayTime is already set, so even a cancelled or failed attempt blocks new taps
            // for five seconds. If a payment starts at 10000 ms, a tap at 13000 gives 3000 and is
            // dropped, while one at 15000 goes ahead.
            PaymentManager pm = PaymentManager.getInstance((Context) display);
            pm.startPayment(display, payType, payment, orderId, new HashMap<String, String>(), this);
            // finalPrice is multiplied by 100 for priceFen, so a price of 12 is reported as 1200.
            // This report is sent when the payment starts, not when it succeeds.
            reportTalkingData(orderId, finalPrice * 100, payment.getName());
        }
    }

    @Override
    public void onSuccess(PaymentManager.SupportedPayment payment, PaymentType payType, String orderId, Map<String, String> aux) {
        // The analytics and the paid report below run even after the presenter is destroyed; only
        // the navigation is skipped.
        AnalyticsProxy.newEvent().setCategory("Order")
                .setAction("Pay")
                .addLabel(payType.getValue())
                .addLabel(payment.getName())
                .addLabel(orderId)
                .addLabel(String.valueOf(finalPrice))
                .track();
        DaldeRioAnalytics
                .actionNamed("pay_success")
                .put("order_type", this.payType.getValue())
                .put("pay_type", payment.getName())
                .put("order_id", orderId)
                .put("price", String.valueOf(finalPrice))
                .send();
        reportPaid(orderId);
        if (isDestroyed()) {
            return;
        }
        if (PaymentType.WITHOUT_TAX.equals(payType)) {
            // A cached order under this key avoids a network call. Without one, the order is
            // fetched and PayActionPresenter$2 either opens the result or finishes the activity.
            Order order = (Order) TemporaryCrossActivityCache.take("com.dalderio.android.order.store.current");
            if (order != null) {
                openPayResult(order);
            } else {
                repository.getWrapped().getOrder(orderId, new PayActionPresenter$2(this, display));
            }
        } else if (PaymentType.TAX.equals(payType)) {
            progressDialog.show();
            // After 3000 ms the Runnable calls dismissAndOpenTaxList on the main looper.
            handler.postDelayed(PayActionPresenter$$Lambda$1.create(this), 3000);
        }
    }

    final void dismissAndOpenTaxList() {
        // Nothing happens if the dialog is no longer showing, so each shown dialog leads to at
        // most one tax-list launch.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            EventBus.getDefault().post(new ProfileChangeEvent(ProfileChangeEvent$Type.tax.name()));
            final Intent intent = new Intent(display, PayTaxListActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing tax-list instance in the task and
            // removes the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            display.getContext().startActivity(intent);
        }
    }

    private void openPayResult(Order order) {
        // Listeners for OrderDeleteEvent receive the unpaid status before the result screen opens.
        EventBus.getDefault().post(new OrderDeleteEvent(OrderAPI.OrderStatus.unpaid));
        display.startActivity(OrderPayResultActivity.createIntent(display, order)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        display.finish();
    }

    @Override
    public void onCancel(PaymentManager.SupportedPayment payment, PaymentType payType, String orderId, Map<String, String> aux) {
        // Do nothing.
    }

    @Override
    public void onFailure(int code, Throwable throwable, String description, PaymentManager.SupportedPayment payment, PaymentType payType, String orderId, Map<String, String> aux) {
        // A null or empty description falls back to the generic pay_fail text; code and throwable
        // are not used.
        if (TextUtils.isEmpty(description)) {
            ToastUtils.showLong(R.string.pay_fail);
        } else {
            ToastUtils.showLong(description);
        }
    }

    private void reportPaid(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            // The order id is passed for both arguments and the reply goes to a default callback;
            // nothing is sent for an empty or null id.
            repository.getWrapped().paidFromClient(orderId, orderId, new DefaultMomosoApiCallback<>());
        }
    }

    private void reportTalkingData(String orderId, int priceFen, String channel) {
        String currency = "CNY"; // 币种利用ISO 4217的规定，ISO 4217规定了人民币的代码为CNY。
        String TDGAAccountId = AccountManager.getUserId("");
        TalkingDataAppCpa.onPay(TDGAAccountId, orderId, priceFen, currency, channel);
    }

    /**
     * EventBus calls this on the main thread while the presenter is registered. Only successful
     * results are forwarded, together with the currently selected payment and an empty aux map.
     */
    public void onEventMainThread(WebPayResultEvent event) {
        if (event.isSuccess()) {
            PaymentManager pm = PaymentManager.getInstance((Context) display);
            pm.notifySuccess(display.getSelectedPayment(), payType, orderId, new HashMap<String, String>());
        }
    }

}
