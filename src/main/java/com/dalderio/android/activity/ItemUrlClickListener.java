/*
 * Click handler that opens the detail adapter's item URL through an ACTION_VIEW intent, in
 * whatever app can view that URI.
 */
package com.dalderio.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

class ItemUrlClickListener implements View.OnClickListener {
  ItemUrlClickListener(ItemDetailActivity$DetailAdapter adapter) { this.adapter = adapter; }

  final ItemDetailActivity$DetailAdapter adapter;

  @Override public void onClick(View v) {
    String url = adapter.item.url;
    // A null or empty URL is ignored, so the click then does nothing.
    if (!TextUtils.isEmpty(url)) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      v.getContext().startActivity(intent);
    }
  }
}
