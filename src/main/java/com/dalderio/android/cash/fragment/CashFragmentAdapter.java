/*
 * Adapter that reports zero items and binds nothing, so a RecyclerView using it shows an empty
 * list.
 */
package com.dalderio.android.cash.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class CashFragmentAdapter extends RecyclerView.Adapter {

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

  }

  @Override
  public int getItemCount() {
    return 0;
  }
}
