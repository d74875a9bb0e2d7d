/*
 * Binds the brand screen's views from the layout into BrandActivity's fields and wires its back
 * click. inject looks up each required view in source by id, casts it to the field's type and
 * assigns it; the lbRoot view is not stored but gets a debounced click listener that calls
 * onNavBack. reset nulls the four view fields again and leaves that listener attached.
 */
package com.dalderio.android.brand;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class BrandActivity$$ViewInjector<T extends BrandActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.main_container, "field 'mMainContainer'");
    target.mMainContainer = finder.castView(view, R.id.main_container, "field 'mMainContainer'");
    // lbRoot has no field; it is fetched only so the click listener can be attached, and the
    // description string names the method it triggers.
    view = finder.findRequiredView(source, R.id.lbRoot, "method 'onNavBack'");
    view.setOnClickListener(new BrandNavBackListener(this, target));
  }

  @Override public void reset(T target) {
    target.mToolBar = null;
    target.mTabs = null;
    target.mPager = null;
    target.mMainContainer = null;
  }
}
