/*
 * Handles the plus and minus buttons of an edit-mode row. It steps the typed quantity by one and
 * writes the new value both to the quantity field and into the row's JSON.
 */
package com.dalderio.android.adapter;

import android.util.Log;
import android.view.View;

import com.dalderio.android.R;

import org.json.JSONException;
import org.json.JSONObject;

class CartAdapter$QuantityClickListener implements View.OnClickListener {

  final CartAdapter adapter;

  final CartAdapter$EntryEditViewHolder holder;

  final JSONObject item;

  CartAdapter$QuantityClickListener(CartAdapter adapter, CartAdapter$EntryEditViewHolder holder, JSONObject item) {
    this.adapter = adapter;
    this.holder = holder;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    int qty = Integer.parseInt(holder.inputQuantity.getText().toString());
    qty += (v.getId() == R.id.plus ? 1 : -1);
    // Keeps the quantity between 1 and 9: minus from 1 gives 0 and plus from 9 gives 10, and both
    // are ignored.
    if (qty != 0 && qty < 10) {
      // Setting the text fires the row's quantity watcher, which redraws the quantity label and
      // the line price.
      holder.inputQuantity.setText(String.valueOf(qty));
      try {
        item.put("quantity", qty);
      } catch (JSONException e) {
        Log.wtf(CartAdapter.TAG, e);
      }
    }
  }
}
