/*
 * Builds a checkout price breakdown in a two-column GridLayout from a PopupDetail. Labels sit in
 * column 0 and right-aligned amounts in column 1, each formatted through the price string.
 * Sections come in a fixed order: item price with its entries, US shipping, Chinese shipping,
 * commission, discount and tax. One-pixel list dividers spanning both columns separate them.
 * Chinese shipping is skipped when its amount is -1, and discount and tax when their amount is 0.
 */
package com.dalderio.android.helper;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.widget.PopupDetail;

public class CheckoutHelper {

    /**
     * Every section is read without a null check, so detail and each of its itemPrice, usShipping,
     * cnShipping, commission, discount and tax parts must be non-null.
     */
    public static void populateDetailLayout(GridLayout detailLayout, PopupDetail detail) {
        Context context = detailLayout.getContext();
        // Cleared first so that calling again with a new detail replaces the breakdown instead of
        // stacking a second one under it.
        detailLayout.removeAllViews();

        // the item price
        TextView itemLabel = new TextView(context);
        // Section headings use 16sp secondary-coloured text and their totals 16sp red text; entry
        // rows keep the TextView defaults.
        itemLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemLabel.setTextColor(context.getResources().getColor(R.color.text_secondary));
        itemLabel.setText(detail.itemPrice.label);
        GridLayout.LayoutParams labelParams = new GridLayout.LayoutParams();
        labelParams.columnSpec = GridLayout.spec(0);
        // Margins here and in every section below are raw pixels, not dp.
        labelParams.setMargins(0, 0, 0, 10);
        detailLayout.addView(itemLabel, labelParams);

        TextView amount = new TextView(context);
        GridLayout.LayoutParams amountParams = new GridLayout.LayoutParams();
        amountParams.columnSpec = GridLayout.spec(1);
        amountParams.setGravity(Gravity.RIGHT);
        amount.setText(context.getString(R.string.price,
                detail.itemPrice.amount));
        amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        amount.setTextColor(context.getResources().getColor(R.color.red_primary));
        detailLayout.addView(amount, amountParams);

        // Each entry becomes a row: its key as text in column 0 and its value formatted as a price
        // in column 1.
        for (int i = 0; i < detail.itemPrice.entries.size(); i++) {

            TextView entry = new TextView(context);
            GridLayout.LayoutParams entryParams = new GridLayout.LayoutParams();
            // No column is set, so GridLayout puts the key in the next free cell, which is after
            // the amount that filled column 1 of the row above.
            entryParams.setMargins(0, 0, 0, 6);
            entry.setText(detail.itemPrice.entries.get(i).getKey().toString());
            detailLayout.addView(entry, entryParams);
            // 240dp converted to pixels for this screen, e.g. 480px at a density of 2, so long
            // entry names wrap instead of pushing the price out.
            entry.setMaxWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, context.getResources().getDisplayMetrics()));

            TextView price = new TextView(context);
            GridLayout.LayoutParams priceParams = new GridLayout.LayoutParams();
            priceParams.columnSpec = GridLayout.spec(1);
            priceParams.setGravity(Gravity.RIGHT);
            // The params are attached to the view here; the plain addView below then uses them.
            price.setLayoutParams(priceParams);
            price.setText(context.getString(R.string.price,
                    detail.itemPrice.entries.get(i).getValue()));
            detailLayout.addView(price);
        }

        View gap = new View(context);
        gap.setBackgroundResource(ViewHelper.resolveAttrResId(context, android.R.attr.listDivider));
        // A MATCH_PARENT by 1px size is copied into GridLayout params. It is reused for every
        // divider below, and spec(0, 2) stretches each divider across both columns.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        GridLayout.LayoutParams gapParams = new GridLayout.LayoutParams(params);
        gapParams.columnSpec = GridLayout.spec(0, 2);
        gapParams.setMargins(0, 20, 0, 20);
        gap.setLayoutParams(gapParams);
        detailLayout.addView(gap);

        // the shipping fee
        TextView usShipping = new TextView(context);
        usShipping.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        usShipping.setTextColor(context.getResources().getColor(R.color.text_secondary));
        usShipping.setText(detail.usShipping.label);
        GridLayout.LayoutParams usShippingParams = new GridLayout.LayoutParams();
        usShippingParams.columnSpec = GridLayout.spec(0);
        detailLayout.addView(usShipping, usShippingParams);

        TextView usShippingFee = new TextView(context);
        GridLayout.LayoutParams usShippingFeeParams = new GridLayout.LayoutParams();
        usShippingFeeParams.columnSpec = GridLayout.spec(1);
        usShippingFeeParams.setGravity(Gravity.RIGHT);
        usShippingFeeParams.setMargins(0, 0, 0, 10);
        usShippingFee.setText(context.getString(R.string.price, detail.usShipping.amount));
        usShippingFee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        usShippingFee.setTextColor(context.getResources().getColor(R.color.red_primary));
        detailLayout.addView(usShippingFee, usShippingFeeParams);

        for (int i = 0; i < detail.usShipping.entries.size(); i++) {
            // Each shipping entry value must be an Integer. Zero fees are skipped, e.g. entries
            // with fees 0 and 5 show only the row for 5.
            int fee = (Integer) detail.usShipping.entries.get(i).getValue();
            if (fee == 0) {
                continue;
            }
            TextView entry = new TextView(context);
            entry.setText(detail.usShipping.entries.get(i).getKey().toString());

            detailLayout.addView(entry);

            TextView price = new TextView(context);
            GridLayout.LayoutParams priceParams = new GridLayout.LayoutParams();
            priceParams.columnSpec = GridLayout.spec(1);
            priceParams.setGravity(Gravity.RIGHT);
            price.setText(context.getString(R.string.price,
                    fee));
            detailLayout.addView(price, priceParams);
        }

        // This divider is added even when every shipping entry was skipped.
        View gap0 = new View(context);
        gap0.setBackgroundResource(ViewHelper.resolveAttrResId(context, android.R.attr.listDivider));
        GridLayout.LayoutParams gapParams0 = new GridLayout.LayoutParams(params);
        gapParams0.columnSpec = GridLayout.spec(0, 2);
        gapParams0.setMargins(0, 20, 0, 20);
        detailLayout.addView(gap0, gapParams0);

        // chinese shipping fee
        if (detail.cnShipping.amount != -1) {
            TextView shippingLabel = new TextView(context);
            shippingLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            shippingLabel.setTextColor(context.getResources().getColor(R.color.text_secondary));
            shippingLabel.setText(detail.cnShipping.label);
            GridLayout.LayoutParams shippingLabelParams = new GridLayout.LayoutParams();
            shippingLabelParams.columnSpec = GridLayout.spec(0);
            detailLayout.addView(shippingLabel, shippingLabelParams);

            TextView shippingFee = new TextView(context);
            GridLayout.LayoutParams shippingFeeParams = new GridLayout.LayoutParams();
            shippingFeeParams.columnSpec = GridLayout.spec(1);
            shippingFeeParams.setGravity(Gravity.RIGHT);
            shippingFeeParams.setMargins(0, 0, 0, 10);
            shippingFee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // An amount of 0 shows the free-shipping text in the default colour instead of a
            // price, with no unit note.
            if (detail.cnShipping.amount == 0) {
                shippingFee.setText(context.getString(R.string.free_shipping_in_china));
                detailLayout.addView(shippingFee, shippingFeeParams);
            } else {
                shippingFee.setTextColor(context.getResources().getColor(R.color.red_primary));
                shippingFee.setText(context.getString(R.string.price,
                        detail.cnShipping.amount));
                detailLayout.addView(shippingFee, shippingFeeParams);

                // Any other amount adds the unit text on its own row under the price, spanning
                // both columns.
                TextView shippingNote = new TextView(context);
                GridLayout.LayoutParams noteParams = new GridLayout.LayoutParams();
                noteParams.columnSpec = GridLayout.spec(0, 2);
                shippingNote.setText(detail.cnShipping.unit);
                detailLayout.addView(shippingNote, noteParams);
            }

            View gap1 = new View(context);
            gap1.setBackgroundResource(ViewHelper.resolveAttrResId(context, android.R.attr.listDivider));
            GridLayout.LayoutParams gapParams1 = new GridLayout.LayoutParams(params);
            gapParams1.columnSpec = GridLayout.spec(0, 2);
            gapParams1.setMargins(0, 20, 0, 20);
            detailLayout.addView(gap1, gapParams1);
        }

        // the commission
        TextView commissionLabel = new TextView(context);
        commissionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        commissionLabel.setTextColor(context.getResources().getColor(R.color.text_secondary));
        commissionLabel.setText(detail.commission.label);
        GridLayout.LayoutParams commissionLabelParams = new GridLayout.LayoutParams();
        commissionLabelParams.columnSpec = GridLayout.spec(0);
        detailLayout.addView(commissionLabel, commissionLabelParams);

        TextView commissionFee = new TextView(context);
        GridLayout.LayoutParams commissionFeeParams = new GridLayout.LayoutParams();
        commissionFeeParams.columnSpec = GridLayout.spec(1);
        commissionFeeParams.setGravity(Gravity.RIGHT);
        commissionFeeParams.setMargins(0, 0, 0, 10);
        commissionFee.setText(context.getString(R.string.price, detail.commission.amount));
        commissionFee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        commissionFee.setTextColor(context.getResources().getColor(R.color.red_primary));
        detailLayout.addView(commissionFee, commissionFeeParams);

        TextView commissionNote = new TextView(context);
        GridLayout.LayoutParams commissionNoteParams = new GridLayout.LayoutParams();
        commissionNoteParams.columnSpec = GridLayout.spec(0, 2);
        commissionNote.setText(detail.commission.unit);
        detailLayout.addView(commissionNote, commissionNoteParams);

        View gap2 = new View(context);
        gap2.setBackgroundResource(ViewHelper.resolveAttrResId(context, android.R.attr.listDivider));
        GridLayout.LayoutParams gapParams2 = new GridLayout.LayoutParams(params);
        gapParams2.columnSpec = GridLayout.spec(0, 2);
        gapParams2.setMargins(0, 20, 0, 20);
        detailLayout.addView(gap2, gapParams2);

        // discount fees
        if (detail.discount.amount != 0) {
            TextView discountLabel = new TextView(context);
            discountLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            discountLabel.setTextColor(context.getResources().getColor(R.color.text_secondary));
            discountLabel.setText(detail.discount.label);
            GridLayout.LayoutParams discountLabelParams = new GridLayout.LayoutParams();
            discountLabelParams.columnSpec = GridLayout.spec(0);
            detailLayout.addView(discountLabel, discountLabelParams);

            TextView discountFee = new TextView(context);
            GridLayout.LayoutParams discountFeeParams = new GridLayout.LayoutParams();
            discountFeeParams.columnSpec = GridLayout.spec(1);
            discountFeeParams.setGravity(Gravity.RIGHT);
            discountFeeParams.setMargins(0, 0, 0, 10);
            discountFee.setText("-" + context.getString(R.string.price, detail.discount.amount));
            discountFee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            discountFee.setTextColor(context.getResources().getColor(R.color.red_primary));
            detailLayout.addView(discountFee, discountFeeParams);

            for (int i = 0; i < detail.discount.entries.size(); i++) {
                TextView entry = new TextView(context);
                entry.setText(detail.discount.entries.get(i).getKey().toString());
                detailLayout.addView(entry);

                TextView price = new TextView(context);
                GridLayout.LayoutParams priceParams = new GridLayout.LayoutParams();
                priceParams.columnSpec = GridLayout.spec(1);
                priceParams.setGravity(Gravity.RIGHT);
                price.setText("-" + context.getString(R.string.price,
                        detail.discount.entries.get(i).getValue()));
                detailLayout.addView(price, priceParams);
            }

            View gap3 = new View(context);
            gap3.setBackgroundResource(ViewHelper.resolveAttrResId(context, android.R.attr.listDivider));
            GridLayout.LayoutParams gapParams3 = new GridLayout.LayoutParams(params);
            gapParams3.columnSpec = GridLayout.spec(0, 2);
            gapParams3.setMargins(0, 20, 0, 20);
            detailLayout.addView(gap3, gapParams3);
        }

        // tax in cn
        if (detail.tax.amount != 0) {
            TextView taxLabel = new TextView(context);
            taxLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            taxLabel.setTextColor(context.getResources().getColor(R.color.text_secondary));
            taxLabel.setText(detail.tax.label);
            GridLayout.LayoutParams taxLabelParams = new GridLayout.LayoutParams();
            taxLabelParams.columnSpec = GridLayout.spec(0);
            detailLayout.addView(taxLabel, taxLabelParams);

            TextView taxFee = new TextView(context);
            GridLayout.LayoutParams taxFeeParams = new GridLayout.LayoutParams();
            taxFeeParams.columnSpec = GridLayout.spec(1);
            taxFeeParams.setGravity(Gravity.RIGHT);
            taxFeeParams.setMargins(0, 0, 0, 10);
            taxFee.setText(context.getString(R.string.price, detail.tax.amount));
            taxFee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            taxFee.setTextColor(context.getResources().getColor(R.color.red_primary));
            detailLayout.addView(taxFee, taxFeeParams);
        }
    }
}
