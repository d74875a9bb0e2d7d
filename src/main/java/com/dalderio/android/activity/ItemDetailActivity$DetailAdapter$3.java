/*
 * Selection listener for the size chart row: each selected position is passed to
 * bindSizeChartTable to rebind that holder's table, and a cleared selection leaves the table as it
 * is.
 */
package com.dalderio.android.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemDetailActivity$DetailAdapter$3
  implements AdapterView.OnItemSelectedListener
{
  final ItemDetailActivity$DetailAdapter adapter;
  final ItemDetailActivity$SizeChartViewHolder holder;

  ItemDetailActivity$DetailAdapter$3(ItemDetailActivity$DetailAdapter adapter, ItemDetailActivity$SizeChartViewHolder holder)
  {
    this.adapter = adapter;
    this.holder = holder;
  }
  
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    this.adapter.bindSizeChartTable(this.holder, position);
  }
  
  public void onNothingSelected(AdapterView<?> parent) {}
}
