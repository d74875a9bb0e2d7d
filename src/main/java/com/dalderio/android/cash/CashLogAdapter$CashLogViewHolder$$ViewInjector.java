/*
 * Binds the nine view fields of a CashLogViewHolder to child views of a row by resource id, and
 * clears them again. inject looks up each required view in source, failing with the quoted field
 * name if an id is absent, and uses castView where the field is narrower than View. reset sets
 * every field back to null.
 */
package com.dalderio.android.cash;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class CashLogAdapter$CashLogViewHolder$$ViewInjector<T extends CashLogAdapter.CashLogViewHolder>
        implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The single local is reused for each lookup in turn.
        View view;
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        // container and moreView are plain View fields, so they are assigned without a cast.
        target.container = view;
        view = finder.findRequiredView(source, R.id.log_image, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.log_image, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.log_title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.log_title, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.log_desc, "field 'descView'");
        target.descView = finder.castView(view, R.id.log_desc, "field 'descView'");
        view = finder.findRequiredView(source, R.id.more, "field 'moreView'");
        target.moreView = view;
        view = finder.findRequiredView(source, R.id.log_money_earn, "field 'moneyEarnView'");
        target.moneyEarnView = finder.castView(view, R.id.log_money_earn, "field 'moneyEarnView'");
        view = finder.findRequiredView(source, R.id.log_date, "field 'dateView'");
        target.dateView = finder.castView(view, R.id.log_date, "field 'dateView'");
        view = finder.findRequiredView(source, R.id.log_item_click_count, "field 'clickCountView'");
        target.clickCountView = finder.castView(view, R.id.log_item_click_count, "field 'clickCountView'");
        view = finder.findRequiredView(source, R.id.log_item_order_count, "field 'buyCountView'");
        target.buyCountView = finder.castView(view, R.id.log_item_order_count, "field 'buyCountView'");
    }

    /**
     * Dropping the references means the holder no longer keeps the row's views.
     */
    @Override public void reset(T target) {
        target.container = null;
        target.imageView = null;
        target.titleView = null;
        target.descView = null;
        target.moreView = null;
        target.moneyEarnView = null;
        target.dateView = null;
        target.clickCountView = null;
        target.buyCountView = null;
    }
}
