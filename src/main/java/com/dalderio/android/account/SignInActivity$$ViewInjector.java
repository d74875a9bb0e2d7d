/*
 * Binds the sign-in screen's views into the activity's fields and routes clicks on the WeChat
 * button and the back view to the activity's onClick. inject looks up each required view, casts it
 * and assigns it, and reset clears the three stored fields again.
 */
package com.dalderio.android.account;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;
import com.dalderio.android.widget.pager.DeactivatableViewPager;

public class SignInActivity$$ViewInjector<T extends SignInActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.vBackground, "field 'mBackgroundView'"), R.id.vBackground, "field 'mBackgroundView'");
    target.mBackgroundView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btnWechat, "field 'btnWechat' and method 'onClick'");
    target.btnWechat = finder.castView(view, R.id.btnWechat, "field 'btnWechat'");
    // ButterKnife's debouncing listener filters rapid repeat clicks and then forwards the click
    // through doClick, so onClick runs once per accepted tap.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.castView(finder.findRequiredView(source, R.id.signin_pagers, "field 'mPager'"), R.id.signin_pagers, "field 'mPager'");
    target.mPager = (DeactivatableViewPager) view;
    // The back view is looked up only to attach a listener and is not stored, which is why reset
    // has no field for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Only the field references are cleared here; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.mBackgroundView = null;
    target.btnWechat = null;
    target.mPager = null;
  }
}
