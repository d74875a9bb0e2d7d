/*
 * Binds the single banner ImageView field for ButterKnife as a required view and clears it again
 * in reset.
 */
package com.dalderio.android.distribution.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class FansBannerViewHolder$$ViewInjector<T extends FansBannerViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Throws if the source has no view with this id, instead of leaving imageView null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_view_2, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view_2, "field 'imageView'");
  }

  @Override public void reset(T target) {
    target.imageView = null;
  }
}
