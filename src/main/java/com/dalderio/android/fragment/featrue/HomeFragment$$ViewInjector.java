/*
 * Binds the tab strip and pager of a HomeFragment from its view on inject and nulls both on reset,
 * so the fragment may use them only between the two calls.
 */
package com.dalderio.android.fragment.featrue;


import butterknife.ButterKnife;

import com.dalderio.android.R;

public class HomeFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.featrue.HomeFragment> {
  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.featrue.HomeFragment target, Object source) {
    target.tabs = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabs'");
    target.pager = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
  }

  @Override public void reset(com.dalderio.android.fragment.featrue.HomeFragment target) {
    target.tabs = null;
    target.pager = null;
  }
}
