/*
 * Binds the header holder's three fields to the order_with_package, order_package_hint and
 * order_detail views of an inflated header row. reset sets them back to null so the holder keeps
 * no view references.
 */
package com.dalderio.android.fragment.order;


import butterknife.ButterKnife;
import com.dalderio.android.R;

public class PayTaxList$PayTaxListAdapter$HeaderViewHolder$$ViewInjector implements ButterKnife.Injector<PayTaxList$PayTaxListAdapter$HeaderViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, final PayTaxList$PayTaxListAdapter$HeaderViewHolder target, Object source) {
    // Each lookup is required, so the header layout must contain all three ids or injection fails.
    target.orderWithPackage = finder.findRequiredView(source, R.id.order_with_package, "field 'order_with_package'");
    target.orderPackageHint = finder.findRequiredView(source, R.id.order_package_hint, "field 'order_package_hint'");
    target.orderDetail = finder.findRequiredView(source, R.id.order_detail, "field 'order_detail'");
  }

  @Override public void reset(PayTaxList$PayTaxListAdapter$HeaderViewHolder target) {
    target.orderWithPackage = null;
    target.orderPackageHint = null;
    target.orderDetail = null;
  }
}
