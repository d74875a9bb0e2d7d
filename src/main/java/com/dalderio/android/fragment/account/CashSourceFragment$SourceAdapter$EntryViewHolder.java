/*
 * Holds the image, title, quantity and price views of one order entry row, bound by ButterKnife in
 * the constructor so recycled rows can reuse them.
 */
package com.dalderio.android.fragment.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class CashSourceFragment$SourceAdapter$EntryViewHolder {
        ImageView itemImage;
        TextView title;
        TextView quantity;
        TextView price;

        CashSourceFragment$SourceAdapter$EntryViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
