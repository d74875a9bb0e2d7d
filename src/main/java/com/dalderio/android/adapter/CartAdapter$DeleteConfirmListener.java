/*
 * Runs when OK is pressed in the delete dialog, and starts the server delete of the row that the
 * dialog's click listener holds.
 */
package com.dalderio.android.adapter;

import android.content.DialogInterface;

class CartAdapter$DeleteConfirmListener implements DialogInterface.OnClickListener {

  final CartAdapter$DeleteClickListener outer;

  CartAdapter$DeleteConfirmListener(CartAdapter$DeleteClickListener outer) {
    this.outer = outer;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    outer.adapter.deleteEntry(outer.item);
  }
}
