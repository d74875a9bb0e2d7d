/*
 * String list adapter that reuses ArrayAdapter's row inflation and text binding, then restyles
 * each row's text view; it keeps the detail adapter only as a reference.
 */
package com.dalderio.android.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.dalderio.android.R;

import java.util.List;

class ItemDetailActivity$DetailAdapter$2
  extends ArrayAdapter<String>
{
  final ItemDetailActivity$DetailAdapter adapter;

  ItemDetailActivity$DetailAdapter$2(ItemDetailActivity$DetailAdapter adapter, Context context, int resource, int textViewResourceId, List objects)
  {
    super(context, resource, textViewResourceId, objects);
    this.adapter = adapter;
  }
  
  /**
   * Text size and colour are reapplied on every call, including recycled views. The size is
   * 14sp.
   */
  public View getView(int position, View view, ViewGroup parent)
  {
    // ArrayAdapter returns the whole row view, so this cast needs the row layout itself to be a
    // TextView.
    TextView textView = (TextView)super.getView(position, view, parent);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
    textView.setTextColor(parent.getResources().getColor(R.color.item_detail_activity_color_3));
    return textView;
  }
}
