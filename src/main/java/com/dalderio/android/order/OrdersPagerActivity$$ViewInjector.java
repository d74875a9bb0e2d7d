/*
 * Binds the pager activity's three view fields. Each layout id is looked up in the source with
 * findRequiredView, which fails with the quoted field description when the id is absent, and is
 * then cast to the field's type. reset nulls the same three fields, so the activity no longer
 * holds those views.
 */
package com.dalderio.android.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class OrdersPagerActivity$$ViewInjector<T extends com.dalderio.android.order.OrdersPagerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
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
