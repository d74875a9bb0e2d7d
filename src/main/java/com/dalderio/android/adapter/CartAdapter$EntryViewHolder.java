/*
 * Caches the views of a plain cart-entry row, looked up once by ButterKnife and reused through the
 * row's tag.
 */
package com.dalderio.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CartAdapter$EntryViewHolder {

  ImageView check;

  ImageView thumb;

  TextView price;

  TextView title;

  TextView quantity;

  TextView attrs;

  public CartAdapter$EntryViewHolder(View view) {
    ButterKnife.inject(this, view);
  }

}
