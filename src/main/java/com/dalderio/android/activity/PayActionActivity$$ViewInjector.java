package com.dalderio.android.activity;

import android.view.View;

import butterknife.ButterKnife;

public class PayActionActivity$$ViewInjector<T extends PayActionActivity> implements ButterKnife.Injector<T> {
  /**
   * Binds the three views from the layout; a field missing here stays null and onResume would
   * fail.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690610, "field 'mTxtFinalPay'");
    target.mTxtFinalPay = finder.castView(view, 2131690610, "field 'mTxtFinalPay'");
    view = finder.findRequiredView(source, 2131690611, "field 'mTxtConfirmPay'");
    target.mTxtConfirmPay = finder.castView(view, 2131690611, "field 'mTxtConfirmPay'");
    view = finder.findRequiredView(source, 2131690604, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, 2131690604, "field 'mRecycler'");
  }

  /**
   * Clears each field that inject() set so the views are not kept after reset.
   */
  @Override public void reset(T target) {
    target.mTxtFinalPay = null;
    target.mTxtConfirmPay = null;
    target.mRecycler = null;
  }
}
