package com.dalderio.android.activity.wardrobe;

import butterknife.ButterKnife;

public class WardrobeDetailActivity$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.activity.wardrobe.WardrobeDetailActivity> {
  /**
   * Binds the three view fields from the inflated layout, so it must run after setContentView.
   */
  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.activity.wardrobe.WardrobeDetailActivity target, Object source) {
    target.recycler = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, 2131690604, "field 'recycler'");
    target.inputComment = (com.dalderio.android.widget.ExtendedEditText) finder.findRequiredView(source, 2131690605, "field 'inputComment'");
    target.like = (android.widget.TextView) finder.findRequiredView(source, 2131690606, "field 'like'");
  }

  /**
   * Nulls the bound views. Nothing may touch them after onDestroy calls this.
   */
  @Override public void reset(com.dalderio.android.activity.wardrobe.WardrobeDetailActivity target) {
    target.recycler = null;
    target.inputComment = null;
    target.like = null;
  }
}
