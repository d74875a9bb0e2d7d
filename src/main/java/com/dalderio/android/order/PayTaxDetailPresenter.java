/*
 * Serves the pay-tax screen with three helpers: building an entry's spec text, opening the tax
 * help page in the app's web screen, and starting a tax payment.
 */
package com.dalderio.android.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.item.data.Entry;
import com.dalderio.android.payment.PaymentType;
import com.dalderio.android.payment.ui.PayActionActivity;
import com.dalderio.android.web.MomosoWebActivity;

import java.util.Map;

public class PayTaxDetailPresenter extends ActivityPresenter<PayTaxDetailActivity, BaseRepository> {
    public PayTaxDetailPresenter(PayTaxDetailActivity activity) {
        super(activity);
    }

    /**
     * Builds "name:value " for each spec attribute, trailing space included. The key is replaced
     * by the item's display name when that name is non-empty. Returns an empty string when either
     * attribute map is null. Example: specs {c: red} with item names {c: Color} give "Color:red ".
     */
    public String formatSpecs(Entry entry) {
        StringBuilder sb = new StringBuilder();

        if (entry.specs.attributes == null
            || entry.item.attributes == null) {
            return sb.toString();
        }

        for (Map.Entry<String, String> mapEntry : entry.specs.attributes.entrySet()) {
            String key = mapEntry.getKey();
            String value = mapEntry.getValue();
            String attrName = entry.item.attributes.get(key);
            if (!TextUtils.isEmpty(attrName)) {
                key = attrName;
            }

            sb.append(key).append(":").append(value).append(" ");
        }

        return sb.toString();
    }

    public void openTaxHelp(Context context) {
        // The page title comes from the taxdesc string resource of the display activity.
        MomosoWebActivity.open(context, "http://m.store.example/#tax", display.getString(R.string.taxdesc));
    }

    public void startPayment(Context context, String orderId, int amount) {
        Intent intent = PayActionActivity.createIntent(
                context,
                orderId,
                amount,
                PaymentType.TAX);
        // With clear-top and single-top together, an existing payment activity in the task is
        // reused, any activities above it are closed, and it receives this id and amount in place
        // of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
