/*
 * Binds the three views of an ExpressViewHolder from a source view by resource id through the
 * finder, which treats each id as required, and reset nulls the same three fields.
 */
package com.dalderio.android.fragment.order;


import com.dalderio.android.R;

import butterknife.ButterKnife;

public class ExpressViewHolder$$ViewInjector implements ButterKnife.Injector<ExpressViewHolder> {
    @Override public void inject(ButterKnife.Finder finder, final ExpressViewHolder target, Object source) {
        target.image = finder.findRequiredView(source, R.id.image, "field 'img'");
        target.title = finder.findRequiredView(source, R.id.item_show_title, "field 'title'");
        target.trackNo = finder.findRequiredView(source, R.id.track_no, "field 'track_no'");
    }

    @Override public void reset(final ExpressViewHolder target) {
        target.image = null;
        target.title = null;
        target.trackNo = null;
    }
}
