/*
 * Binds the five views of a brand row (logo, title, search, desc and item_desc) from the given
 * source into the holder's fields, and reset sets the same five back to null. No click listeners
 * are attached, so these views get no click handling from this binder.
 */
package com.dalderio.android.activity.itemdetail;


import butterknife.ButterKnife;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class ItemDetailActivity$BrandViewHolder$$ViewInjector<T extends ItemDetailActivity$BrandViewHolder> implements Injector<T> {
    @Override
    public void inject(Finder finder, T t, Object source) {
        // Each lookup throws if its id is missing from the source, and the quoted field name
        // appears in the error.
        View view = finder.findRequiredView(source, R.id.logo, "field 'mLogo'");
        t.logo = finder.castView(view, R.id.logo, "field 'mLogo'");
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        t.title = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.search, "field 'mSearch'");
        t.search = finder.castView(view, R.id.search, "field 'mSearch'");
        view = finder.findRequiredView(source, R.id.desc, "field 'mDesc'");
        t.desc = finder.castView(view, R.id.desc, "field 'mDesc'");
        view = finder.findRequiredView(source, R.id.item_desc, "field 'mItemDesc'");
        t.itemDesc = finder.castView(view, R.id.item_desc, "field 'mItemDesc'");
    }

    @Override
    public void reset(T target) {
        // reset must list the same fields as inject, or a view stays referenced after release.
        target.logo = null;
        target.title = null;
        target.search = null;
        target.desc = null;
        target.itemDesc = null;
    }
}
