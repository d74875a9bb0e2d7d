/*
 * Fills an entry row holder from its inflated layout. Each product view id is found in the row and
 * cast into the holder's image, title, quantity, price or attributes field, and reset nulls those
 * same five fields.
 */
package com.dalderio.android.fragment.order;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class PayTaxFragment$EntryViewHolder$$ViewInjector<T extends PayTaxFragment.EntryViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted labels such as 'mItemImg' differ from the assigned field names; they only
        // show up in the error raised when a required view is missing.
        view = finder.findRequiredView(source, R.id.product_item_img, "field 'mItemImg'");
        target.image = finder.castView(view, R.id.product_item_img, "field 'mItemImg'");
        view = finder.findRequiredView(source, R.id.product_item_title, "field 'mItemTitle'");
        target.title = finder.castView(view, R.id.product_item_title, "field 'mItemTitle'");
        view = finder.findRequiredView(source, R.id.product_item_quantity, "field 'mQuantity'");
        target.quantity = finder.castView(view, R.id.product_item_quantity, "field 'mQuantity'");
        view = finder.findRequiredView(source, R.id.product_item_price, "field 'mPrice'");
        target.price = finder.castView(view, R.id.product_item_price, "field 'mPrice'");
        view = finder.findRequiredView(source, R.id.product_item_attrs, "field 'mAttrs'");
        target.attributes = finder.castView(view, R.id.product_item_attrs, "field 'mAttrs'");
    }

    @Override public void reset(T target) {
        target.image = null;
        target.title = null;
        target.quantity = null;
        target.price = null;
        target.attributes = null;
    }

}
