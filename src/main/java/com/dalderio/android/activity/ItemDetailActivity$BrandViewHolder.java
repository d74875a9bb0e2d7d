/*
 * View holder for the brand row. ButterKnife fills its five view fields before the layout listener
 * is attached, and the order matters because that listener reads the logo, search and title views.
 */
package com.dalderio.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class ItemDetailActivity$BrandViewHolder
  extends RecyclerView.ViewHolder
{
  TextView itemDescView;
  ImageView logoView;
  TextView descView;
  TextView searchView;
  TextView titleView;
  
  public ItemDetailActivity$BrandViewHolder(View view)
  {
    super(view);
    ButterKnife.inject(this, view);
    view.getViewTreeObserver().addOnGlobalLayoutListener(new ItemDetailActivity$BrandViewHolder$1(this, view));
  }
}
