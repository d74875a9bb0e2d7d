package com.dalderio.android.search.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.joooonho.SelectableRoundedImageView;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Holder for the brand row: logo, title, description, the subscribe button and a tag container.
 */
final class SearchItemRecyclerAdapter$BrandInfoViewHolder extends RecyclerView.ViewHolder {
    @InjectView(2131689587)
    SelectableRoundedImageView imageView;
    @InjectView(2131689591)
    TextView titleView;
    @InjectView(2131689651)
    TextView subscribeView;
    @InjectView(2131689632)
    TextView descView;
    @InjectView(2131689755)
    FlowLayout tagContainerView;

    public SearchItemRecyclerAdapter$BrandInfoViewHolder(View view) {
        super(view);
        // Fields are null until this runs, so nothing may read them before the constructor
        // finishes.
        ButterKnife.inject(this, view);
    }
}
