/*
 * Holds five TextViews for a selector row. The constructor only passes the view to the superclass,
 * so the fields stay null until the matching ViewInjector fills them.
 */
package com.dalderio.android.fragment.item;

import android.support.v7.widget.RecyclerView;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.TextView;

class ItemDetailFragment$SelectorViewHolder extends RecyclerView.ViewHolder {
        TextView weight;

        TextView country;

        TextView sourceLink;

        TextView mall;

        TextView attrSelector;

        protected ItemDetailFragment$SelectorViewHolder(View itemView) {
            super(itemView);
        }
    }
