/*
 * Binds a view holder's title: inject finds the required view by its numeric id in source and
 * casts it into target.title, and reset clears that field again.
 */
package com.dalderio.android.address;

import android.view.View;

import butterknife.ButterKnife;

public class EditAddressAdapter$ViewHolder$$ViewInjector<T extends EditAddressAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 16908308, "field 'title'");
        target.title = finder.castView(view, 16908308, "field 'title'");
    }

    @Override
    public void reset(T target) {
        target.title = null;
    }
}
