/*
 * Shows the tax payment details for one logistic record passed in the launching Intent. The screen
 * holds a highlighted remaining-days notice, the package number, the tax amount, one row per entry
 * and a status timeline. onCreate builds the toolbar, reads the Parcelable and then fills the
 * views in bindLogistic, which stops early when the record has no order logistic. The pay button
 * passes the logistic id and the amount to the presenter to start payment, and the help view opens
 * a tax help page through the presenter.
 */
package com.dalderio.android.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.item.data.Entry;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.order.data.OrderLogistic;
import com.dalderio.android.order.data.Status;
import com.dalderio.android.order.data.TaxLogistic;
import com.dalderio.android.widget.LogisticTimeline;
import com.squareup.picasso.Picasso;

import java.util.List;

@ILogElement
public class PayTaxDetailActivity extends AbsSwipeBackActivity {
    @Override
    protected PayTaxDetailPresenter createPresenter() {
        return new PayTaxDetailPresenter(this);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_pay_tax_detail;
    }

    @InjectView(R.id.main_view)
    LinearLayout mContainer;

    @InjectView(R.id.pay_tax_range)
    TextView mPayTaxRange;

    @InjectView(R.id.package_num)
    TextView mPackageNum;

    @InjectView(R.id.pay_tax)
    TextView mPayTax;

    @InjectView(R.id.pay_tax_button)
    TextView mPayTaxButton;

    @InjectView(R.id.entries_layout)
    LinearLayout mEntriesLayout;

    @InjectView(R.id.timeline)
    LogisticTimeline mTimeline;

    private iOSStyleToolbarInjector toolbarInjector;
    /**
     * Read from the "logistic" extra in onCreate; newIntent writes it under the same key.
     */
    private TaxLogistic taxLogistic;

    public static Intent newIntent(Context context, TaxLogistic taxLogistic) {
        Intent intent = new Intent(context, PayTaxDetailActivity.class);
        intent.putExtra("logistic", taxLogistic);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        taxLogistic = getIntent().getParcelableExtra("logistic");
        bindLogistic();
    }

    private void setupToolbar() {
        toolbarInjector = new iOSStyleToolbarInjector.Builder()
                .setTitleRes(R.string.pay_tax_title)
                .createIn(mContainer);
    }

    private void bindLogistic() {
        OrderLogistic logistic = taxLogistic.orderLogistic;
        // With no order logistic, every view keeps its layout default and the pay button keeps the
        // listener set by the injector.
        if (logistic == null) {
            return;
        }

        Spannable sp = new SpannableString(getString(R.string.pay_tax_range, taxLogistic.payTaxRemainDays));
        // Colors only the character at index 2, since the span covers [2, 3), so the highlight
        // depends on how the string resource lays out its text.
        sp.setSpan(new ForegroundColorSpan(0xffff3355), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPayTaxRange.setText(sp);
        mPackageNum.setText(getString(R.string.package_number, taxLogistic.orderSid));
        // Shown here as a float but handed on as a truncated int, e.g. 12.5 displays "12.5" here
        // and 12 on the pay screen. The charge itself is set by the server from the logistic id.
        float realTax = taxLogistic.realTax;
        mPayTax.setText(getString(R.string.real_tax_price, Float.toString(realTax)));
        // Replaces the listener the injector set, so pay clicks go to onPayTaxClick instead of
        // onClick.
        mPayTaxButton.setTag(logistic.id);
        mPayTaxButton.setOnClickListener(view -> onPayTaxClick(logistic, realTax, view));
        populateEntries(logistic);
        populateTimeline(logistic);
    }

    final void onPayTaxClick(OrderLogistic logistic, float realTax, View view) {
        ((PayTaxDetailPresenter) presenter).startPayment(view.getContext(), logistic.id, (int) realTax);
    }

    private void populateEntries(@NonNull OrderLogistic logistic) {
        List<Entry> entries = logistic.entries;
        // Each row is inflated without being attached and is added at the end of its pass, so rows
        // appear in list order.
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            View view = getLayoutInflater().inflate(R.layout.list_item_pay_tax_entry, mEntriesLayout, false);
            ImageView mProductImage = (ImageView) view.findViewById(R.id.product_image);
            TextView mTitle = (TextView) view.findViewById(R.id.title);
            TextView mEntryQuantity = (TextView) view.findViewById(R.id.entry_quantity);
            TextView mEntryAmount = (TextView) view.findViewById(R.id.entry_amount);
            TextView mCountAttrs = (TextView) view.findViewById(R.id.count_attrs);

            Item item = entry.item;
            // An entry without an item keeps the layout's default image and title.
            if (item != null) {
                Picasso
                    .with(this)
                    .load(UIUtils.formatImageUrlSmall(item.primaryImageUrl))
                    .into(mProductImage);
                mTitle.setText(item.title);
            }

            mEntryQuantity.setText(getString(R.string.item_quantity, entry.quantity));
            // The amount is truncated to an int for display, so 99.9 shows as 99.
            mEntryAmount.setText(getString(R.string.format_price, (int)entry.amount));
            mCountAttrs.setText(((PayTaxDetailPresenter) presenter).formatSpecs(entry));
            mEntriesLayout.addView(view);
        }
    }

    private void populateTimeline(@NonNull OrderLogistic logistic) {
        int padding = DeviceInfo.size16Dp;
        mTimeline.setPadding(padding, padding, padding, padding);
        List<Status> allStatus = logistic.allStatus;
        // labels and codes are parallel arrays in allStatus order. The timeline gets the
        // descriptions, and the codes are used only to find the current step.
        CharSequence labels[] = new CharSequence[allStatus.size()];
        String codes[] = new String[allStatus.size()];
        for (int i = 0; i < allStatus.size(); i++) {
            codes[i] = allStatus.get(i).status;
            labels[i] = allStatus.get(i).desc;
        }
        mTimeline.setTimelines(labels);
        String currentStatus = logistic.currentStatus;
        // Holds the index of the first status whose code contains the current status text, and
        // stays -1 when none match. Example: codes ["A", "AB"] with current status "B" give 1.
        int cIndex = -1;
        for (int i = 0; i < allStatus.size(); i++) {
            if (codes[i].contains(currentStatus)) {
                cIndex = i;
                break;
            }
        }
        mTimeline.setTextColor(0xffff3355);
        mTimeline.setHighlightIndex(cIndex);
    }

    @OnClick
    void onClick(View v) {
        // Only the help view is handled here, because bindLogistic reroutes the pay button's
        // clicks.
        switch (v.getId()) {
            case R.id.pay_tax_help: {
                ((PayTaxDetailPresenter) presenter).openTaxHelp(v.getContext());
                break;
            }
        }
    }

    @Override protected void onDestroy() {
        toolbarInjector.unbind();
        Picasso.with(this).cancelTag(getClass().getName());
        super.onDestroy();
    }
}
