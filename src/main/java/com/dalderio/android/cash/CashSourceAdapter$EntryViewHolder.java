package com.dalderio.android.cash;

import android.support.v7.widget.RecyclerView$ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

class CashSourceAdapter$EntryViewHolder extends RecyclerView$ViewHolder {

    @InjectView
    ImageView itemImg;

    @InjectView
    TextView itemTitle;

    @InjectView
    TextView quantity;

    @InjectView
    TextView price;

    public CashSourceAdapter$EntryViewHolder(View itemView) {
        super(itemView);
        // Binds the @InjectView fields once at creation, so they are ready before any
        // onBindViewHolder.
        ButterKnife.a(this, itemView);
    }
}
