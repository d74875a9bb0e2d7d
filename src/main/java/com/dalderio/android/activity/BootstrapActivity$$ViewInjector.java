package com.dalderio.android.activity;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;
import com.dalderio.android.widget.SaveStateFragmentTabHost;

public class BootstrapActivity$$ViewInjector implements ButterKnife.Injector<BootstrapActivity> {
  /**
   * Fills the four view fields; they stay non-private in BootstrapActivity so this same-package
   * class can assign them.
   */
  @Override public void inject(Finder finder, BootstrapActivity target, Object source) {
    target.tabs = finder.findRequiredView(source, android.R.id.tabs, "field 'mTabs'");
    target.tabHost = (SaveStateFragmentTabHost)
        finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabhost'");
    target.rebound = finder.findRequiredView(source, R.id.rebound, "field 'rebound'");
    target.hintLayout = finder.findRequiredView(source, R.id.hint_view, "field 'hintLayout'");
  }

  /**
   * Nulls every injected field; the activity's views are unusable after this.
   */
  @Override public void reset(BootstrapActivity target) {
    target.tabs = null;
    target.tabHost = null;
    target.rebound = null;
    target.hintLayout = null;
  }
}
