package com.dalderio.android.activity.itemdetail;


import butterknife.ButterKnife;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Binds the five views of a brand row by id; none of them gets a click handler. castView throws
 * and quotes the description if an id resolves to a view of another type.
 */
public class ItemDetailActivity$BrandViewHolder$$ViewInjector<T extends ItemDetailActivity$BrandViewHolder> implements Injector<T> {
    @Override
    public void inject(Finder finder, T t, Object source) {
        View view = (View) finder.findRequiredView(source, 2131690583, "field 'mLogo'");
        t.logo = (ImageView) finder.castView(view, 2131690583, "field 'mLogo'");
        view = (View) finder.findRequiredView(source, 2131689591, "field 'mTitle'");
        t.title = (TextView) finder.castView(view, 2131689591, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, 2131690589, "field 'mSearch'");
        t.search = (TextView) finder.castView(view, 2131690589, "field 'mSearch'");
        view = (View) finder.findRequiredView(source, 2131689632, "field 'mDesc'");
        t.desc = (TextView) finder.castView(view, 2131689632, "field 'mDesc'");
        view = (View) finder.findRequiredView(source, 2131690566, "field 'mItemDesc'");
        t.itemDesc = (TextView) finder.castView(view, 2131690566, "field 'mItemDesc'");
    }

    /**
     * Clears all five fields bound by inject, so the holder keeps no view references after reset.
     */
    @Override
    public void reset(T target) {
        target.logo = null;
        target.title = null;
        target.search = null;
        target.desc = null;
        target.itemDesc = null;
    }
}
