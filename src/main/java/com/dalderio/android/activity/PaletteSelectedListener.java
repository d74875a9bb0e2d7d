/*
 * Refreshes the sale price, retail price and discount views of a detail-screen holder when a
 * palette swatch is picked. It reads the adapter's selected SKU, selected colour and item at call
 * time, so the adapter must update these before this listener runs.
 */
package com.dalderio.android.activity;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.dalderio.android.R;

class PaletteSelectedListener implements ItemDetailActivity$OnPaletteSelectedListener {
  PaletteSelectedListener(ItemDetailActivity$DetailAdapter adapter, Resources resources,
      ItemDetailActivity$MiscViewHolder holder) {
    this.adapter = adapter;
    this.resources = resources;
    this.holder = holder;
  }

  final ItemDetailActivity$DetailAdapter adapter;
  final Resources resources;
  final ItemDetailActivity$MiscViewHolder holder;

  @Override public void onPaletteSelected(int swatchViewId) {
    SpannableString ss;
    // Only a chosen SKU with a non-empty colour shows that SKU's own price, e.g. retail 300 and
    // sale 250 pass 50 to the discount text; otherwise the item's price range and original minus
    // current price are used.
    if (adapter.selectedSku != null && !TextUtils.isEmpty(adapter.selectedColor)) {
      ss = new SpannableString(resources.getString(R.string.sale_price_rmb, adapter.selectedSku.salePrice));
      holder.discountDesc.setText(
          resources.getString(R.string.item_detail_discount_format, adapter.selectedSku.retailPrice - adapter.selectedSku.salePrice));
    } else {
      ss = new SpannableString(resources.getString(R.string.sale_price_rmb_range, adapter.item.priceRange.toString()));
      holder.discountDesc.setText(
          resources.getString(R.string.item_detail_discount_format, adapter.item.originalPrice - adapter.item.price));
    }
    // Shrinks only the first character of the price text to 0.618 of its size, which needs the
    // formatted string to be non-empty.
    ss.setSpan(new RelativeSizeSpan(0.618f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    holder.salePrice.setText(ss);
    holder.retailPrice.setText(resources.getString(R.string.afmt_price_rmb_tc, adapter.item.originalPrice));

    // A price equal to the original shows the default ratio text rather than a computed rate.
    if (adapter.item.price == adapter.item.originalPrice) {
      holder.discount.setText(resources.getString(R.string.sale_ratio_default));
    } else {
      // The rate is divided by ten as a float, so 85 becomes 8.5; the last character of the result
      // is then shrunk.
      ss = new SpannableString(resources.getString(R.string.discount_ratio, (float) adapter.item.discountRate / 10));
      ss.setSpan(new RelativeSizeSpan(0.618f), ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      holder.discount.setText(ss);
    }
  }
}
