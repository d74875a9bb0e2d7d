/*
 * Binds the title holder's content text view, found under the sectionListView id, on inject, and
 * sets it to null on reset.
 */
package com.dalderio.android.hybrid.activity.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class TitleVewHolder$$ViewInjector<T extends com.dalderio.android.hybrid.activity.viewholder.TitleVewHolder>
        implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookup fails with the quoted description when that id is missing.
        view = finder.findRequiredView(source, R.id.sectionListView, "field 'content'");
        target.content = finder.castView(view, R.id.sectionListView, "field 'content'");
    }

    @Override public void reset(T target) {
        target.content = null;
    }
}
