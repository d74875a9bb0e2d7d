/*
 * Binds LogisticsStatusActivity's container, pager and tab strip. inject requires each id in the
 * source and casts it to the field's type, failing on a missing or mistyped view. reset nulls all
 * three fields.
 */
package com.dalderio.android.order;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class LogisticsStatusActivity$$ViewInjector<T extends LogisticsStatusActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_view, "field 'mMainContainer'");
    target.mMainContainer = finder.castView(view, R.id.main_view, "field 'mMainContainer'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
  }

  @Override public void reset(T target) {
    target.mMainContainer = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
