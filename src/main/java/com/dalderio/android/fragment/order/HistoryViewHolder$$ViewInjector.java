/*
 * Looks up the title and description views of a HistoryViewHolder by id through the finder, which
 * treats both as required, and nulls both fields again on reset.
 */
package com.dalderio.android.fragment.order;


import com.dalderio.android.R;

import butterknife.ButterKnife;

public class HistoryViewHolder$$ViewInjector implements ButterKnife.Injector<HistoryViewHolder> {
    @Override public void inject(ButterKnife.Finder finder, final HistoryViewHolder target, Object source) {
        target.title = finder.findRequiredView(source, R.id.item_show_title, "field 'title'");
        target.desc = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    }

    @Override public void reset(final HistoryViewHolder target) {
        target.title = null;
        target.desc = null;
    }
}
