/*
 * One-shot global layout listener for a brand row. After layout gives the logo and search view
 * real widths, it sets the title width and then unregisters itself.
 */
package com.dalderio.android.fragment.item;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import com.dalderio.android.R;

class ItemDetailFragment$BrandViewHolder$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    final ItemDetailFragment$BrandViewHolder holder;
    final View view;

    ItemDetailFragment$BrandViewHolder$1(ItemDetailFragment$BrandViewHolder itemDetailFragment$BrandViewHolder, View view) {
        this.holder = itemDetailFragment$BrandViewHolder;
        this.view = view;
    }

    // Gives the title the width left over beside the logo and the search button
    @Override
    public void onGlobalLayout() {
        Resources resources = this.view.getResources();
        // These widths read 0 before layout, which is why this runs in a layout callback. A 1080
        // px screen with a 200 px logo and a 150 px search view leaves 730 px.
        int spareWidth = (resources.getDisplayMetrics().widthPixels - this.holder.mLogo.getWidth()) - this.holder.mSearch.getWidth();
        // Two left margins and six indicator heights are then subtracted. With a 16 px margin and
        // a 4 px indicator, 730 - 32 - 24 = 674 px goes to the title.
        this.holder.mTitle.setWidth(((spareWidth - (resources.getDimensionPixelSize(R.dimen.itemshow_flow_margin_left) * 2)) - (resources.getDimensionPixelSize(R.dimen.pager_tab_indicator_height) * 6)));
        // removeOnGlobalLayoutListener exists from API 16, and older versions use
        // removeGlobalOnLayoutListener. Removing the listener keeps later layout passes from
        // recomputing the width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
