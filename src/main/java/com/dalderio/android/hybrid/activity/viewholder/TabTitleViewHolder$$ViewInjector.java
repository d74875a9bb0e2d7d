/*
 * Binds the tab title holder's single text field by id on inject and sets it to null on reset.
 */
package com.dalderio.android.hybrid.activity.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class TabTitleViewHolder$$ViewInjector<T extends com.dalderio.android.hybrid.activity.viewholder.TabTitleViewHolder>
        implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookup fails with the quoted description when the title id is missing.
        view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    }

    @Override public void reset(T target) {
        target.titleView = null;
    }
}
