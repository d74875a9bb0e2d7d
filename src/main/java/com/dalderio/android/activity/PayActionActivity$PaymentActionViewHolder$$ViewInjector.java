/*
 * Binds the five views of one payment-method row (badge, description, title, icon and check box)
 * into a PaymentActionViewHolder. The lookups search inside the row view passed as source, and
 * each fails if the row layout lacks its id or the view has a different type. reset nulls every
 * field again.
 */
package com.dalderio.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class PayActionActivity$PaymentActionViewHolder$$ViewInjector<T extends PayActionActivity.PaymentActionViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.badge, "field 'mBadge'");
    target.mBadge = finder.castView(view, R.id.badge, "field 'mBadge'");
    view = finder.findRequiredView(source, R.id.desc, "field 'mDesc'");
    target.mDesc = finder.castView(view, R.id.desc, "field 'mDesc'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.img_icon, "field 'mImgIcon'");
    target.mImgIcon = finder.castView(view, R.id.img_icon, "field 'mImgIcon'");
    view = finder.findRequiredView(source, R.id.check, "field 'mCheck'");
    target.mCheck = finder.castView(view, R.id.check, "field 'mCheck'");
  }

  @Override public void reset(T target) {
    target.mBadge = null;
    target.mDesc = null;
    target.mTitle = null;
    target.mImgIcon = null;
    target.mCheck = null;
  }
}
