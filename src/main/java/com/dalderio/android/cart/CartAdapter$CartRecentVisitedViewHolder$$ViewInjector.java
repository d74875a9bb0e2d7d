/*
 * Butter Knife injector for the recently visited holder: inject fills its rows array with the
 * three required LinearLayouts in rows, rows_2, rows_3 order, and reset sets it back to null.
 */
package com.dalderio.android.cart;

import android.widget.LinearLayout;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class CartAdapter$CartRecentVisitedViewHolder$$ViewInjector<T extends CartAdapter$CartRecentVisitedViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // The array order decides which row bindRecentVisited fills first, since cells are dealt
        // across rows by index.
        target.rows = ButterKnife.Finder.arrayOf(
                (LinearLayout) finder.findRequiredView(source, R.id.rows, "field 'rows'"),
                (LinearLayout) finder.findRequiredView(source, R.id.rows_2, "field 'rows'"),
                (LinearLayout) finder.findRequiredView(source, R.id.rows_3, "field 'rows'"));
    }

    @Override public void reset(T target) {
        target.rows = null;
    }
}
