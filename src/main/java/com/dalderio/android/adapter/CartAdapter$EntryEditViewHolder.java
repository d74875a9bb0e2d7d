/*
 * Caches the views of an edit-mode cart row. ButterKnife looks them up once in the constructor,
 * and the adapter keeps the holder in the row's tag to reuse on recycled rows.
 */
package com.dalderio.android.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class CartAdapter$EntryEditViewHolder {

  ImageView thumb;

  View delete;

  View plus;

  View minus;

  TextView price;

  EditText inputQuantity;

  TextView quantity;

  CartAdapter$EntryEditViewHolder(View view) {
    ButterKnife.inject(this, view);
  }

}
