package com.dalderio.android.search.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.joooonho.SelectableRoundedImageView;

public class SearchItemRecyclerAdapter$SearchItemViewHolder$$ViewInjector<T extends SearchItemRecyclerAdapter$SearchItemViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.castView((View) finder.findRequiredView(source, 2131689842, "field 'thumbView'"), 2131689842, "field 'thumbView'");
        target.thumbView = (SelectableRoundedImageView) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131690066, "field 'soldOutView'"), 2131690066, "field 'soldOutView'");
        target.soldOutView = (ImageView) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131690076, "field 'flagView'"), 2131690076, "field 'flagView'");
        target.flagView = (ImageView) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131689591, "field 'titleView'"), 2131689591, "field 'titleView'");
        target.titleView = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131689871, "field 'priceView'"), 2131689871, "field 'priceView'");
        target.priceView = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131690078, "field 'supplier'"), 2131690078, "field 'supplier'");
        target.supplier = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131689917, "field 'discountView'"), 2131689917, "field 'discountView'");
        target.discountView = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, 2131690077, "field 'originalPriceView'"), 2131690077, "field 'originalPriceView'");
        target.originalPriceView = (TextView) view;
    }

    /**
     * Clears every bound field so the holder stops referencing its views.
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
