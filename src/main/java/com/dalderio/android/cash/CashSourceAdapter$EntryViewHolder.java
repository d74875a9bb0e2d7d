/*
 * Holds the views of one entry row in CashSourceAdapter. The constructor binds the four annotated
 * fields from the row view through ButterKnife, so they are set before any bind call.
 */
package com.dalderio.android.cash;

import com.dalderio.android.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

class CashSourceAdapter$EntryViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.item_img)
    ImageView itemImg;

    @InjectView(R.id.item_title_tv)
    TextView itemTitle;

    @InjectView(R.id.item_quantity_tv)
    TextView quantity;

    @InjectView(R.id.price_tv)
    TextView price;

    public CashSourceAdapter$EntryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
