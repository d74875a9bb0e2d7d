/*
 * Fills FavorsFragment's progressBar, recyclerView and refreshLayout fields from the fragment's
 * view through ButterKnife's Finder, which fails when an id is missing from the layout. reset
 * nulls the same three fields, so the fragment keeps no view references after onDestroyView calls
 * it.
 */
package com.dalderio.android.fragment.item;

import butterknife.ButterKnife;

import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class FavorsFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.item.FavorsFragment> {
  @Override public void inject(Finder finder, final com.dalderio.android.fragment.item.FavorsFragment target, Object source) {
    target.progressBar = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
    target.recyclerView = finder.findRequiredView(source, R.id.favor_list, "field 'mRecyclerView'");
    target.refreshLayout = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
  }

  @Override public void reset(com.dalderio.android.fragment.item.FavorsFragment target) {
    target.progressBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
