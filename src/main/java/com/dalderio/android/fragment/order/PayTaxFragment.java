/*
 * Shows the tax due on an order's package and lets the user pay it. The JSON string passed in
 * through createIntent is parsed on a worker thread and posted to PayHandler. On the handler's
 * thread, PayHandler fills the tax summary, the product rows and the logistics timeline, then
 * gives the pay button its listener. That button opens a dialog whose options start WeChat, Alipay
 * or a web bank-card payment. Outcomes return through the PaymentManager callbacks, through Alipay
 * messages to PayHandler, or through onActivityResult with request code 1000.
 */
package com.dalderio.android.fragment.order;
import com.dalderio.android.helper.AnalyticsProxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alipay.sdk.Result;
import com.crashlytics.android.Crashlytics;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.MobileWebActivity;
import com.dalderio.android.order.OrdersPagerActivity;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.AlipayHelper;
import com.dalderio.android.helper.AlipayHelper$AlipayResult;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.WechatHelper;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.payment.PaymentManager;
import com.dalderio.android.payment.PaymentType;
import com.dalderio.android.payment.WeChatPaymentAction;
import com.dalderio.android.widget.LogisticTimeline;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PaymentActionCallback so PaymentManager.startPayment can report back through
 * onSuccess, onCancel and onFailure.
 */
public class PayTaxFragment extends MomosoFragment implements PaymentManager.PaymentActionCallback {
    public static final String TAG = PayTaxFragment.class.getSimpleName();
    /**
     * These view fields are filled by ButterKnife.inject in onCreateView and nulled by
     * ButterKnife.reset in onDestroyView, so they are usable only while the view exists.
     */
    TextView payTaxRange;
    TextView packageNum;
    TextView payTax;
    TextView payTaxButton;
    LinearLayout entries;
    LogisticTimeline timeline;

    /**
     * Raw JSON string from the 'data' argument; it is set in onCreate and parsed in
     * requestPayInfo.
     */
    private String payData;
    /**
     * Created along with the fragment; a no-argument Handler uses the looper of the constructing
     * thread, so the worker thread's message is handled there rather than on the worker.
     */
    private PayHandler payHandler = new PayHandler(this);

    /**
     * Fills the three summary lines. Missing keys fall back to org.json defaults: optInt gives 0,
     * optString gives an empty string, and optDouble gives NaN, which Double.toString prints as
     * "NaN".
     */
    final void bindTaxInfo(JSONObject data) {
        Spannable numDays = new SpannableString(getString(R.string.pay_tax_range, data.optInt("pay_tax_remain_days")));
        // Colors exactly one character, from index 2 up to index 3, of the formatted range text,
        // so the R.string.pay_tax_range format decides which character turns red; text shorter
        // than three characters makes setSpan throw.
        numDays.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_red)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTaxRange.setText(numDays);
        double tax = data.optDouble("real_tax");
        packageNum.setText(getString(R.string.tax_logistic_sid, data.optString("order_sid"), data.optInt("logistic_no")));
        payTax.setText(getString(R.string.tax_amount, Double.toString(tax)));
    }

    /**
     * Inflates one row per element of the 'entries' array and appends it to the entries container;
     * rows already in the container are kept.
     */
    private void bindEntries(JSONObject data) {
        // The data must carry an 'entries' array, because optJSONArray returns null otherwise and
        // the length() call throws; each entry likewise needs 'item' and 'spec' objects.
        final JSONArray entryData = data.optJSONArray("entries");
        for (int i = 0; i < entryData.length(); i++) {
            JSONObject entry = entryData.optJSONObject(i);
            // The row is inflated without a parent, so its layout params come from addView below;
            // the large spacing pads both sides of every row.
            View entryItem = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tax_entry, null, false);
            int horizontalPadding = getActivity().getResources().getDimensionPixelSize(R.dimen.spacing_large);
            entryItem.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            EntryViewHolder vh = new EntryViewHolder(this, entryItem);
            CommonHelper.loadImage(getActivity(), entry.optJSONObject("item").optString("primary_image"))
                    .into(vh.image);
            vh.title.setText(entry.optJSONObject("item").optString("title"));
            int quantity = entry.optInt("quantity");
            vh.quantity.setText(getActivity().getString(R.string.product_quantity, quantity));
            // Shows the line total rather than the unit price: quantity times
            // spec.price_details.us_sale, so 2 items at 150 give 300, formatted with
            // R.string.cny_price.
            vh.price.setText(getActivity().getString(R.string.cny_price, quantity * entry.optJSONObject("spec").optJSONObject("price_details").optInt("us_sale")));
            JSONObject attrs = entry.optJSONObject("spec").optJSONObject("attributes");
            // Builds label-and-value pairs in the fixed order color, width, size, inseam and skips
            // absent keys; every pair but inseam ends in a tab, so color red and size M give
            // "<color label>: red", a tab, "<size label>: M", a tab.
            StringBuilder sb = new StringBuilder();
            if(attrs.has("color")){
                sb.append(getActivity().getString(R.string.attr_color));
                sb.append(": ");
                sb.append(attrs.optString("color")).append("\t");
            }
            if(attrs.has("width")){
                sb.append(getActivity().getString(R.string.attr_width));
                sb.append(": ");
                sb.append(attrs.optString("width")).append("\t");
            }
            if(attrs.has("size")){
                sb.append(getActivity().getString(R.string.attr_size));
                sb.append(": ");
                sb.append(attrs.optString("size")).append("\t");
            }
            if(attrs.has("inseam")){
                sb.append(getActivity().getString(R.string.attr_inseam));
                sb.append(": ");
                sb.append(attrs.optString("inseam"));
            }
            vh.attributes.setText(sb);
            entries.addView(entryItem);
        }
    }

    /**
     * Puts every status description on the timeline, then highlights the first status whose key
     * contains current_status.
     */
    private void bindTimeline(JSONObject data) {
        int horizontalPadding = getActivity().getResources().getDimensionPixelSize(R.dimen.spacing_large);
        timeline.setPadding(horizontalPadding, horizontalPadding, horizontalPadding, horizontalPadding);
        JSONArray allStatus = data.optJSONArray("all_status");
        // Keys and descriptions share indices, so the index found among the keys also selects the
        // matching description on the timeline.
        String[] statusKeys = new String[allStatus.length()];
        CharSequence[] statusDesc = new CharSequence[allStatus.length()];
        int j = 0;
        for (j = 0; j < allStatus.length(); j++) {
            statusKeys[j] = allStatus.optJSONObject(j).optString("status");
            statusDesc[j] = allStatus.optJSONObject(j).optString("desc");
        }
        timeline.setTimelines(statusDesc);
        // When current_status is absent, optString gives an empty string, which every key
        // contains, so index becomes 0; with no match it stays -1. Keys paid and shipped with
        // current ship give index 1.
        String currentStatus = data.optString("current_status");
        int index = -1;
        for (j = 0; j < allStatus.length(); j++) {
            if (statusKeys[j].contains(currentStatus)) {
                index = j;
                break;
            }
        }
        timeline.setTextColor(getActivity().getResources().getColor(R.color.font_red));
        timeline.setHighlightIndex(index);
    }

    /**
     * Puts the tax JSON string under 'data' in the bundle handed to FragmentActivity.createIntent;
     * onCreate reads that key from getArguments().
     */
    public static Intent createIntent(Context context, String data) {
        Bundle bundle = new Bundle();

        bundle.putString("data", data);
        return FragmentActivity.createIntent(context, PayTaxFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before onViewCreated starts the worker thread, so payData is set by the time
        // requestPayInfo runs.
        payData = getArguments().getString("data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pay_tax, container, false);
        // Runs the injector, so the view fields are filled before onViewCreated and the handler
        // use them.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        (new Thread(new Runnable() {
            @Override
            public void run() {
                requestPayInfo();
            }
        })).start();
    }

    /**
     * Parses payData and posts the object to payHandler. The message's what stays 0, and
     * handleMessage treats any what other than MSG_ALIPAY_RESULT as tax data. A JSONException is
     * only logged, which leaves the screen unfilled.
     */
    final void requestPayInfo() {
        try {
            JSONObject data = new JSONObject(payData);
            Log.d("tag2","1 day ="+data.opt("pay_tax_remain_days"));
            Message msg = new Message();
            msg.obj = data;
            payHandler.sendMessage(msg);
        } catch (JSONException e) {
            Log.wtf(TAG, e);
        }
    }

    @Override
    public void onDestroyView() {
        // Nulls the injected view fields as the view is torn down.
        ButterKnife.reset(this);
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Handles only the tariff-detail id that the injector wires up, opening the formula page in
     * MobileWebActivity with a title.
     */
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.check_tariff_detail:
                startActivity(new Intent(getActivity(), MobileWebActivity.class)
                        .putExtra("TITLE", getString(R.string.check_formula))
                        .putExtra("link", "https://m.store.example/#tax"));
                break;
        }
    }

    /**
     * Holds one product row's views, filled by ButterKnife.inject from the row passed in;
     * bindEntries makes a new holder for each row and does not keep it.
     */
    static class EntryViewHolder {
        ImageView image;
        TextView title;
        TextView quantity;
        TextView price;
        TextView attributes;

        final PayTaxFragment fragment;
        EntryViewHolder(PayTaxFragment fragment, View rootView) {
            this.fragment = fragment;
            ButterKnife.inject(this, rootView);
        }
    }

    /**
     * Builds the analytics parameters: the user id from the 'id' preference (null if unset), the
     * pay id under 'logistic_id', and the chosen platform under 'action'.
     */
    private HashMap<String, String> buildPayParams(String platform, String orderSid) {
        HashMap<String, String> params = new HashMap<>(3);
        params.put("u_id", DaldeRio.getInstance().getPreferences().getString("id", null));
        params.put("logistic_id", orderSid);
        params.put("action", platform);
        return params;
    }

    /**
     * One listener serves all four buttons; onPayOptionClick tells them apart by view id.
     */
    private void showPayDialog(final String payId) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_payment_option, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(rootView)
                .create();
        View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPayOptionClick(payId, dialog, view);
            }
        };
        rootView.findViewById(R.id.pay_alipay).setOnClickListener(ocl);
        rootView.findViewById(R.id.pay_wechat).setOnClickListener(ocl);
        rootView.findViewById(R.id.pay_bankcard).setOnClickListener(ocl);
        rootView.findViewById(R.id.pay_cancel).setOnClickListener(ocl);
        dialog.show();
    }

    /**
     * Logs a 'pay' event and starts the chosen method. For WeChat and Alipay, payment is set, so
     * after the switch PaymentManager.startPayment also runs with this fragment as callback.
     * Cancel only closes the dialog, and the dialog is dismissed for every option.
     */
    final void onPayOptionClick(final String payId, AlertDialog dialog, View v) {
        PaymentManager.SupportedPayment payment = null;
        switch (v.getId()) {
            case R.id.pay_wechat:
                payment = PaymentManager.SupportedPayment.WECHAT;
                AnalyticsProxy.logEvent(getActivity(), "pay", null, buildPayParams("wechat", payId));
                new WeChatPaymentAction(getActivity()).pay(PaymentType.TAX, payId, new HashMap<String, String>());
                break;
            case R.id.pay_alipay:
                payment = PaymentManager.SupportedPayment.ALIPAY;
                AnalyticsProxy.logEvent(getActivity(), "pay", null, buildPayParams("alipay", payId));
                // payHandler is passed along; its MSG_ALIPAY_RESULT branch handles Alipay results.
                AlipayHelper.requestOrder(payId, true, getActivity(), payHandler);
                break;
            case R.id.pay_bankcard:
                // The bank card is paid on the web page, whose result comes to onActivityResult;
                // payment stays null, so startPayment is not called for it.
                AnalyticsProxy.logEvent(getActivity(), "pay", null, buildPayParams("unionpay", payId));
                startActivityForResult(new Intent(getActivity(), MobileWebActivity.class)
                        .putExtra("link", "https://m.store.example/#lianlian/" + payId + "/tax"), 1000);
                break;
            case R.id.pay_cancel:
                break;
        }
        if (payment != null) {
            PaymentManager.getInstance(getActivity()).startPayment(getActivity(), PaymentType.TAX, payment, payId, null, this);
        }
        dialog.dismiss();
    }

    /**
     * Receives both the parsed tax data and Alipay results. It keeps only a weak reference, so a
     * pending message does not keep the fragment alive, and it drops messages once the fragment is
     * collected or detached.
     */
    static class PayHandler extends Handler {
        WeakReference<PayTaxFragment> fragmentRef;

        public PayHandler(PayTaxFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg){
            PayTaxFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }
            Activity activity = fragment.getActivity();
            switch (msg.what) {

                // It carries an AlipayHelper$AlipayResult. Only the status "9000" opens the order
                // list; any other status is ignored.
                case AlipayHelper.MSG_ALIPAY_RESULT:
                    // 获取支付宝支付信息
                    try {
                        AlipayHelper$AlipayResult result = (AlipayHelper$AlipayResult) msg.obj;
                        Result resultObj = new Result(result.payResult);
                        switch (resultObj.resultStatus) {
                            case "9000":
                                // Payment succeeded
                                activity.startActivity(new Intent(activity, OrdersPagerActivity.class));
                        }
                    } catch (Exception e) {
                        // A bad payload or cast is reported to Crashlytics instead of crashing the
                        // screen.
                        Crashlytics.logException(e);
                    }
                    break;
                default:
                    // After onDestroyView the view fields are null, so binding is skipped when
                    // there is no view.
                    if (fragment.getView() == null) {
                        break;
                    }
                    JSONObject data = (JSONObject) msg.obj;
                    fragment.bindTaxInfo(data);
                    fragment.bindEntries(data);
                    fragment.bindTimeline(data);
                    // The pay id comes from the data's 'id' and is captured by the listener; the
                    // pay button gets its listener only here, once the data has arrived.
                    final String payId = data.optString("id");
                    fragment.payTaxButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onPayButtonClick(fragment, payId ,view);
                        }
                    });

            }
        }
        /**
         * Opens the payment option dialog for this pay id.
         */
        static void onPayButtonClick(final PayTaxFragment fragment, final String payId, View view) {
            fragment.showPayDialog(payId);
        }
    }

    /**
     * Reacts only to tax payments: it finishes the host activity and opens the order list with TAG
     * under 'type'.
     */
    @Override
    public void onSuccess(PaymentManager.SupportedPayment payment, PaymentType type, String bundle, Map<String, String> options) {
        if (PaymentType.TAX.equals(type) && getActivity() != null) {
            getActivity().finish();
            startActivity(new Intent(getActivity(), OrdersPagerActivity.class).putExtra("type", TAG));
        }
    }

    @Override
    public void onCancel(PaymentManager.SupportedPayment payment, PaymentType type, String bundle, Map<String, String> options) {
    }

    @Override
    public void onFailure(int result, Throwable e, String msg, PaymentManager.SupportedPayment payment, PaymentType type, String identifier, Map<String, String> options) {
        // Shows the callback's message when there is one, otherwise the generic pay_error text;
        // nothing is shown once the fragment is detached.
        if (getActivity() != null) {
            if (TextUtils.isEmpty(msg)) {
                Toast.makeText(getActivity(), R.string.pay_error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Only request 1000 from the bank-card page is handled. RESULT_OK shows pay_unknown and
        // also opens the order list; any other code shows pay_failed. The dialog can be closed
        // only through its confirm button, and any exception is logged.
        switch (requestCode) {
            case 1000:
                try {
                    if (getActivity() != null) {
                        Activity activity = getActivity();
                        new AlertDialog.Builder(activity)
                                .setMessage(resultCode == Activity.RESULT_OK ?
                                        R.string.pay_unknown : R.string.pay_failed)
                                .setCancelable(false)
                                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dismissDialog(dialogInterface, i);
                                    }
                                })
                                .show();
                        if (resultCode == Activity.RESULT_OK) {
                            activity.startActivity(new Intent(activity, OrdersPagerActivity.class));
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
                break;
        }
    }

    /**
     * The confirm button handler for that result dialog; it just closes it.
     */
    static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    @Override
    public String getAnalyticID() {
        return "pay_tax";
    }
}
