package com.dalderio.android.cash.viewholder;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.InjectView;

/**
 * Row for one cash item. Its four text views are bound by CashItemViewHolder$$ViewInjector, whose
 * ids must match these annotations.
 */
public class CashItemViewHolder extends RecyclerView.ViewHolder {
    @InjectView(2131690436)
    TextView idView;
    @InjectView(2131690442)
    TextView timeView;
    @InjectView(2131690439)
    TextView moneyView;
    @InjectView(2131690440)
    TextView statusView;

    protected CashItemViewHolder() {
        super(null);
    }
}
