/*
 * Looks up the header row's Lightning container and sticky placeholder inside the header's item
 * view, and reset nulls both; the holder's constructor calls inject before it attaches its layout
 * listener to the placeholder.
 */
package com.dalderio.android.fragment.featrue;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class NavigationCategoryFragment$HeaderViewHolder$$ViewInjector implements ButterKnife.Injector<NavigationCategoryFragment.HeaderViewHolder> {
  @Override public void inject(Finder finder, NavigationCategoryFragment.HeaderViewHolder target, Object source) {
    target.lightningContainer = finder.findRequiredView(source, R.id.mLightningContainer, "field 'mLightningContainer'");
    target.placeHolder = finder.findRequiredView(source, R.id.mPlaceHolder, "field 'mPlaceHolder'");
  }

  @Override public void reset(NavigationCategoryFragment.HeaderViewHolder target) {
    target.lightningContainer = null;
    target.placeHolder = null;
  }
}
