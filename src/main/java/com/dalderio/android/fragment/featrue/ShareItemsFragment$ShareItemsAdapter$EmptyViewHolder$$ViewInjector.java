/*
 * Binds the title and description text views of the empty-result row, looked up by id in the
 * inflated item layout, and clears them on reset. EmptyViewHolder's constructor runs inject on its
 * own item view.
 */
package com.dalderio.android.fragment.featrue;

import butterknife.ButterKnife;

public class ShareItemsFragment$ShareItemsAdapter$EmptyViewHolder$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.featrue.ShareItemsFragment.ShareItemsAdapter.EmptyViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.featrue.ShareItemsFragment.ShareItemsAdapter.EmptyViewHolder target, Object source) {
    target.title = finder.findRequiredView(source, com.dalderio.android.R.id.home_empty_title, "field 'mEmptyTitle'");
    // Both ids must exist in the empty-result layout, or findRequiredView fails naming the quoted
    // label.
    target.desc = finder.findRequiredView(source, com.dalderio.android.R.id.home_empty_text, "field 'mEmptyDesc'");
  }

  @Override public void reset(com.dalderio.android.fragment.featrue.ShareItemsFragment.ShareItemsAdapter.EmptyViewHolder target) {
    target.title = null;
    target.desc = null;
  }
}
