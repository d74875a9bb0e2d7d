/*
 * Caches the views of a cart group header row, found once by ButterKnife when the holder is built.
 */
package com.dalderio.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class CartAdapter$HeaderViewHolder {

  ImageView checked;

  ImageView provider;

  TextView brand;

  CartAdapter$HeaderViewHolder(View view) {
    ButterKnife.inject(this, view);
  }

}
