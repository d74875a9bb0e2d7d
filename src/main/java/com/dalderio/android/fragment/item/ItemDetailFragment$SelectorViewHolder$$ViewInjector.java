/*
 * Looks up the five TextViews of a SelectorViewHolder by id inside source and assigns them to its
 * fields; reset sets them back to null. Each lookup uses findRequiredView, so a layout missing any
 * of these ids makes inject fail with the quoted field description. castView fails if the view it
 * finds is not a TextView.
 */
package com.dalderio.android.fragment.item;

import butterknife.ButterKnife;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class ItemDetailFragment$SelectorViewHolder$$ViewInjector<T extends ItemDetailFragment$SelectorViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.weight, "field 'mWeight'");
    target.weight = finder.castView(view, R.id.weight, "field 'mWeight'");
    view = finder.findRequiredView(source, R.id.country, "field 'mCountry'");
    target.country = finder.castView(view, R.id.country, "field 'mCountry'");
    view = finder.findRequiredView(source, R.id.source_link, "field 'mSourceLink'");
    target.sourceLink = finder.castView(view, R.id.source_link, "field 'mSourceLink'");
    view = finder.findRequiredView(source, R.id.mall, "field 'mMall'");
    target.mall = finder.castView(view, R.id.mall, "field 'mMall'");
    view = finder.findRequiredView(source, R.id.attr_selector, "field 'mAttrSelector'");
    target.attrSelector = finder.castView(view, R.id.attr_selector, "field 'mAttrSelector'");
  }

  /**
   * Drops the view references so the holder no longer keeps the old layout reachable.
   */
  @Override public void reset(T target) {
    target.weight = null;
    target.country = null;
    target.sourceLink = null;
    target.mall = null;
    target.attrSelector = null;
  }
}
