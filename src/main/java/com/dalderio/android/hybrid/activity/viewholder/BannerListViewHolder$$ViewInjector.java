/*
 * Binds the banner list holder's container field to its view by id on inject, and sets that field
 * back to null on reset.
 */
package com.dalderio.android.hybrid.activity.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class BannerListViewHolder$$ViewInjector<T extends com.dalderio.android.hybrid.activity.viewholder.BannerListViewHolder>
        implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookup fails with the quoted field description when the id is absent from the row.
        view = finder.findRequiredView(source, R.id.liner, "field 'liner'");
        target.liner = finder.castView(view, R.id.liner, "field 'liner'");
    }

    @Override public void reset(T target) {
        target.liner = null;
    }
}
