/*
 * Fills the empty-state card holder's icon, title and detail fields from its card view through
 * ButterKnife's Finder when the holder is constructed, and fails if any id is absent. reset clears
 * the same three fields; the holder's constructor is the only caller of inject in the code shown.
 */
package com.dalderio.android.fragment.item;

import butterknife.ButterKnife;

import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class FavorsFragment$EmptyFavorViewHolder$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.item.FavorsFragment.EmptyFavorViewHolder> {
  @Override public void inject(Finder finder, final com.dalderio.android.fragment.item.FavorsFragment.EmptyFavorViewHolder target, Object source) {
    target.icon = finder.findRequiredView(source, R.id.icon, "field 'mEmptyIcon'");
    target.title = finder.findRequiredView(source, R.id.empty_title, "field 'mEmptyTitle'");
    target.detail = finder.findRequiredView(source, R.id.detail, "field 'mEmptyDetail'");
  }

  @Override public void reset(com.dalderio.android.fragment.item.FavorsFragment.EmptyFavorViewHolder target) {
    target.icon = null;
    target.title = null;
    target.detail = null;
  }
}
