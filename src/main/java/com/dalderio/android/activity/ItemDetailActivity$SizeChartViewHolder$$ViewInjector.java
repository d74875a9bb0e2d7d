/*
 * Fills the size chart row's spinner and container from views found by id under source, and nulls
 * them in reset.
 */
package com.dalderio.android.activity;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class ItemDetailActivity$SizeChartViewHolder$$ViewInjector implements ButterKnife.Injector<ItemDetailActivity$SizeChartViewHolder> {
    @Override public void inject(ButterKnife.Finder finder, final ItemDetailActivity$SizeChartViewHolder target, Object source) {
        // Optional lookups leave a field null when the layout lacks the id, instead of failing.
        target.spinner = finder.findOptionalView(source, R.id.spinner, null);
        target.container = finder.findOptionalView(source, R.id.container, null);
    }

    @Override public void reset(ItemDetailActivity$SizeChartViewHolder target) {
        target.spinner = null;
        target.container = null;
    }
}
