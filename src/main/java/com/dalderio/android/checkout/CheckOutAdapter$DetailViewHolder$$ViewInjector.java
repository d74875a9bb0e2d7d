package com.dalderio.android.checkout;

import android.view.View;

import butterknife.ButterKnife;

// Injector for CheckOutAdapter.DetailViewHolder
public class CheckOutAdapter$DetailViewHolder$$ViewInjector<T extends CheckOutAdapter.DetailViewHolder> implements ButterKnife.Injector<T> {
  /**
   * All three fields are required. A layout lacking any of these ids makes inject throw rather
   * than leave a field null.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690307, "field 'mFreight'");
    target.mFreight = finder.castView(view, 2131690307, "field 'mFreight'");
    view = finder.findRequiredView(source, 2131690308, "field 'mCommission'");
    target.mCommission = finder.castView(view, 2131690308, "field 'mCommission'");
    view = finder.findRequiredView(source, 2131689914, "field 'mTax'");
    target.mTax = finder.castView(view, 2131689914, "field 'mTax'");
  }

  @Override public void reset(T target) {
    target.mFreight = null;
    target.mCommission = null;
    target.mTax = null;
  }
}
