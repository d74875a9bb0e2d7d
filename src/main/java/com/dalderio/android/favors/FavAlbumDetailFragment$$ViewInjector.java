/*
 * Binds the detail fragment's view fields to views looked up by id in the given source, and routes
 * clicks on the edit view to the fragment's onEditClick. inject must run once the layout holding
 * these ids exists, since each lookup goes through findRequiredView and fails when a view is
 * absent. reset sets the same fields back to null, so the fragment keeps no views after it.
 */
package com.dalderio.android.favors;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.dalderio.android.R;

public class FavAlbumDetailFragment$$ViewInjector<T extends com.dalderio.android.favors.FavAlbumDetailFragment> implements ButterKnife.Injector<T> {
  
  @Override public void inject(ButterKnife.Finder finder, final T fragment, Object source) {
    fragment.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.list_2, "field 'mRecyclerView'"), R.id.list_2, "field 'mRecyclerView'");
    fragment.mDescTextView = finder.castView(finder.findRequiredView(source, R.id.desc, "field 'mDescTextView'"), R.id.desc, "field 'mDescTextView'");
    View view;
    // The edit view is looked up once and reused for both the field cast and the click listener,
    // so the failure message names both bindings.
    view = finder.findRequiredView(source, R.id.edit, "field 'mEdit' and method 'onClick'");
    fragment.mEdit = finder.castView(view, R.id.edit, "field 'mEdit'");
    // DebouncingOnClickListener drops further clicks that come in right after one it has already
    // passed on, so a fast double tap starts the edit flow once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          fragment.onEditClick(v);
        }
      });
    fragment.mRefresh = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'"), R.id.refresh, "field 'mRefresh'");
    fragment.mDragLayout = finder.castView(finder.findRequiredView(source, R.id.drag_layout, "field 'mDragLayout'"), R.id.drag_layout, "field 'mDragLayout'");
    fragment.mLoadingView = finder.castView(finder.findRequiredView(source, R.id.loading, "field 'mLoadingView'"), R.id.loading, "field 'mLoadingView'");
    fragment.mErrorView = finder.castView(finder.findRequiredView(source, R.id.error, "field 'mErrorView'"), R.id.error, "field 'mErrorView'");
    fragment.mEmptyView = finder.castView(finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'"), R.id.empty_view, "field 'mEmptyView'");
  }

  /**
   * Clears each of the eight fields that inject assigned.
   */
  @Override public void reset(T fragment) {
    fragment.mRecyclerView = null;
    fragment.mDescTextView = null;
    fragment.mEdit = null;
    fragment.mRefresh = null;
    fragment.mDragLayout = null;
    fragment.mLoadingView = null;
    fragment.mErrorView = null;
    fragment.mEmptyView = null;
  }
}
