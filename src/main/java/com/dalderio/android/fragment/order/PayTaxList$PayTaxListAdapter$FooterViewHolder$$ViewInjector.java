/*
 * Binds the footer holder's payTax field to the R.id.pay_tax view inside an inflated footer row,
 * and clears it again on reset.
 */
package com.dalderio.android.fragment.order;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class PayTaxList$PayTaxListAdapter$FooterViewHolder$$ViewInjector implements ButterKnife.Injector<PayTaxList$PayTaxListAdapter$FooterViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, final PayTaxList$PayTaxListAdapter$FooterViewHolder target, Object source) {
    // findRequiredView fails rather than returning null when the id is absent, so the footer
    // layout must contain pay_tax.
    target.payTax = finder.findRequiredView(source, R.id.pay_tax, "field 'pay_tax'");
  }

  @Override public void reset(PayTaxList$PayTaxListAdapter$FooterViewHolder target) {
    target.payTax = null;
  }
}
