package com.dalderio.android.fragment.order;

import butterknife.ButterKnife;

public class PayTaxList$PayTaxListAdapter$FooterViewHolder$$ViewInjector implements ButterKnife.Injector<PayTaxList$PayTaxListAdapter$FooterViewHolder> {
  /**
   * findRequiredView throws when the view is absent, so the footer layout must contain it.
   */
  @Override public void inject(ButterKnife.Finder finder, final PayTaxList$PayTaxListAdapter$FooterViewHolder target, Object source) {
    target.payTax = finder.findRequiredView(source, 2131690222, "field 'pay_tax'");
  }

  @Override public void reset(PayTaxList$PayTaxListAdapter$FooterViewHolder target) {
    target.payTax = null;
  }
}
