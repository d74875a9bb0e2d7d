package com.dalderio.android.coin;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class CoinActivity$$ViewInjector<T extends com.dalderio.android.coin.CoinActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up and cast with the same id; the quoted text names the target field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, 2131689689, "field 'mRecyclerView'"), 2131689689, "field 'mRecyclerView'");
    target.mRefresh = finder.castView(finder.findRequiredView(source, 2131689696, "field 'mRefresh'"), 2131689696, "field 'mRefresh'");
    target.mMainContainer = finder.castView(finder.findRequiredView(source, 2131689629, "field 'mMainContainer'"), 2131689629, "field 'mMainContainer'");
  }

  /**
   * Clears all three references so the activity no longer holds the views.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mMainContainer = null;
  }
}
