/*
 * Binds the image, title, quantity and price views of an entry row to the fields of
 * CashSourceAdapter$EntryViewHolder, and nulls them on reset. findRequiredView fails and names the
 * quoted field when a required id is missing.
 */
package com.dalderio.android.cash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class CashSourceAdapter$EntryViewHolder$$ViewInjector<T extends CashSourceAdapter$EntryViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Ids are looked up inside the row view passed as source, so each holder gets its own
        // row's views.
        view = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
        target.itemImg = finder.castView(view, R.id.item_img, "field 'itemImg'");
        view = finder.findRequiredView(source, R.id.item_title_tv, "field 'itemTitle'");
        target.itemTitle = finder.castView(view, R.id.item_title_tv, "field 'itemTitle'");
        view = finder.findRequiredView(source, R.id.item_quantity_tv, "field 'quantity'");
        target.quantity = finder.castView(view, R.id.item_quantity_tv, "field 'quantity'");
        view = finder.findRequiredView(source, R.id.price_tv, "field 'price'");
        target.price = finder.castView(view, R.id.price_tv, "field 'price'");
    }

    @Override public void reset(T target) {
        target.itemImg = null;
        target.itemTitle = null;
        target.quantity = null;
        target.price = null;
    }
}
