/*
 * Fills the image, title and subtitle fields of a CategoryViewHolder from the inflated item view,
 * and clears all three in reset. Each view id must be present in the layout, and each view must
 * cast to the field's type.
 */
package com.dalderio.android.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

import com.dalderio.android.widget.ratio.AspectRatioImageView;

// Generated code from Butter Knife. Do not modify!
public class SearchHomeAdapter$CategoryViewHolder$$ViewInjector<T extends SearchHomeAdapter.CategoryViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.img, "field 'imageView'"), R.id.img, "field 'imageView'");
    target.imageView = (AspectRatioImageView) view;

    // The title and subtitle come from two different ids, R.id.title and R.id.subtitle_view, so
    // both must exist in the category layout.
    view = finder.castView(finder.findRequiredView(source, R.id.title, "field 'titleView'"), R.id.title, "field 'titleView'");
    target.titleView = (TextView) view;

    view = finder.castView(finder.findRequiredView(source, R.id.subtitle_view, "field 'subtitleView'"), R.id.subtitle_view, "field 'subtitleView'");
    target.subtitleView = (TextView) view;
  }

  @Override public void reset(T target) {
    target.imageView = null;
    target.titleView = null;
    target.subtitleView = null;
  }
}
