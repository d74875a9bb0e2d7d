/*
 * Click listener that holds one adapter reference and forwards each click, with the clicked view,
 * to that adapter's subscribe handler.
 */
package com.dalderio.android.search.filter;

import android.view.View;

final class SearchItemRecyclerAdapter$$Lambda$1 implements View.OnClickListener {
    private SearchItemRecyclerAdapter adapter;

    private SearchItemRecyclerAdapter$$Lambda$1(SearchItemRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.onSubscribeClick(view);
    }
}
