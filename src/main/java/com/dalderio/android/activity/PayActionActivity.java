/*
 * Lets the user pick a payment method for an order and start the payment. onActivityCreate needs
 * the order_id and pay_type extras; without them it shows a toast and closes. With them it sets up
 * the list, shows the final price and asks PayMethodPresenter to load the methods for the order,
 * which arrive in showPayMethods. The adapter remembers the single chosen row, and the confirm
 * button turns it into a SupportedPayment and hands it to PaymentManager with this activity as
 * callback. A successful WITHOUT_TAX payment opens OrderPayResultActivity and closes this screen.
 */
package com.dalderio.android.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.bean.payment.PayMethodBean;
import com.dalderio.android.display.IPayMethodDisplay;
import com.dalderio.android.helper.AnalyticsProxy;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.model.pay.IPayMethodModel;
import com.dalderio.android.model.pay.PayMethodModelImpl;
import com.dalderio.android.payment.PaymentManager;
import com.dalderio.android.payment.PaymentManager.SupportedPayment;
import com.dalderio.android.payment.PaymentType;
import com.dalderio.android.presenter.PayMethodPresenter;
import com.dalderio.android.widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayActionActivity extends MomosoActivity implements
        View.OnClickListener, IPayMethodDisplay, PaymentManager.PaymentActionCallback {
    TextView mTxtFinalPay;
    TextView mTxtConfirmPay;
    RecyclerView mRecycler;

    /**
     * The pay_type extra; passed to PaymentManager and checked in onSuccess.
     */
    private PaymentType paymentType;
    private String orderId;
    private PayMethodPresenter presenter;
    private IPayMethodModel model;
    /**
     * Time of the last confirm tap that got past the three-second guard; it starts at 0, so the
     * first tap always passes.
     */
    private long lastClickTime;
    private PaymentActionAdapter adapter;

    @Override protected void onActivityCreate(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().hasExtra("order_id") &&
                getIntent().hasExtra("pay_type")) {
            orderId = getIntent().getStringExtra("order_id");
            paymentType = getIntent().getParcelableExtra("pay_type");
            setContentView(R.layout.activity_pay_action);

            ButterKnife.inject(this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setSmoothScrollbarEnabled(true);
            mRecycler.setLayoutManager(layoutManager);
            adapter = new PaymentActionAdapter();
            mRecycler.setAdapter(adapter);
            mRecycler.addItemDecoration(new ListDividerDecoration(this));

            model = new PayMethodModelImpl(this);
            presenter = new PayMethodPresenter(this, model);
            presenter.loadPayMethods(orderId);

            // The final_price extra, 0 when absent, is formatted into the label. Everything from
            // index 3 to the end is drawn 1.3 times larger and bold, so the first three characters
            // stay plain; for a 10-character label, indexes 3 to 9 are emphasized.
            String finalDesc = getString(R.string.item_final_pay,
                    getIntent().getIntExtra("final_price", 0));
            SpannableString span = new SpannableString(finalDesc);
            span.setSpan(new RelativeSizeSpan(1.3f), 3, finalDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), 3, finalDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTxtFinalPay.setText(span);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } else {
            Toast.makeText(this, R.string.error_order_params, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // the model is not created when the activity finishes early for missing extras
        if (model != null) {
            model.cancel();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // The confirm listener is set only while the screen is resumed, so taps while paused do
        // nothing.
        mTxtConfirmPay.setOnClickListener(this);
    }

    @Override protected void onPause() {
        super.onPause();
        mTxtConfirmPay.setOnClickListener(null);
    }

    /**
     * Called by the presenter with the loaded methods, which are appended to the list.
     */
    @Override public void showPayMethods(List<PayMethodBean> methods) {
        adapter.addPayMethods(methods);
    }

    @Override public void onSuccess(SupportedPayment platform, PaymentType paymentType, String orderId, Map<String, String> extras) {
        // Only order payments (not tax) open the result screen; other types stay here.
        if (PaymentType.WITHOUT_TAX.equals(paymentType)) {
            // CLEAR_TOP with SINGLE_TOP reuses a result screen already in the task and removes the
            // screens above it, instead of stacking a new copy.
            startActivity(new Intent(this, OrderPayResultActivity.class)
                    .putExtra("order_id", orderId)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            AnalyticsProxy.logEvent(this, "pay_success", "pay_success", null);
            finish();
        }
    }

    /**
     * Nothing happens on cancel; the user stays on this screen and can choose again.
     */
    @Override public void onCancel(SupportedPayment platform, PaymentType paymentType, String orderId, Map<String, String> extras) {

    }

    @Override public void onFailure(int error, Throwable cause, String message, SupportedPayment platform, PaymentType paymentType, String orderId, Map<String, String> extras) {
        // Falls back to a generic message when the payment layer gives none.
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(this, R.string.toast_pay_error_unknown, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override public void onClick(View v) {
        if (v == mTxtConfirmPay) {
            // Taps within 3000 ms of the last accepted tap are dropped: accepted at 0 ms, ignored
            // at 2500 ms, accepted at 3200 ms. The time is stored before the selection check, so a
            // tap with no method chosen also starts the wait.
            if (System.currentTimeMillis() - lastClickTime < 3000) {
                return;
            }

            lastClickTime = System.currentTimeMillis();
            SupportedPayment payment = adapter.getSelectedPayment();
            if (payment != null) {
                Map<String, String> p = AnalyticsProxy.newParams();
                // pay_method records the value of the pay_type extra, not the chosen platform.
                p.put("pay_method", paymentType.getValue());
                p.put("order_id", orderId);
                AnalyticsProxy.trackEvent(this, "pay_choice", null, p);

                // A fresh, empty extras map is passed, and this activity is passed as the
                // PaymentActionCallback that receives onSuccess, onCancel or onFailure.
                PaymentManager.getInstance(this)
                        .startPayment(this, paymentType, payment, orderId, new HashMap<String, String>(), this);
                AnalyticsProxy.logEvent(this, "start_pay", null, p);
            }
        }
    }


    /**
     * Maps a method from the loaded list to a SupportedPayment by name. ALIPAY's and WECHAT's
     * names are compared ignoring case, and weixin also means WECHAT; null input gives null.
     */
    static SupportedPayment toSupportedPayment(PayMethodBean desc) {
        SupportedPayment result = null;
        if (desc != null) {
            if (SupportedPayment.ALIPAY.getName().equalsIgnoreCase(desc.getName())) {
                result = SupportedPayment.ALIPAY;
            } else if (SupportedPayment.WECHAT.getName().equalsIgnoreCase(desc.getName()) || "weixin".equalsIgnoreCase(desc.getName())) {
                result = SupportedPayment.WECHAT;
            } else {
                // The other payments the app supports (bank card through lianlian, ...) by name.
                result = SupportedPayment.fromName(desc.getName());
            }
        }
        return result;
    }

    static class PaymentActionViewHolder extends RecyclerView.ViewHolder {

        TextView mBadge;
        TextView mDesc;
        TextView mTitle;
        ImageView mImgIcon;
        CheckBox mCheck;

        private View rootView;

        public PaymentActionViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.inject(this, itemView);
        }

        /**
         * Fills one row from a method. The position becomes the row's tag, which the adapter's
         * click handler reads back as the selected index.
         */
        public void bind(int position, boolean checked, PayMethodBean methodBean) {
            // A null or empty badge hides the view so it takes no space.
            if (TextUtils.isEmpty(methodBean.getBadge())) {
                mBadge.setVisibility(View.GONE);
            } else {
                mBadge.setText(methodBean.getBadge());
                mBadge.setVisibility(View.VISIBLE);
            }

            mDesc.setText(methodBean.getDesc());
            // Rules are set in both branches because rows are recycled: a row last bound with a
            // description would otherwise keep ALIGN_TOP. addRule(verb, 0) removes that rule.
            // Without a description, title and badge are centered vertically; with one, their tops
            // align with the icon.
            if (TextUtils.isEmpty(methodBean.getDesc())) {
                mDesc.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTitle.getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                lp.addRule(RelativeLayout.ALIGN_TOP, 0);
                RelativeLayout.LayoutParams badgeParams = (RelativeLayout.LayoutParams) mBadge.getLayoutParams();
                badgeParams.addRule(RelativeLayout.CENTER_VERTICAL);
                badgeParams.addRule(RelativeLayout.ALIGN_TOP, 0);
            } else {
                mDesc.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTitle.getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                lp.addRule(RelativeLayout.ALIGN_TOP, R.id.img_icon);
                RelativeLayout.LayoutParams badgeParams = (RelativeLayout.LayoutParams) mBadge.getLayoutParams();
                badgeParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                badgeParams.addRule(RelativeLayout.ALIGN_TOP, R.id.img_icon);
            }
            mTitle.setText(methodBean.getTitle());

            // The checked state comes only from the adapter's selectedPosition.
            mCheck.setChecked(checked);
            rootView.setTag(position);

            // resId stays 0 for a null payment or an unlisted code, and setImageResource(0) leaves
            // the icon empty; codes 4096 and 20480 share one drawable.
            int resId = 0;
            SupportedPayment payment = toSupportedPayment(methodBean);
            if (payment != null) {
                switch (payment.getCode()) {
                    case 4096:
                    case 20480:
                        resId = R.drawable.pay_action_activity_res;
                        break;
                    case 8192:
                        resId = R.drawable.pay_action_activity_res_4;
                        break;
                    case 12288:
                        resId = R.drawable.pay_action_activity_res_2;
                        break;
                    case 16384:
                        resId = R.drawable.pay_action_activity_res_3;
                        break;
                }
            }
            mImgIcon.setImageResource(resId);
        }
    }

    static class PaymentActionAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        /**
         * Methods in the order they arrived; the list grows beyond the initial capacity of 4 as
         * needed.
         */
        private ArrayList<PayMethodBean> items = new ArrayList<>(4);

        /**
         * Index of the chosen row, or -1 while none is chosen.
         */
        private int selectedPosition = -1;

        public PaymentActionAdapter() {
            // do nothing
        }

        /**
         * Appends rather than replaces, so a second delivery adds its methods after the first;
         * null is ignored.
         */
        public void addPayMethods(List<PayMethodBean> methodBeen) {
            if (methodBeen != null) {
                items.addAll(methodBeen);
                notifyDataSetChanged();
            }
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pay_method, parent, false);
            // The adapter is the click listener of every row and tells rows apart by the position
            // tag set in bind.
            view.setOnClickListener(this);
            PaymentActionViewHolder holder = new PaymentActionViewHolder(view);
            // Made not clickable so that taps on the box do not toggle it by themselves; its state
            // follows selectedPosition on the next bind.
            holder.mCheck.setClickable(false);
            return holder;
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PaymentActionViewHolder viewHolder = (PaymentActionViewHolder) holder;
            // Only the selected row is bound checked, and none while selectedPosition is -1.
            viewHolder.bind(position, selectedPosition == position, items.get(position));
        }

        @Override public int getItemCount() {
            return items.size();
        }

        @Override public void onClick(View v) {
            // Rows get an Integer tag in bind; a view without one is ignored.
            if (v.getTag() instanceof Integer) {
                selectedPosition = (int) v.getTag();
                HashMap<String, String> p = new HashMap<>(1);
                p.put("method", items.get(selectedPosition).getName());
                AnalyticsProxy.logEvent(v.getContext(), "select_pay", null, p);
                // Rebinds every row, so the old selection is unchecked and the new one checked.
                notifyDataSetChanged();
            }
        }

        public SupportedPayment getSelectedPayment() {
            // Gives null when nothing is chosen or the index is outside the list; otherwise gives
            // the chosen method mapped through toSupportedPayment.
            return -1 != selectedPosition && selectedPosition < items.size() ?
                    toSupportedPayment(items.get(selectedPosition)) :
                    null;
        }
    }
}
