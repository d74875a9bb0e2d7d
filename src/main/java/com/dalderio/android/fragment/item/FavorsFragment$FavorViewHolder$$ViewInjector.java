/*
 * Looks up the cover image and title views of a favored item's card when FavorViewHolder is
 * constructed, failing if either id is absent, and reset nulls both fields again.
 */
package com.dalderio.android.fragment.item;

import butterknife.ButterKnife;

import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class FavorsFragment$FavorViewHolder$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.item.FavorsFragment.FavorViewHolder> {
  @Override public void inject(Finder finder, final com.dalderio.android.fragment.item.FavorsFragment.FavorViewHolder target, Object source) {
    target.image = finder.findRequiredView(source, R.id.item_cover, "field 'mImage'");
    target.title = finder.findRequiredView(source, R.id.item_name, "field 'mTitle'");
  }

  @Override public void reset(com.dalderio.android.fragment.item.FavorsFragment.FavorViewHolder target) {
    target.image = null;
    target.title = null;
  }
}
