/*
 * Holds the views of the brand header row: logo image, title, subscribe label, description and a
 * flow container for tags, all bound in the constructor.
 */
package com.dalderio.android.search.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import com.dalderio.android.R;

import com.joooonho.SelectableRoundedImageView;

import org.apmem.tools.layouts.FlowLayout;

final class SearchItemRecyclerAdapter$BrandInfoViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.img)
    SelectableRoundedImageView imageView;
    @InjectView(R.id.title)
    TextView titleView;
    @InjectView(R.id.subscribe_tv)
    TextView subscribeView;
    @InjectView(R.id.desc)
    TextView descView;
    @InjectView(R.id.more)
    FlowLayout tagContainerView;

    public SearchItemRecyclerAdapter$BrandInfoViewHolder(View view) {
        super(view);
        // Fills the annotated fields from the row view through the matching injector; until this
        // runs they are null.
        ButterKnife.inject(this, view);
    }
}
