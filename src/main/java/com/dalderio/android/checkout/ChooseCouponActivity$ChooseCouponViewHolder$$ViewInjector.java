/*
 * Wires ChooseCouponViewHolder to its row layout: findRequiredView looks up each of the five views
 * in source, failing with the given description if one is missing, and castView assigns it to the
 * matching field. The row container and the check box also get DebouncingOnClickListener
 * instances, which pass a click on to the holder's onClick unless another was just handled, so
 * both views share one handler. reset nulls every field.
 */
package com.dalderio.android.checkout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

public class ChooseCouponActivity$ChooseCouponViewHolder$$ViewInjector<T extends ChooseCouponActivity.ChooseCouponViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view is kept so the listener is set on the same object that was cast; it is
        // reused for the check box further down.
        view = finder.findRequiredView(source, R.id.item_container, "field 'itemContainer' and method 'onClick'");
        target.itemContainer = finder.castView(view, R.id.item_container, "field 'itemContainer'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.expireDate = finder.castView(finder.findRequiredView(source, R.id.expire_date, "field 'expireDate'"), R.id.expire_date, "field 'expireDate'");
        target.saving = finder.castView(finder.findRequiredView(source, R.id.saving, "field 'saving'"), R.id.saving, "field 'saving'");
        view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox' and method 'onClick'");
        target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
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
        target.itemContainer = null;
        target.title = null;
        target.expireDate = null;
        target.saving = null;
        target.checkBox = null;
    }
}
