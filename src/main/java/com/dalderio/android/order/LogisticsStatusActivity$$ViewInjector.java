package com.dalderio.android.order;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Binds the container, pager and tab strip by id. reset nulls them.
 */
public class LogisticsStatusActivity$$ViewInjector<T extends LogisticsStatusActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // The container id matches the one ChooseOrderItemActivity binds, so both layouts use the same
    // container id.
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
