/*
 * Holds the views of one header row in CashSourceAdapter. The constructor binds the date,
 * description, cash trade text and freeze icon from the row view, so they are ready before any
 * bind.
 */
package com.dalderio.android.cash;

import com.dalderio.android.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

class CashSourceAdapter$HeaderViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.date_tv)
    TextView date;

    @InjectView(R.id.desc_tv)
    TextView desc;

    @InjectView(R.id.cost_tv)
    TextView cashTrade;

    @InjectView(R.id.freeze_iv)
    ImageView freezeIcon;

    public CashSourceAdapter$HeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
