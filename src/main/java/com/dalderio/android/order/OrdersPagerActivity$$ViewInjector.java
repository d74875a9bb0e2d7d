package com.dalderio.android.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

/**
 * Binds the three fields by resource id. reset clears them so the views are not held after
 * unbinding.
 */
public class OrdersPagerActivity$$ViewInjector<T extends com.dalderio.android.order.OrdersPagerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689629, "field 'mMainContainer'");
    target.mMainContainer = finder.castView(view, 2131689629, "field 'mMainContainer'");
    view = finder.findRequiredView(source, 2131689637, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, 2131689637, "field 'mViewPager'");
    view = finder.findRequiredView(source, 2131689636, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, 2131689636, "field 'mTabLayout'");
  }

  @Override public void reset(T target) {
    target.mMainContainer = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
