package com.dalderio.android.checkout;

import android.view.View;

import butterknife.ButterKnife;

// Injector for CheckOutAdapter.LogisticViewHolder
public class CheckOutAdapter$LogisticViewHolder$$ViewInjector<T extends CheckOutAdapter.LogisticViewHolder> implements ButterKnife.Injector<T> {
  /**
   * All four views are required. No click is wired here: bindLogistic sets the container's
   * listener and showNoLogistic removes it.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690319, "field 'mLogisticText'");
    target.mLogisticText = finder.castView(view, 2131690319, "field 'mLogisticText'");
    view = finder.findRequiredView(source, 2131690185, "field 'mLogisticPrice'");
    target.mLogisticPrice = finder.castView(view, 2131690185, "field 'mLogisticPrice'");
    view = finder.findRequiredView(source, 2131690318, "field 'mLogisticContainer'");
    target.mLogisticContainer = finder.castView(view, 2131690318, "field 'mLogisticContainer'");
    view = finder.findRequiredView(source, 2131690218, "field 'mPlaceHolder'");
    target.mPlaceHolder = finder.castView(view, 2131690218, "field 'mPlaceHolder'");
  }

  @Override public void reset(T target) {
    target.mLogisticText = null;
    target.mLogisticPrice = null;
    target.mLogisticContainer = null;
    target.mPlaceHolder = null;
  }
}
