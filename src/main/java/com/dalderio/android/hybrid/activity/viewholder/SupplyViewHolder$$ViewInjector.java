package com.dalderio.android.hybrid.activity.viewholder;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Fills logo, brand and more during ButterKnife.inject, and reset nulls the same three. Any added
 * field needs a line in both methods.
 */
public class SupplyViewHolder$$ViewInjector<T extends com.dalderio.android.hybrid.activity.viewholder.SupplyViewHolder>
        implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131689650, "field 'logo'");
        target.logo = finder.castView(view, 2131689650, "field 'logo'");
        view = finder.findRequiredView(source, 2131689654, "field 'brand'");
        target.brand = finder.castView(view, 2131689654, "field 'brand'");
        view = finder.findRequiredView(source, 2131690426, "field 'more'");
        target.more = finder.castView(view, 2131690426, "field 'more'");
    }

    @Override public void reset(T target) {
        target.logo = null;
        target.brand = null;
        target.more = null;
    }
}
