/*
 * Binds the container field of DiscountViewHolder to the view with id container through
 * ButterKnife. inject looks that view up as required, casts it and stores it in the field, and
 * reset sets the field back to null.
 */
package com.dalderio.android.cart.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class DiscountViewHolder$$ViewInjector<T extends com.dalderio.android.cart.viewholder.DiscountViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
    }

    @Override public void reset(T target) {
        target.container = null;
    }
}
