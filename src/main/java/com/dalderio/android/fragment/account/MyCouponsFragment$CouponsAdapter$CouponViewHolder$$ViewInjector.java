/*
 * Binds a coupon row's icon, title and deadline views through ButterKnife. inject looks up each id
 * in the row view and casts it to its widget type, and reset clears the three fields.
 */
package com.dalderio.android.fragment.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class MyCouponsFragment$CouponsAdapter$CouponViewHolder$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.account.MyCouponsFragment$CouponsAdapter$CouponViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.account.MyCouponsFragment$CouponsAdapter$CouponViewHolder target, Object source) {
    View view;
    // The icon uses a platform id while title and deadline use app ids, and findRequiredView fails
    // unless the row layout contains all three.
    view = finder.findRequiredView(source, android.R.id.icon, "field 'mIcon'");
    target.icon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.deadline, "field 'mDeadline'");
    target.deadline = (android.widget.TextView) view;
  }

  @Override public void reset(com.dalderio.android.fragment.account.MyCouponsFragment$CouponsAdapter$CouponViewHolder target) {
    target.icon = null;
    target.title = null;
    target.deadline = null;
  }
}
