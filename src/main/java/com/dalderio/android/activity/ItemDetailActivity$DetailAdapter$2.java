package com.dalderio.android.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class ItemDetailActivity$DetailAdapter$2
  extends ArrayAdapter<String>
{
  final ItemDetailActivity$DetailAdapter adapter;

  ItemDetailActivity$DetailAdapter$2(ItemDetailActivity$DetailAdapter paramDetailAdapter, Context paramContext, int paramInt1, int paramInt2, List paramList)
  {
    super(paramContext, paramInt1, paramInt2, paramList);
    this.adapter = paramDetailAdapter;
  }
  
  /**
   * Text size and colour are reapplied on every call, including recycled views. The size is
   * 14sp.
   */
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // The row resource given to the constructor must yield a TextView.
    TextView localTextView = (TextView)super.getView(paramInt, paramView, paramViewGroup);
    localTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
    localTextView.setTextColor(paramViewGroup.getResources().getColor(2131624973));
    return localTextView;
  }
}
