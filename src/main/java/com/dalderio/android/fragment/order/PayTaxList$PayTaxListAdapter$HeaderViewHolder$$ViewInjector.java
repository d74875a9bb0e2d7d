package com.dalderio.android.fragment.order;

import android.widget.TextView;

import butterknife.ButterKnife;

public class PayTaxList$PayTaxListAdapter$HeaderViewHolder$$ViewInjector implements ButterKnife.Injector<PayTaxList$PayTaxListAdapter$HeaderViewHolder> {
  /**
   * Each lookup throws when its view is absent, so all three views must exist in the header
   * layout. The quoted text only labels the failure.
   */
  @Override public void inject(ButterKnife.Finder finder, final PayTaxList$PayTaxListAdapter$HeaderViewHolder target, Object source) {
    target.orderWithPackage = (TextView) finder.findRequiredView(source, 2131690585, "field 'order_with_package'");
    target.orderPackageHint = (TextView) finder.findRequiredView(source, 2131690586, "field 'order_package_hint'");
    target.orderDetail = finder.findRequiredView(source, 2131690587, "field 'order_detail'");
  }

  @Override public void reset(PayTaxList$PayTaxListAdapter$HeaderViewHolder target) {
    target.orderWithPackage = null;
    target.orderPackageHint = null;
    target.orderDetail = null;
  }
}
