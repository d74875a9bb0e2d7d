/*
 * Holder for the cart row at the top of the album list. It has no injected fields, so it only
 * wraps the row view and runs ButterKnife.inject on it.
 */
package com.dalderio.android.favors;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

@SuppressWarnings("unused")
class AlbumChooseAdapter$CartViewHodler extends RecyclerView.ViewHolder {
        public AlbumChooseAdapter$CartViewHodler(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
