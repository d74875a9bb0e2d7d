/*
 * Wires NoCouponViewHolder to its row: the check box and the row container are each looked up once
 * in source, cast into their fields and given a debounced listener that calls the holder's
 * onClick, so tapping either has the same effect. A missing view fails with the described field
 * and method. reset nulls both fields.
 */
package com.dalderio.android.checkout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

public class ChooseCouponActivity$NoCouponViewHolder$$ViewInjector<T extends ChooseCouponActivity.NoCouponViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox' and method 'onClick'");
        target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        // Reassigning view does not affect the check box, whose listener is already attached.
        view = finder.findRequiredView(source, R.id.item_container, "field 'itemContainer' and method 'onClick'");
        target.itemContainer = finder.castView(view, R.id.item_container, "field 'itemContainer'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
    }

    @Override
    public void reset(T target) {
        target.checkBox = null;
        target.itemContainer = null;
    }
}
