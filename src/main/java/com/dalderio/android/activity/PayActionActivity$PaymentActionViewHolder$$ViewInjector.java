package com.dalderio.android.activity;

import android.view.View;

import butterknife.ButterKnife;

public class PayActionActivity$PaymentActionViewHolder$$ViewInjector<T extends PayActionActivity.PaymentActionViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Looks up the five row views inside the item view passed to ButterKnife.inject.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690626, "field 'mBadge'");
    target.mBadge = finder.castView(view, 2131690626, "field 'mBadge'");
    view = finder.findRequiredView(source, 2131689632, "field 'mDesc'");
    target.mDesc = finder.castView(view, 2131689632, "field 'mDesc'");
    view = finder.findRequiredView(source, 2131689591, "field 'mTitle'");
    target.mTitle = finder.castView(view, 2131689591, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131690625, "field 'mImgIcon'");
    target.mImgIcon = finder.castView(view, 2131690625, "field 'mImgIcon'");
    view = finder.findRequiredView(source, 2131690541, "field 'mCheck'");
    target.mCheck = finder.castView(view, 2131690541, "field 'mCheck'");
  }

  /**
   * Nulls each field set in inject(); add new bound fields to both methods.
   */
  @Override public void reset(T target) {
    target.mBadge = null;
    target.mDesc = null;
    target.mTitle = null;
    target.mImgIcon = null;
    target.mCheck = null;
  }
}
