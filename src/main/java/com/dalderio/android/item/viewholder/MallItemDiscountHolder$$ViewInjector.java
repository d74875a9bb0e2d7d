/*
 * Looks up the views with ids title and desc in the source and assigns them to the holder's
 * titleView and descView fields, throwing when either is absent. reset nulls both fields so the
 * holder drops those references.
 */
package com.dalderio.android.item.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class MallItemDiscountHolder$$ViewInjector<T extends MallItemDiscountHolder> implements ButterKnife.Injector<T> {

    @Override 
    public void inject(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.desc, "field 'descView'");
        target.descView = finder.castView(view, R.id.desc, "field 'descView'");
    }

    @Override 
    public void reset(T target) {
        target.titleView = null;
        target.descView = null;
    }
}
