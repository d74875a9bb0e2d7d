/*
 * Binds and clears the header holder's container field. inject looks up the required
 * lightning_container view in the source and casts it into the target's field, and reset sets that
 * field back to null.
 */
package com.dalderio.android.template.widget;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class NavigationCategoryAdapter$HeaderViewHolder$$ViewInjector<T extends NavigationCategoryAdapter$HeaderViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.lightning_container, "field 'mLightningContainer'");
      target.mLightningContainer = finder.castView(view, R.id.lightning_container, "field 'mLightningContainer'");
  }

  @Override public void reset(T target) {
    target.mLightningContainer = null;
  }
}
