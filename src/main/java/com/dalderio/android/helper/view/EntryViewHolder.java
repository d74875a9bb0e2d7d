package com.dalderio.android.helper.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Views of one cart entry row: check box, thumbnail, title, description, quantity, price, the
 * unavailable mark and the clickable content area. Bound by ButterKnife on construction.
 */
public class EntryViewHolder {

  public CheckBox checkBox;
  public ImageView image;
  public TextView titleText;
  public TextView descriptionText;
  public TextView quantityText;
  public TextView priceText;
  public View unavailableMark;
  public View content;

  public EntryViewHolder(View view) {
    ButterKnife.inject(this, view);
  }

}
