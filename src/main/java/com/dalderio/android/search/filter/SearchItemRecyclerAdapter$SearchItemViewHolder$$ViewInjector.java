/*
 * Binds the search-item holder's eight view fields: each required id is looked up in the source
 * view, cast to the field's type and stored. reset nulls all of them.
 */
package com.dalderio.android.search.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

import com.joooonho.SelectableRoundedImageView;

public class SearchItemRecyclerAdapter$SearchItemViewHolder$$ViewInjector<T extends SearchItemRecyclerAdapter$SearchItemViewHolder> implements ButterKnife.Injector<T> {
    /**
     * The quoted string passed with each id names the target field and is used only in the error
     * raised when that view is missing or has the wrong type. So a card layout lacking any one of
     * these ids fails the whole bind.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.castView(finder.findRequiredView(source, R.id.thumb, "field 'thumbView'"), R.id.thumb, "field 'thumbView'");
        target.thumbView = (SelectableRoundedImageView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.sold_out, "field 'soldOutView'"), R.id.sold_out, "field 'soldOutView'");
        target.soldOutView = (ImageView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.flag_view, "field 'flagView'"), R.id.flag_view, "field 'flagView'");
        target.flagView = (ImageView) view;
        // The brand holder also binds an id named title; each lookup searches only its own source
        // view, so the two holders do not clash.
        view = finder.castView(finder.findRequiredView(source, R.id.title, "field 'titleView'"), R.id.title, "field 'titleView'");
        target.titleView = (TextView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.item_price, "field 'priceView'"), R.id.item_price, "field 'priceView'");
        target.priceView = (TextView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.supplier, "field 'supplier'"), R.id.supplier, "field 'supplier'");
        target.supplier = (TextView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.discount_view, "field 'discountView'"), R.id.discount_view, "field 'discountView'");
        target.discountView = (TextView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.original_price_view, "field 'originalPriceView'"), R.id.original_price_view, "field 'originalPriceView'");
        target.originalPriceView = (TextView) view;
    }

    /**
     * Drops every view reference, in the same order they were bound, so the holder no longer
     * points at any view.
     */
    @Override public void reset(T target) {
        target.thumbView = null;
        target.soldOutView = null;
        target.flagView = null;
        target.titleView = null;
        target.priceView = null;
        target.supplier = null;
        target.discountView = null;
        target.originalPriceView = null;
    }
}
