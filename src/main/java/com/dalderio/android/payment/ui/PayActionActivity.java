/*
 * Shows the screen where the user picks how to pay an order: a toolbar, the final price, a list of
 * payment methods and a confirm button. The order id, price and payment type travel in the Intent
 * built by createIntent and are read back by the getters. The presenter from createPresenter
 * drives the screen through setupRecycler, showFinalPrice and setPaymentMethods. Confirm clicks go
 * to the presenter's pay, which asks getSelectedPayment for the adapter's choice.
 */
package com.dalderio.android.payment.ui;

import com.dalderio.android.payment.PaymentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.order.data.PaymentMethod;
import com.dalderio.android.payment.PaymentManager.SupportedPayment;
import com.dalderio.android.payment.PaymentType;
import com.dalderio.android.widget.ListDividerDecoration;

import java.util.List;

@ILogElement
public class PayActionActivity extends AbsSwipeBackActivity {

    /**
     * createIntent writes these keys and the getters read them, so both sides must use these same
     * constants.
     */
    public static final String EXTRA_ORDER_ID = "com.dalderio.android.pay.action.orderid";
    public static final String EXTRA_FINAL_PRICE = "com.dalderio.android.pay.action.finalprice";
    public static final String EXTRA_PAY_TYPE = "com.dalderio.android.pay.action.paytype";

    @InjectView(R.id.container)
    LinearLayout mContainer;
    @InjectView(R.id.txt_final_pay)
    TextView mTxtFinalPay;
    @InjectView(R.id.txt_confirm_pay)
    TextView mTxtConfirmPay;
    @InjectView(R.id.recycler)
    RecyclerView mRecycler;

    private PayActionActivity$PaymentActionAdapter adapter;
    private iOSStyleToolbarInjector toolbarInjector;

    /**
     * Builds the Intent with createIntent, which also records the caller's simple class name as
     * the analytics source.
     */
    public static void start(final Context context, @NonNull String orderId,
            int price, PaymentType type) {
        Intent intent = createIntent(context, orderId, price, type);
        context.startActivity(intent);
    }

    public String getOrderId() {
        return getIntent().getStringExtra(EXTRA_ORDER_ID);
    }

    public int getFinalPrice() {
        // Returns 0 when the extra is absent.
        return getIntent().getIntExtra(EXTRA_FINAL_PRICE, 0);
    }

    public PaymentType getPayType() {
        return getIntent().getParcelableExtra(EXTRA_PAY_TYPE);
    }

    public static Intent createIntent(@NonNull Context context, @NonNull String orderId,
            int price, @NonNull PaymentType type) {
        Intent intent = new Intent(context, PayActionActivity.class);
        intent.putExtra(PayActionActivity.EXTRA_ORDER_ID, orderId)
                .putExtra(PayActionActivity.EXTRA_FINAL_PRICE, price)
                .putExtra(PayActionActivity.EXTRA_PAY_TYPE, type);
        // Records which screen opened this one, along with the order id, the price as a string and
        // the pay type value. type must not be null because getValue is called on it.
        DaldeRioAnalytics.sourceFor(PayActionActivity.class, context.getClass().getSimpleName())
                .put("order_id", orderId)
                .put("price", String.valueOf(price))
                .put("pay_type", type.getValue());
        return intent;
    }

    /**
     * Creates the adapter that setPaymentMethods and getSelectedPayment use; the presenter calls
     * this in its onCreate before it requests the methods.
     */
    void setupRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        mRecycler.setLayoutManager(manager);
        adapter = new PayActionActivity$PaymentActionAdapter();
        mRecycler.setAdapter(adapter);
        mRecycler.addItemDecoration(new ListDividerDecoration(this));
    }

    void setupToolbar() {
        iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();
        builder.setTitleRes(R.string.select_pay_action)
                .setBackNavEnabled(false);
        // Builds the toolbar inside mContainer, so that view must already be bound; onDestroy
        // calls unbind on the result.
        toolbarInjector = builder.createIn(mContainer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_payment;
    }

    @Override
    protected PayActionPresenter createPresenter() {
        return new PayActionPresenter(this);
    }

    void showFinalPrice(int finalPrice) {
        String priceString = getString(R.string.format_pay_pend_yen, finalPrice);
        SpannableString finalPrice100 = new SpannableString(priceString);
        // Enlarge and bold everything after the first three characters.
        finalPrice100.setSpan(new RelativeSizeSpan(1.3f), 3, priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both spans run from index 3 to the end, so the formatted price needs more than three
        // characters for the ranges to be valid; RelativeSizeSpan 1.3f draws that part 30% larger.
        finalPrice100.setSpan(new StyleSpan(Typeface.BOLD), 3, priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtFinalPay.setText(finalPrice100);
    }

    void setPaymentMethods(List<PaymentMethod> methods) {
        adapter.addPaymentMethods(methods);
    }

    PaymentManager.SupportedPayment getSelectedPayment() {
        // Returns null before setupRecycler has created the adapter, and also when no row is
        // selected.
        return adapter != null ? adapter.getSelectedPayment() : null;
    }

    /**
     * The injector connects this method to the confirm view through a debouncing click listener.
     */
    @OnClick(R.id.txt_confirm_pay)
    public void onConfirmPayClick(View v) {
        ((PayActionPresenter) presenter).pay();
    }

    @Override
    protected void onDestroy() {
        // toolbarInjector is set only in onCreate through setupToolbar.
        toolbarInjector.unbind();
        super.onDestroy();
    }

}
