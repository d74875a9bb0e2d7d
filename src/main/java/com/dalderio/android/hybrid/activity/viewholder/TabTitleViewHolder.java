/*
 * Shows a tab title in a list row inflated from its own layout, with the text view injected in the
 * constructor.
 */
package com.dalderio.android.hybrid.activity.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;

public class TabTitleViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.title)
    TextView titleView;

    public TabTitleViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.nt_item_nt_activity_tab_title, parent, false));
        ButterKnife.inject(this, itemView);
    }

    public void bind(String title) {
        // A null title leaves the text from an earlier bind in place on a recycled holder.
        if (title != null) {
            titleView.setText(title);
        }
    }
}
