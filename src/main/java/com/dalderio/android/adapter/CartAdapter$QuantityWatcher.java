/*
 * Reacts to edits of a row's quantity field. It forces the value to at least 1, keeps the cursor
 * at the end and redraws the quantity label and the line price.
 */
package com.dalderio.android.adapter;

import android.text.Editable;
import android.text.TextUtils;

import com.dalderio.android.R;
import com.dalderio.android.helper.SimpleTextWatcher;

class CartAdapter$QuantityWatcher extends SimpleTextWatcher {

  final CartAdapter adapter;

  final CartAdapter$EntryEditViewHolder holder;

  final int unitPrice;

  CartAdapter$QuantityWatcher(CartAdapter adapter, CartAdapter$EntryEditViewHolder holder, int unitPrice) {
    this.adapter = adapter;
    this.holder = holder;
    this.unitPrice = unitPrice;
  }

  @Override
  public void afterTextChanged(Editable s) {
    // An empty value or one with a leading zero is replaced by "1"; that setText runs this watcher
    // again, and the second pass keeps "1".
    if (TextUtils.isEmpty(s.toString()) || s.toString().startsWith("0")) {
      holder.inputQuantity.setText(String.valueOf(1));
    }
    holder.inputQuantity.setSelection(holder.inputQuantity.getText().length());
    int qty = Integer.valueOf(holder.inputQuantity.getText().toString());
    holder.quantity.setText(adapter.getContext().getString(R.string.cart_entry_qty, qty));
    // Line price is quantity times unit price, for example 3 × 1200 = 3600.
    holder.price.setText(adapter.getContext().getString(R.string.price, qty * unitPrice));
  }
}
