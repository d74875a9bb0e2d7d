/*
 * Opens the SKU selection panel for the adapter's current item, passing the item and its SKU info,
 * and waits for a result back.
 */
package com.dalderio.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalderio.android.fragment.item.SkuPanelFragment;

class SkuPanelClickListener implements View.OnClickListener {
  SkuPanelClickListener(ItemDetailActivity$DetailAdapter adapter) { this.adapter = adapter; }

  final ItemDetailActivity$DetailAdapter adapter;

  @Override public void onClick(View v) {
    final Context context = v.getContext();
    // The cast below needs the view's context to be an Activity; the result returns with request
    // code 1.
    final Intent intent = SkuPanelFragment.createIntent(context, adapter.item.skuInfo, adapter.item);
    ((Activity) context).startActivityForResult(intent, 1);
  }
}
