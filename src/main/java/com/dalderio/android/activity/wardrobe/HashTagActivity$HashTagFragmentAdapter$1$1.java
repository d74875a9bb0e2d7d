/*
 * Wraps a RecyclerView's previous scroll listener and forwards both scroll callbacks to it. On
 * each scroll it also sets the hosting HashTagActivity's DragTopLayout touch mode from whether the
 * list sits at its top.
 */
package com.dalderio.android.activity.wardrobe;

import android.support.v7.widget.RecyclerView;
import android.support.view.DragTopLayout;

import com.dalderio.android.helper.ViewHelper;

class HashTagActivity$HashTagFragmentAdapter$1$1 extends RecyclerView.OnScrollListener {
  final HashTagActivity$HashTagFragmentAdapter$1 fragment;
  final RecyclerView.OnScrollListener listener;

  HashTagActivity$HashTagFragmentAdapter$1$1(HashTagActivity$HashTagFragmentAdapter$1 fragment,
      RecyclerView.OnScrollListener listener) {
    this.fragment = fragment;
    this.listener = listener;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    listener.onScrollStateChanged(recyclerView, newState);
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    listener.onScrolled(recyclerView, dx, dy);
    // The adapter's context may be some other kind of Context, and dragTopLayout is null after
    // ButterKnife reset, so both are checked before use.
    if (fragment.adapter.context instanceof HashTagActivity) {
      DragTopLayout layout = ((HashTagActivity) fragment.adapter.context).dragTopLayout;
      if (layout != null) {
        layout.setTouchMode(ViewHelper.isScrolledToTop(recyclerView));
      }
    }
  }
}
