/*
 * Scroll listener that keeps the superclass's quick-return handling and adds paging. Each scroll
 * adds dy to the fragment's scrollOffset, and a downward scroll with no refresh showing asks the
 * presenter for more items once the list nears its end.
 */
package com.dalderio.android.template;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.dalderio.android.hybrid.LightningHelper;
import com.dalderio.android.widget.QuickReturnRecyclerOnScrollListener;

class NavigationCategoryFragment$1 extends QuickReturnRecyclerOnScrollListener {
    final NavigationCategoryFragment fragment;

    NavigationCategoryFragment$1(NavigationCategoryFragment fragment, Context context, int quickReturnType, int columnCount) {
        super(context, quickReturnType, columnCount);
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.fragment.scrollOffset += dy;
        if (!this.fragment.mRefresh.isRefreshing() && dy > 0) {
            // With 20 items and loadMoreOffset 2 the threshold is 18; the presenter's loading flag
            // drops repeated triggers.
            int visibleThreshold = this.fragment.layoutManager.getItemCount() - this.fragment.loadMoreOffset;
            if (LightningHelper.findVisiblePosition(this.fragment.layoutManager, false) >= visibleThreshold) {
                ((NavigationCategoryPresenter) this.fragment.presenter).loadMoreItems();
            }
        }
    }
}
