/*
 * Binds the tax payment screen's views to the fragment. Each required id is looked up in the
 * source view and cast into the matching fragment field. The tariff-detail view gets a debounced
 * click listener that forwards to onViewClick. reset later clears the same fields, so inject and
 * reset must list the same set.
 */
package com.dalderio.android.fragment.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalderio.android.R;

public class PayTaxFragment$$ViewInjector<T extends PayTaxFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, and the quoted text names the field in
        // that error; castView converts the view to each field's declared type.
        view = finder.findRequiredView(source, R.id.pay_tax_range, "field 'pay_tax_range'");
        target.payTaxRange = finder.castView(view, R.id.pay_tax_range, "field 'pay_tax_range'");
        view = finder.findRequiredView(source, R.id.package_num, "field 'package_num'");
        target.packageNum = finder.castView(view, R.id.package_num, "field 'package_num'");
        view = finder.findRequiredView(source, R.id.pay_tax, "field 'pay_tax'");
        target.payTax = finder.castView(view, R.id.pay_tax, "field 'pay_tax'");
        view = finder.findRequiredView(source, R.id.pay_tax_button, "field 'pay_tax_button'");
        target.payTaxButton = finder.castView(view, R.id.pay_tax_button, "field 'pay_tax_button'");
        view = finder.findRequiredView(source, R.id.entries, "field 'entries'");
        target.entries = finder.castView(view, R.id.entries, "field 'entries'");
        view = finder.findRequiredView(source, R.id.timeline, "field 'timeline'");
        target.timeline = finder.castView(view, R.id.timeline, "field 'timeline'");
        view = finder.findRequiredView(source, R.id.check_tariff_detail, "method 'onClick'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap opens the detail page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override public void reset(T target) {
        // Only the six view fields are cleared; the click listener set on the tariff-detail view
        // is not removed here.
        target.payTaxRange = null;
        target.packageNum = null;
        target.payTax = null;
        target.payTaxButton = null;
        target.entries = null;
        target.timeline = null;
    }

}
