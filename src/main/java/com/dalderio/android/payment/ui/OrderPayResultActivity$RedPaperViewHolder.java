/*
 * Row with a single send button that, once bound, calls showHongbaoDialog on the presenter passed
 * to bind.
 */
package com.dalderio.android.payment.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;

class OrderPayResultActivity$RedPaperViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.action_hong_bao)
    TextView sendBtn;

    public OrderPayResultActivity$RedPaperViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_hong_bao_send, parent, false));
        ButterKnife.inject(this, itemView);
    }

    /**
     * Static, so the listener lambda in bind captures only the presenter and not the holder.
     */
    static void onSendClick(OrderPayResultPresenter p, View v) {
        p.showHongbaoDialog();
    }

    /**
     * setOnClickListener replaces any earlier listener, so a rebound holder uses the latest
     * presenter it was given.
     */
    public void bind(OrderPayResultPresenter p) {
        sendBtn.setOnClickListener(v -> onSendClick(p, v));
    }
}
