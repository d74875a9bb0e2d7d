/*
 * Finds the activity's tab strip, pager and main container by id and assigns them; reset sets all
 * three back to null. A missing id makes findRequiredView fail, naming the field.
 */
package com.dalderio.android.favors;


import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class ItemChooseActivity$$ViewInjector<T extends ItemChooseActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    target.mTabs = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'mTabs'"), R.id.tabs, "field 'mTabs'");
    target.mPager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'");
    target.mMainContainer = finder.castView(finder.findRequiredView(source, R.id.main_container, "field 'mMainContainer'"), R.id.main_container, "field 'mMainContainer'");
  }

  @Override public void reset(T target) {
    target.mTabs = null;
    target.mPager = null;
    target.mMainContainer = null;
  }
}
