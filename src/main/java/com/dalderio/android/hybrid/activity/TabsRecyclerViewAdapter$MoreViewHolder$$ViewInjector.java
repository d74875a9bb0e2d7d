/*
 * On inject, finds the tv_title_more view in the source, casts it and stores it in the target
 * MoreViewHolder's moreView field, failing if the view is required but missing; reset clears that
 * field again.
 */
package com.dalderio.android.hybrid.activity;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class TabsRecyclerViewAdapter$MoreViewHolder$$ViewInjector<T extends TabsRecyclerViewAdapter.MoreViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_more, "field 'moreView'");
    target.moreView = finder.castView(view, R.id.tv_title_more, "field 'moreView'");
  }

  @Override
  public void reset(T target) {
    target.moreView = null;
  }
}
