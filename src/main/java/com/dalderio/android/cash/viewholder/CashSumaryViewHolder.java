package com.dalderio.android.cash.viewholder;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

/**
 * Summary row with the cash text and the questionView image. Both are bound by
 * CashSumaryViewHolder$$ViewInjector.
 */
public class CashSumaryViewHolder extends RecyclerView.ViewHolder {
    @InjectView(2131690134)
    TextView cashView;
    @InjectView(2131690243)
    ImageView questionView;

    protected CashSumaryViewHolder() {
        super(null);
    }
}
