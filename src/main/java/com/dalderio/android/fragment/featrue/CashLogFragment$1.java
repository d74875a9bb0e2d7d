/*
 * Scroll listener that drives endless paging and keeps the host's drag-top layout in step with the
 * list.
 */
package com.dalderio.android.fragment.featrue;

import android.support.v7.widget.RecyclerView;

import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.hybrid.LightningHelper;

class CashLogFragment$1 extends RecyclerView.OnScrollListener {
    final CashLogFragment fragment;

    CashLogFragment$1(CashLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Skips while a pull-to-refresh or an earlier page request is active; showPage or
        // onLoadFailed clears the fragment's loading flag again.
        if (!fragment.refreshLayout.isRefreshing() && !fragment.loading) {
            int itemCount = fragment.layoutManager.getItemCount();
            int lastVisiblePosition = LightningHelper.findVisiblePosition(fragment.layoutManager, false);
            // With 20 items, a returned position of 17 or more (17 >= 20 - 3) starts the next
            // page.
            if (lastVisiblePosition >= itemCount - 3) {
                fragment.loading = true;
                fragment.dataFetcher.loadNextPage();
            }
        }
        // dragTopLayout is null when the host activity offers no usable getDragLayout method.
        if (fragment.dragTopLayout != null) {
            fragment.dragTopLayout.setTouchMode(ViewHelper.isScrolledToTop(recyclerView));
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
