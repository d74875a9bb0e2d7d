/*
 * Asks the user to confirm before deleting a cart row. A click shows a dialog on the adapter's
 * context: OK hands this row to the adapter's delete request through a confirm listener, and the
 * negative button only dismisses.
 */
package com.dalderio.android.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.dalderio.android.R;

import org.json.JSONObject;

class CartAdapter$DeleteClickListener implements View.OnClickListener {

  final JSONObject item;

  final CartAdapter adapter;

  CartAdapter$DeleteClickListener(CartAdapter adapter, JSONObject item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    new AlertDialog.Builder(adapter.getContext())
      .setMessage(adapter.getContext().getString(R.string.cart_delete_confirm_msg))
      .setNegativeButton(android.R.string.no, null)
      .setPositiveButton(android.R.string.ok, new CartAdapter$DeleteConfirmListener(this))
      .show();
  }
}
