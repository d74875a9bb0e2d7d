/*
 * Binds a footer row's two panels, the load-more area and the no-more notice, to their ids and
 * nulls them on reset. The adapter later copies these two fields so the activity can toggle which
 * panel is shown.
 */
package com.dalderio.android.activity;

import butterknife.ButterKnife;

import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class ItemshowMessageActivity$MyAdapter$FooterViewHolder$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.activity.ItemshowMessageActivity.MyAdapter.FooterViewHolder> {
  @Override public void inject(Finder finder, final com.dalderio.android.activity.ItemshowMessageActivity.MyAdapter.FooterViewHolder target, Object source) {
    target.loadMoreLayout = finder.findRequiredView(source, R.id.load_more_layout, "field 'load_more_layout'");
    target.noMoreLayout = finder.findRequiredView(source, R.id.no_more_layout, "field 'no_more_layout'");
  }

  @Override public void reset(com.dalderio.android.activity.ItemshowMessageActivity.MyAdapter.FooterViewHolder target) {
    target.loadMoreLayout = null;
    target.noMoreLayout = null;
  }
}
