package com.dalderio.android.item.viewholder;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the logo, title, subscribe button and description by id. findRequiredView fails if any of
 * them is missing from the layout, and castView fails if its type does not match the field. reset
 * nulls all four so the holder drops its view references.
 */
public class BrandViewHolder$$ViewInjector<T extends BrandViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131689811, "field 'mLogo'");
        target.mLogo = finder.castView(view, 2131689811, "field 'mLogo'");
        view = finder.findRequiredView(source, 2131689591, "field 'mTitle'");
        target.mTitle = finder.castView(view, 2131689591, "field 'mTitle'");
        view = finder.findRequiredView(source, 2131689651, "field 'mSubsctibe'");
        target.mSubsctibe = finder.castView(view, 2131689651, "field 'mSubsctibe'");
        view = finder.findRequiredView(source, 2131689632, "field 'mDesc'");
        target.mDesc = finder.castView(view, 2131689632, "field 'mDesc'");
    }

    @Override
    public void reset(T target) {
        target.mLogo = null;
        target.mTitle = null;
        target.mSubsctibe = null;
        target.mDesc = null;
    }
}
