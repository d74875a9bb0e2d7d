/*
 * Copies five views from the fragment's layout into its fields, each required to exist, and reset
 * nulls the same five fields.
 */
package com.dalderio.android.template;

import android.view.View;

import com.dalderio.android.R;

import butterknife.ButterKnife;

/**
 * Binds NavBarTabFragment's view fields for ButterKnife, by the ids of its @InjectView fields. reset clears them.
 */
public class NavBarTabFragment$$ViewInjector<T extends NavBarTabFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, naming the quoted field in
    // its message.
    view = finder.findRequiredView(source, R.id.content_area, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.content_area, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.error_view, "field 'mErrorView'");
    // No castView call is needed here, because the view is assigned to mErrorView as a plain View.
    target.mErrorView = view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'titleBarLayout'");
    target.titleBarLayout = finder.castView(view, R.id.title_bar_layout, "field 'titleBarLayout'");
  }

  /**
   * The five fields set by inject are nulled here in the same order. A view added to inject needs
   * a matching line here.
   */
  @Override public void reset(T target) {
    target.mContentView = null;
    target.mErrorView = null;
    target.mTabs = null;
    target.mPager = null;
    target.titleBarLayout = null;
  }
}
