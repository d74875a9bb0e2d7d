package com.dalderio.android.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemDetailActivity$DetailAdapter$3
  implements AdapterView.OnItemSelectedListener
{
  final ItemDetailActivity$DetailAdapter adapter;
  final ItemDetailActivity$SizeChartViewHolder holder;

  ItemDetailActivity$DetailAdapter$3(ItemDetailActivity$DetailAdapter paramDetailAdapter, ItemDetailActivity$SizeChartViewHolder paramSizeChartViewHolder)
  {
    this.adapter = paramDetailAdapter;
    this.holder = paramSizeChartViewHolder;
  }
  
  /**
   * Rebuilds the size chart table for the chosen position.
   */
  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.adapter.bindSizeChartTable(this.holder, paramInt);
  }
  
  /**
   * Clearing the selection leaves the table showing the last chosen position.
   */
  public void onNothingSelected(AdapterView<?> paramAdapterView) {}
}
