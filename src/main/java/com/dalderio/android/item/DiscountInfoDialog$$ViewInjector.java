/*
 * Binds DiscountInfoDialog's views from its inflated layout. inject stores the content and title
 * views in the dialog's fields and puts the click listener on the close view. reset clears those
 * fields again when the dialog's view is torn down.
 */
package com.dalderio.android.item;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class DiscountInfoDialog$$ViewInjector<T extends DiscountInfoDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target,
            Object source) {
        // findRequiredView throws, naming the field in the message, if the id is missing, so the
        // layout must contain content, title and close.
        Object view = finder.findRequiredView(source, R.id.content,
                "field 'mContentView'");
        target.mContentView = finder.castView(
                (View) view, R.id.content, "field 'mContentView'");
        view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
        target.titleView = finder.castView(
                (View) view, R.id.title, "field 'titleView'");
        ((View) finder.findRequiredView(source, R.id.close, "method 'onFinish'"))
                .setOnClickListener(new DiscountInfoDialog$$ViewInjector$1(this, target));
    }

    /**
     * The close view's listener is not removed here; only the two field references are dropped.
     */
    @Override
    public void reset(T target) {
        target.mContentView = null;
        target.titleView = null;
    }
}
