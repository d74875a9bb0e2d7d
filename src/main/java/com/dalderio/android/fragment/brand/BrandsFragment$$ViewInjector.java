/*
 * Binds the fragment's list, refresh layout and quick-return footer from an inflated view, failing
 * if any id is missing, and clears the same three fields on reset so the fragment holds no views
 * after its view is destroyed.
 */
package com.dalderio.android.fragment.brand;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class BrandsFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.brand.BrandsFragment> {
  @Override public void inject(Finder finder, final com.dalderio.android.fragment.brand.BrandsFragment target, Object source) {
    target.listView = finder.findRequiredView(source, android.R.id.list, "field 'mList'");
    target.refreshLayout = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.quickReturnFooter = finder.findRequiredView(source, R.id.quick_return, "field 'mQuickReturnFooter'");
  }

  @Override public void reset(BrandsFragment target) {
    target.listView = null;
    target.refreshLayout = null;
    target.quickReturnFooter = null;
  }
}
