package com.dalderio.android.hybrid.activity.viewholder;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Fills all nine view fields of ItemRowViewHolder during ButterKnife.inject, and reset nulls them
 * again.
 */
public class ItemRowViewHolder$$ViewInjector<T extends com.dalderio.android.hybrid.activity.viewholder.ItemRowViewHolder>
        implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field uses the same id in both calls. The quoted name identifies the field to the
        // finder.
        view = finder.findRequiredView(source, 2131690418, "field 'mainLayout'");
        target.mainLayout = finder.castView(view, 2131690418, "field 'mainLayout'");
        view = finder.findRequiredView(source, 2131690423, "field 'discountView'");
        target.discountView = finder.castView(view, 2131690423, "field 'discountView'");
        view = finder.findRequiredView(source, 2131690422, "field 'realPriceView'");
        target.realPriceView = finder.castView(view, 2131690422, "field 'realPriceView'");
        view = finder.findRequiredView(source, 2131690421, "field 'salePriceView'");
        target.salePriceView = finder.castView(view, 2131690421, "field 'salePriceView'");
        // titleView uses the same id as TabTitleViewHolder's titleView, so both layouts carry a
        // view under that id.
        view = finder.findRequiredView(source, 2131689591, "field 'titleView'");
        target.titleView = finder.castView(view, 2131689591, "field 'titleView'");
        view = finder.findRequiredView(source, 2131689811, "field 'logoView'");
        target.logoView = finder.castView(view, 2131689811, "field 'logoView'");
        view = finder.findRequiredView(source, 2131690424, "field 'supplyView'");
        target.supplyView = finder.castView(view, 2131690424, "field 'supplyView'");
        view = finder.findRequiredView(source, 2131690419, "field 'primaryImageView'");
        target.primaryImageView = finder.castView(view, 2131690419, "field 'primaryImageView'");
        view = finder.findRequiredView(source, 2131690420, "field 'saleOutView'");
        target.saleOutView = finder.castView(view, 2131690420, "field 'saleOutView'");
    }

    /**
     * reset must null every field that inject sets, so a new field needs a line in both methods.
     */
    @Override public void reset(T target) {
        target.mainLayout = null;
        target.discountView = null;
        target.realPriceView = null;
        target.salePriceView = null;
        target.titleView = null;
        target.logoView = null;
        target.supplyView = null;
        target.primaryImageView = null;
        target.saleOutView = null;
    }
}
