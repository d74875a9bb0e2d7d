/*
 * Plain holder that wraps a view built from a template; it adds no fields.
 */
package com.dalderio.android.search.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SearchLightningAdapter$LightningViewHolder extends RecyclerView.ViewHolder {
    public SearchLightningAdapter$LightningViewHolder(View view) {
        super(view);
    }
}
