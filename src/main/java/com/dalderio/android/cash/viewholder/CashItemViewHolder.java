/*
 * Holds the four text views of one cash item row, which its injector assigns from ids tv_id,
 * iv_img, tv_cash and status_view.
 */
package com.dalderio.android.cash.viewholder;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.InjectView;
import com.dalderio.android.R;

public class CashItemViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.tv_id)
    TextView idView;
    @InjectView(R.id.iv_img)
    TextView timeView;
    @InjectView(R.id.tv_cash)
    TextView moneyView;
    @InjectView(R.id.status_view)
    TextView statusView;

    protected CashItemViewHolder() {
        super(null);
    }
}
