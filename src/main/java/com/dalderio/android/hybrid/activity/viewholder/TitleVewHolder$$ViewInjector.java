package com.dalderio.android.hybrid.activity.viewholder;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds content from the inflated item for ButterKnife.inject. reset sets it back to null.
 */
public class TitleVewHolder$$ViewInjector<T extends com.dalderio.android.hybrid.activity.viewholder.TitleVewHolder>
        implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131689638, "field 'content'");
        target.content = finder.castView(view, 2131689638, "field 'content'");
    }

    @Override public void reset(T target) {
        target.content = null;
    }
}
