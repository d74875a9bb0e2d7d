/*
 * Binds the fragment's emptyView field to the android.R.id.empty view in the source layout through
 * ButterKnife; reset sets that reference back to null.
 */
package com.dalderio.android.fragment.account;

import butterknife.ButterKnife;

import butterknife.ButterKnife.Finder;

public class CashSourceFragment$$ViewInjector implements ButterKnife.Injector<CashSourceFragment> {
  @Override public void inject(Finder finder, final CashSourceFragment target, Object source) {
    target.emptyView = finder.findRequiredView(source, android.R.id.empty, "field 'mEmpty'");
  }

  @Override public void reset(CashSourceFragment target) {
    target.emptyView = null;
  }
}
