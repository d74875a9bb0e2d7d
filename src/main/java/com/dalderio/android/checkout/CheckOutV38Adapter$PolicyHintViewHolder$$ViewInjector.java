/*
 * Finds the policy hint row's agreements, hint text and expandable views by id and stores them in
 * the holder's fields, throwing if any is missing or mistyped. reset sets all three back to null.
 */
package com.dalderio.android.checkout;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class CheckOutV38Adapter$PolicyHintViewHolder$$ViewInjector<T extends CheckOutV38Adapter.PolicyHintViewHolder>
    implements ButterKnife.Injector<T> {
  /**
   * Binds the row's views by id into the holder's fields.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    target.agreements = finder.castView(finder.findRequiredView(source, R.id.agreements, "field 'agreements'"), R.id.agreements, "field 'agreements'");
    target.policyHint = finder.castView(finder.findRequiredView(source, R.id.policy_hint, "field 'policyHint'"), R.id.policy_hint, "field 'policyHint'");
    target.expandable = finder.castView(finder.findRequiredView(source, R.id.expandable, "field 'expandable'"), R.id.expandable, "field 'expandable'");
  }

  @Override public void reset(T target) {
    target.agreements = null;
    target.policyHint = null;
    target.expandable = null;
  }
}
