/*
 * Binds the supply search row's three views (the logo, the name text and the more icon) by id on
 * inject, and clears all three on reset. A layout lacking any of these ids fails injection with
 * that field's description.
 */
package com.dalderio.android.hybrid.activity.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class SupplyViewHolder$$ViewInjector<T extends com.dalderio.android.hybrid.activity.viewholder.SupplyViewHolder>
        implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.brand_logo, "field 'logo'");
        target.logo = finder.castView(view, R.id.brand_logo, "field 'logo'");
        // The brand field reads from tv_name, so a rename must change both the id and the
        // description.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'brand'");
        target.brand = finder.castView(view, R.id.tv_name, "field 'brand'");
        view = finder.findRequiredView(source, R.id.more_2, "field 'more'");
        target.more = finder.castView(view, R.id.more_2, "field 'more'");
    }

    @Override public void reset(T target) {
        target.logo = null;
        target.brand = null;
        target.more = null;
    }
}
