/*
 * Binds the pay-tax screen's views by id and wires two click targets to the activity's single
 * onClick method. Each id is looked up with findRequiredView, which fails with the quoted
 * description when the view is absent, and the result is cast to the field's type. The pay button
 * is both a field and a click target, while the help view only receives a listener. reset clears
 * the seven fields but leaves the listeners in place.
 */
package com.dalderio.android.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class PayTaxDetailActivity$$ViewInjector<T extends com.dalderio.android.order.PayTaxDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_view, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.main_view, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.pay_tax_range, "field 'mPayTaxRange'");
    target.mPayTaxRange = finder.castView(view, R.id.pay_tax_range, "field 'mPayTaxRange'");
    view = finder.findRequiredView(source, R.id.package_num, "field 'mPackageNum'");
    target.mPackageNum = finder.castView(view, R.id.package_num, "field 'mPackageNum'");
    view = finder.findRequiredView(source, R.id.pay_tax, "field 'mPayTax'");
    target.mPayTax = finder.castView(view, R.id.pay_tax, "field 'mPayTax'");
    view = finder.findRequiredView(source, R.id.pay_tax_button, "field 'mPayTaxButton' and method 'onClick'");
    target.mPayTaxButton = finder.castView(view, R.id.pay_tax_button, "field 'mPayTaxButton'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.entries_layout, "field 'mEntriesLayout'");
    target.mEntriesLayout = finder.castView(view, R.id.entries_layout, "field 'mEntriesLayout'");
    view = finder.findRequiredView(source, R.id.timeline, "field 'mTimeline'");
    target.mTimeline = finder.castView(view, R.id.timeline, "field 'mTimeline'");
    // No field is bound to the help view; it is looked up only to attach its click listener.
    view = finder.findRequiredView(source, R.id.pay_tax_help, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override public void reset(T target) {
    target.mContainer = null;
    target.mPayTaxRange = null;
    target.mPackageNum = null;
    target.mPayTax = null;
    target.mPayTaxButton = null;
    target.mEntriesLayout = null;
    target.mTimeline = null;
  }
}
