/*
 * Row holder that hosts a horizontal inner list of item shows inside a detail screen. Construction
 * injects its views, then gives the inner RecyclerView a horizontal LinearLayoutManager, an
 * ItemshowInDetailAdapter and an endless-scroll listener built on that same manager.
 */
package com.dalderio.android.activity.itemdetail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ItemShowNestedRecyclerHolder extends RecyclerView.ViewHolder {
  public TextView toMore;
  public TextView itemshowTitle;
  public RecyclerView recyclerView;
  public ItemshowInDetailAdapter adapter;
  public EndlessRecyclerOnScrollListener scrollListener;

  public ItemShowNestedRecyclerHolder(View itemView) {
    super(itemView);
    // Must run first, because recyclerView is only assigned by injection and is used just below.
    ButterKnife.inject(this, itemView);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    adapter = new ItemshowInDetailAdapter(itemView.getContext());
    recyclerView.setAdapter(adapter);
    scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager);
    recyclerView.addOnScrollListener(scrollListener);
  }

  /**
   * Detaches the listener so this row's inner list stops sending load-more broadcasts.
   */
  public void removeScrollListener() {
    recyclerView.removeOnScrollListener(scrollListener);
  }
}
