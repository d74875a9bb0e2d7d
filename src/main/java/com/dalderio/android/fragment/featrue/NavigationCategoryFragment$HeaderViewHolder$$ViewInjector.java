package com.dalderio.android.fragment.featrue;

import android.widget.FrameLayout;

import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

/**
 * Binds the header container and placeholder before HeaderViewHolder registers its layout listener
 * on the placeholder.
 */
public class NavigationCategoryFragment$HeaderViewHolder$$ViewInjector {
  public static void inject(Finder finder, NavigationCategoryFragment.HeaderViewHolder target, Object source) {
    target.lightningContainer = (FrameLayout) finder.a(source, R.id.mLightningContainer, "field 'mLightningContainer'");
    target.placeHolder = finder.a(source, R.id.mPlaceHolder, "field 'mPlaceHolder'");
  }

  public static void reset(NavigationCategoryFragment.HeaderViewHolder target) {
    target.lightningContainer = null;
    target.placeHolder = null;
  }
}
