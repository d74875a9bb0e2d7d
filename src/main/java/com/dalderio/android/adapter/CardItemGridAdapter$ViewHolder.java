/*
 * Caches the thumbnail, title, price, sold-out badge and discount views of one grid cell; the
 * constructor binds them with ButterKnife.inject.
 */
package com.dalderio.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class CardItemGridAdapter$ViewHolder {
        ImageView thumb;
        TextView title;
        TextView price;
        ImageView soldOut;
        TextView discount;

        CardItemGridAdapter$ViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }
