/*
 * Looks up the view with id container in the source and assigns it to the holder's liner field,
 * throwing if it is absent. reset nulls liner so the holder no longer references that view.
 */
package com.dalderio.android.item.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class MallCouponViewHolder2$$ViewInjector<T extends MallCouponViewHolder2> implements ButterKnife.Injector<T> {

    @Override 
    public void inject(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.container, "field 'liner'");
        target.liner = finder.castView(view, R.id.container, "field 'liner'");
    }

    @Override 
    public void reset(T target) {
        target.liner = null;
    }
}
