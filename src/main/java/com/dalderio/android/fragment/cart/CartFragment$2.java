/*
 * Receives selection totals from the cart adapter and writes them into the footer. It keeps the
 * select-all box in step, sets the total price text, and sets a summary with a colored span.
 */
package com.dalderio.android.fragment.cart;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import com.dalderio.android.R;

class CartFragment$2 implements CartFragment$AfterAllChecked {
    final CartFragment fragment;

    CartFragment$2(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(int price, boolean checked) {
        // setChecked does not fire the click listener bound to this box, so syncing it here does
        // not call setAllChecked again.
        if (this.fragment.selectAllBox.isChecked() != checked)
            this.fragment.selectAllBox.setChecked(checked);
        String priceText = this.fragment.getString(R.string.edit_cart_adapter_text, new Object[]{Integer.valueOf(price)});
        this.fragment.totalPrice.setText(priceText);

        // The summary wraps the same formatted price text, so it can be found inside the result by
        // indexOf.
        String format = this.fragment.getString(R.string.format, new Object[]{priceText});
        SpannableString ss = new SpannableString(format);
        int start = format.indexOf(priceText);
        int end = start + priceText.length();
        // The colored span runs from index 0 to the end of the price inside the summary string.
        ss.setSpan(new ForegroundColorSpan(this.fragment.getResources().getColor(R.color.item_detail_activity_color)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.fragment.priceSummary.setText(ss);
    }
}
