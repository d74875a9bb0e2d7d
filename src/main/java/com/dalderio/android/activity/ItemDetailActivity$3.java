/*
 * Grid span lookup that lets the activity's detail adapter decide how many grid columns each
 * position takes.
 */
package com.dalderio.android.activity;

import android.support.v7.widget.GridLayoutManager;

class ItemDetailActivity$3 extends GridLayoutManager.SpanSizeLookup
{
  final ItemDetailActivity activity;

  ItemDetailActivity$3(ItemDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public int getSpanSize(int position)
  {
    return this.activity.adapter.getSpanSize(position);
  }
}
