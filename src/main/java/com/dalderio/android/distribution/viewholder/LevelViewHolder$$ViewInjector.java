/*
 * Binds the five views of a LevelViewHolder from a ButterKnife finder and clears them again.
 * inject looks up each id in the source and casts it into the matching field. reset nulls the same
 * fields, so the holder drops its view references.
 */
package com.dalderio.android.distribution.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class LevelViewHolder$$ViewInjector<T extends LevelViewHolder> implements Injector<T> {
  /**
   * Each lookup is required, so an id absent from source stops injection at that view. The fields
   * filled before it stay set.
   */
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.level_name, "field 'levelNameView'");
    target.levelNameView = finder.castView(view, R.id.level_name, "field 'levelNameView'");
    view = finder.findRequiredView(source, R.id.revenue, "field 'revenueView'");
    target.revenueView = finder.castView(view, R.id.revenue, "field 'revenueView'");
    view = finder.findRequiredView(source, R.id.consume, "field 'consumeView'");
    target.consumeView = finder.castView(view, R.id.consume, "field 'consumeView'");
    view = finder.findRequiredView(source, R.id.percent, "field 'percentView'");
    target.percentView = finder.castView(view, R.id.percent, "field 'percentView'");
    view = finder.findRequiredView(source, R.id.avatar_layout, "field 'avatarLayout'");
    target.avatarLayout = finder.castView(view, R.id.avatar_layout, "field 'avatarLayout'");
  }

  @Override public void reset(T target) {
    target.levelNameView = null;
    target.revenueView = null;
    target.consumeView = null;
    target.percentView = null;
    target.avatarLayout = null;
  }
}
