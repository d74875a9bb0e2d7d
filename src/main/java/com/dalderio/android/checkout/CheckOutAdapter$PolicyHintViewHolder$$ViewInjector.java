/*
 * Stores the policy hint text view and the expand arrow image from the layout on the holder,
 * failing with the field's name if either id is absent, and nulls both on reset.
 */
package com.dalderio.android.checkout;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

// Injector for CheckOutAdapter.PolicyHintViewHolder
public class CheckOutAdapter$PolicyHintViewHolder$$ViewInjector<T extends CheckOutAdapter.PolicyHintViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.policy_hint, "field 'policyHint'");
    target.policyHint = finder.castView(view, R.id.policy_hint, "field 'policyHint'");
    view = finder.findRequiredView(source, R.id.expandable, "field 'expandable'");
    target.expandable = finder.castView(view, R.id.expandable, "field 'expandable'");
  }

  @Override public void reset(T target) {
    target.policyHint = null;
    target.expandable = null;
  }
}
