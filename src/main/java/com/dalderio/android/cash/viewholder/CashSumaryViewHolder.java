/*
 * Holds a summary row's title text view and question image view, assigned by
 * CashSumaryViewHolder$$ViewInjector and cleared by its reset.
 */
package com.dalderio.android.cash.viewholder;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import com.dalderio.android.R;

public class CashSumaryViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.cash_title)
    TextView cashView;
    @InjectView(R.id.cash_question)
    ImageView questionView;

    protected CashSumaryViewHolder() {
        super(null);
    }
}
