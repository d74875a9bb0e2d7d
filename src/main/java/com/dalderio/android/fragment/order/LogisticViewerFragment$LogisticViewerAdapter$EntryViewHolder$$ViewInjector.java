/*
 * Binds the five views of one order-entry row to the fields of EntryViewHolder. inject looks each
 * view up by its resource id in the given source and stores it on the holder. reset sets the same
 * five fields back to null so the holder no longer references the views.
 */
package com.dalderio.android.fragment.order;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

/**
 * Binds the views of EntryViewHolder; ButterKnife finds this class by its name.
 */
public class LogisticViewerFragment$LogisticViewerAdapter$EntryViewHolder$$ViewInjector implements ButterKnife.Injector<LogisticViewerFragment.LogisticViewerAdapter.EntryViewHolder> {
    /**
     * findRequiredView fails when an id is missing from the source view, and the quoted field name
     * goes into that error message.
     */
    @Override public void inject(Finder finder, final LogisticViewerFragment.LogisticViewerAdapter.EntryViewHolder target, Object source) {
        target.mItemImg = finder.findRequiredView(source, R.id.item_img, "field 'mItemImg'");
        target.mItemTitle = finder.findRequiredView(source, R.id.item_title, "field 'mItemTitle'");
        target.mQuantity = finder.findRequiredView(source, R.id.quantity, "field 'mQuantity'");
        target.mPrice = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
        target.mAttrs = finder.findRequiredView(source, R.id.attrs, "field 'mAttrs'");
    }

    @Override public void reset(LogisticViewerFragment.LogisticViewerAdapter.EntryViewHolder target) {
        target.mItemImg = null;
        target.mItemTitle = null;
        target.mQuantity = null;
        target.mPrice = null;
        target.mAttrs = null;
    }
}
