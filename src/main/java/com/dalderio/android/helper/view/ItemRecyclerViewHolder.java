/*
 * A RecyclerView holder for a product cell. ButterKnife fills its five public view fields in the
 * constructor, right after super stores the item view, and callers then read the fields directly.
 */
package com.dalderio.android.helper.view;

import android.support.v7.widget.RecyclerView;
import com.dalderio.android.widget.view.ForegroundImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ItemRecyclerViewHolder extends RecyclerView.ViewHolder {

  public TextView discount;
  public ForegroundImageView thumb;
  public ImageView soldOut;
  public TextView title;
  public TextView price;

  public ItemRecyclerViewHolder(View view) {
    super(view);
    ButterKnife.inject(this, view);
  }
}
