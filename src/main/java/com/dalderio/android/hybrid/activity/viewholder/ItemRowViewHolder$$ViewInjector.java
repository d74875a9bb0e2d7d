/*
 * Fills the nine view fields of the item row holder by looking up each one by id in the row and
 * casting it to the field's type, and sets all nine back to null on reset. Every lookup is
 * required, so a layout missing any of these ids fails injection with that field's description
 * instead of leaving a null field.
 */
package com.dalderio.android.hybrid.activity.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class ItemRowViewHolder$$ViewInjector<T extends com.dalderio.android.hybrid.activity.viewholder.ItemRowViewHolder>
        implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
        target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
        // Several fields, such as discountView and logoView, are named differently from their ids.
        // A rename must update the id and the description string together.
        view = finder.findRequiredView(source, R.id.discount_view_2, "field 'discountView'");
        target.discountView = finder.castView(view, R.id.discount_view_2, "field 'discountView'");
        view = finder.findRequiredView(source, R.id.real_price_view, "field 'realPriceView'");
        target.realPriceView = finder.castView(view, R.id.real_price_view, "field 'realPriceView'");
        view = finder.findRequiredView(source, R.id.sale_price_view, "field 'salePriceView'");
        target.salePriceView = finder.castView(view, R.id.sale_price_view, "field 'salePriceView'");
        view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.brand_logo_2, "field 'logoView'");
        target.logoView = finder.castView(view, R.id.brand_logo_2, "field 'logoView'");
        view = finder.findRequiredView(source, R.id.supply_view, "field 'supplyView'");
        target.supplyView = finder.castView(view, R.id.supply_view, "field 'supplyView'");
        view = finder.findRequiredView(source, R.id.primary_image_view, "field 'primaryImageView'");
        target.primaryImageView = finder.castView(view, R.id.primary_image_view, "field 'primaryImageView'");
        view = finder.findRequiredView(source, R.id.sale_out_view, "field 'saleOutView'");
        target.saleOutView = finder.castView(view, R.id.sale_out_view, "field 'saleOutView'");
    }

    /**
     * Each field assigned in inject is cleared here. A view added to inject but not cleared here
     * stays referenced after reset.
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
