/*
 * Assigns BrandViewHolder's logo, title, subscribe and description views. inject finds each
 * required view by id, casts it to the field type and stores it, using the quoted field name in
 * any error. reset sets all four fields back to null so the holder no longer references the views.
 */
package com.dalderio.android.item.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class BrandViewHolder$$ViewInjector<T extends BrandViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.brand_logo_2, "field 'mLogo'");
        target.mLogo = finder.castView(view, R.id.brand_logo_2, "field 'mLogo'");
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.subscribe_tv, "field 'mSubsctibe'");
        target.mSubsctibe = finder.castView(view, R.id.subscribe_tv, "field 'mSubsctibe'");
        view = finder.findRequiredView(source, R.id.desc, "field 'mDesc'");
        target.mDesc = finder.castView(view, R.id.desc, "field 'mDesc'");
    }

    @Override
    public void reset(T target) {
        target.mLogo = null;
        target.mTitle = null;
        target.mSubsctibe = null;
        target.mDesc = null;
    }
}
