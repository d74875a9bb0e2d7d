/*
 * Fills the two view fields of a BestSellViewHolder from its item view by looking up R.id.img and
 * R.id.name, each required, and clears them again in reset.
 */
package com.dalderio.android.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

import com.dalderio.android.widget.ratio.AspectRatioImageView;

// Generated code from Butter Knife. Do not modify!
public class SearchHomeAdapter$BestSellViewHolder$$ViewInjector<T extends SearchHomeAdapter.BestSellViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking R.id.img fails here, and the quoted field name
    // is used to describe that failure.
    view = finder.castView(finder.findRequiredView(source, R.id.img, "field 'imageView'"), R.id.img, "field 'imageView'");
    target.imageView = (AspectRatioImageView) view;

    view = finder.castView(finder.findRequiredView(source, R.id.name, "field 'nameView'"), R.id.name, "field 'nameView'");
    target.nameView = (TextView) view;
  }

  @Override public void reset(T target) {
    target.imageView = null;
    target.nameView = null;
  }
}
