package com.dalderio.android.fragment.account;

import butterknife.ButterKnife.Finder;

/**
 * Binds emptyView to the view with id android.R.id.empty, and reset clears it when the view is
 * destroyed.
 */
public class CashSourceFragment$$ViewInjector {
  public static void inject(Finder finder, final CashSourceFragment target, Object source) {
    target.emptyView = finder.a(source, android.R.id.empty, "field 'mEmpty'");
  }

  public static void reset(CashSourceFragment target) {
    target.emptyView = null;
  }
}
