package com.dalderio.android.checkout;

import android.view.View;

import butterknife.ButterKnife;

// Injector for CheckOutAdapter.PolicyHintViewHolder
public class CheckOutAdapter$PolicyHintViewHolder$$ViewInjector<T extends CheckOutAdapter.PolicyHintViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Both views are required. The row's click handler is set in the holder constructor, not here.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690293, "field 'policyHint'");
    target.policyHint = finder.castView(view, 2131690293, "field 'policyHint'");
    view = finder.findRequiredView(source, 2131690292, "field 'expandable'");
    target.expandable = finder.castView(view, 2131690292, "field 'expandable'");
  }

  @Override public void reset(T target) {
    target.policyHint = null;
    target.expandable = null;
  }
}
