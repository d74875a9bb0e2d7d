/*
 * Bare view holder that wraps a given row view and keeps a reference to the adapter, with no view
 * fields of its own.
 */
package com.dalderio.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemDetailActivity$DetailAdapter$1
  extends RecyclerView.ViewHolder
{
  final ItemDetailActivity$DetailAdapter adapter;

  ItemDetailActivity$DetailAdapter$1(ItemDetailActivity$DetailAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
  }
}
