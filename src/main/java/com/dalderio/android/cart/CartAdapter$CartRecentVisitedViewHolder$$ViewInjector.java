package com.dalderio.android.cart;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

/**
 * The three ids are assigned to rows[0], rows[1] and rows[2] in this order. bindRecentVisited
 * fills the rows in turn by that index.
 */
public class CartAdapter$CartRecentVisitedViewHolder$$ViewInjector<T extends CartAdapter$CartRecentVisitedViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.rows = ButterKnife.Finder.arrayOf(
                (LinearLayout) finder.findRequiredView(source, 2131689851, "field 'rows'"),
                (LinearLayout) finder.findRequiredView(source, 2131689852, "field 'rows'"),
                (LinearLayout) finder.findRequiredView(source, 2131689853, "field 'rows'"));
    }

    @Override public void reset(T target) {
        // After reset the rows are null until the next inject.
        target.rows = null;
    }
}
