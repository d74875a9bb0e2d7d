/*
 * Fills one OrderDetail$OrderDetailAdapter$EntryHolder with the image view and five TextViews of
 * an order item row, found by id under the row view, and nulls them on reset. The holder's
 * constructor reaches this through ButterKnife.inject, so every row layout needs all six ids.
 */
package com.dalderio.android.fragment.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class OrderDetail$OrderDetailAdapter$EntryHolder$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.order.OrderDetail$OrderDetailAdapter$EntryHolder> {
    @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.order.OrderDetail$OrderDetailAdapter$EntryHolder target, Object source) {
        View view;
        // Only item_img is cast to ImageView; the other five ids must resolve to TextViews or the
        // cast fails.
        view = finder.findRequiredView(source, R.id.item_img, "field 'mItemImg'");
        target.itemImage = (ImageView) view;
        view = finder.findRequiredView(source, R.id.available, "field 'mAvailable'");
        target.available = (TextView) view;
        view = finder.findRequiredView(source, R.id.item_title, "field 'mItemTitle'");
        target.itemTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.quantity, "field 'mQuantity'");
        target.quantity = (TextView) view;
        view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
        target.price = (TextView) view;
        view = finder.findRequiredView(source, R.id.attrs, "field 'mAttrs'");
        target.attrs = (TextView) view;
    }

    /**
     * Drops the row's view references.
     */
    @Override public void reset(com.dalderio.android.fragment.order.OrderDetail$OrderDetailAdapter$EntryHolder target) {
        target.itemImage = null;
        target.available = null;
        target.itemTitle = null;
        target.quantity = null;
        target.price = null;
        target.attrs = null;
    }
}
