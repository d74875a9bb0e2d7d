/*
 * Binds the nine widgets of an edit-cart row into an EditItemViewHolder and wires its clicks.
 * inject looks up each view by id under source, casts it into the matching public field, and for
 * checkbox, attrs, plus, minus and delete also sets a listener that forwards to the holder's
 * onClick. reset nulls those same nine fields. Butter Knife's findRequiredView fails when an id is
 * absent, so the row layout must contain all nine ids.
 */
package com.dalderio.android.cart.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class EditItemViewHolder$$ViewInjector<T extends EditItemViewHolder> implements Injector<T> {
    @Override
    public void inject(Finder finder, T target, Object source) {
        // The same local view is reused for each clickable widget, so each listener lands on the
        // view just bound; the description strings only appear in lookup and cast error messages.
        View view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckbox' and method 'onClick'");
        target.mCheckbox = finder.castView(view, R.id.checkbox, "field 'mCheckbox'");
        view.setOnClickListener(new EditItemViewHolder$$ViewInjector$1(this, target));
        target.mItemImg = finder.castView(finder.findRequiredView(source, R.id.item_img, "field 'mItemImg'"), R.id.item_img, "field 'mItemImg'");
        target.available = finder.castView(finder.findRequiredView(source, R.id.available, "field 'available'"), R.id.available, "field 'available'");
        target.quantity = finder.castView(finder.findRequiredView(source, R.id.quantity, "field 'quantity'"), R.id.quantity, "field 'quantity'");
        view = finder.findRequiredView(source, R.id.attrs, "field 'attrs' and method 'onClick'");
        target.attrs = finder.castView(view, R.id.attrs, "field 'attrs'");
        view.setOnClickListener(new EditItemViewHolder$$ViewInjector$2(this, target));
        view = finder.findRequiredView(source, R.id.plus, "field 'plus' and method 'onClick'");
        target.plus = finder.castView(view, R.id.plus, "field 'plus'");
        view.setOnClickListener(new EditItemViewHolder$$ViewInjector$3(this, target));
        view = finder.findRequiredView(source, R.id.minus, "field 'minus' and method 'onClick'");
        target.minus = finder.castView(view, R.id.minus, "field 'minus'");
        view.setOnClickListener(new EditItemViewHolder$$ViewInjector$4(this, target));
        view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
        target.delete = finder.castView(view, R.id.delete, "field 'delete'");
        view.setOnClickListener(new EditItemViewHolder$$ViewInjector$5(this, target));
        target.quotaLimit = finder.castView(finder.findRequiredView(source, R.id.quota_limit, "field 'quotaLimit'"), R.id.quota_limit, "field 'quotaLimit'");
    }

    /**
     * Only the field references are dropped; the click listeners set in inject stay on the views.
     */
    @Override
    public void reset(T target) {
        target.mCheckbox = null;
        target.mItemImg = null;
        target.available = null;
        target.quantity = null;
        target.attrs = null;
        target.plus = null;
        target.minus = null;
        target.delete = null;
        target.quotaLimit = null;
    }
}
