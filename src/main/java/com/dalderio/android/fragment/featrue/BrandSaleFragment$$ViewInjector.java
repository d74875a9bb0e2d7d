/*
 * Fills BrandSaleFragment's view fields by looking up ids on a source view through ButterKnife's
 * Finder, and nulls them again in reset. findRequiredView fails when an id is absent, and its
 * third argument is the field description used in that failure message, so the names there differ
 * from the Java field names. The target's fields have to stay non-private for these direct
 * assignments to compile.
 */
package com.dalderio.android.fragment.featrue;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;


public class BrandSaleFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.featrue.BrandSaleFragment> {
  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.featrue.BrandSaleFragment target, Object source) {
    target.gridView = finder.findRequiredView(source, R.id.fall, "field 'mFall'");
    target.refreshLayout = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.emptyIcon = finder.findRequiredView(source, R.id.empty_icon, "field 'mEmptyIcon'");
    target.emptyTitle = finder.findRequiredView(source, R.id.empty_title, "field 'mEmptyTitle'");
    target.emptyDetail = finder.findRequiredView(source, R.id.empty_detail, "field 'mEmptyDetail'");
    target.emptyView = finder.findRequiredView(source, 16908292, "field 'mEmpty'");
  }

  @Override public void reset(com.dalderio.android.fragment.featrue.BrandSaleFragment target) {
    target.gridView = null;
    target.refreshLayout = null;
    target.emptyIcon = null;
    target.emptyTitle = null;
    target.emptyDetail = null;
    target.emptyView = null;
  }
}
