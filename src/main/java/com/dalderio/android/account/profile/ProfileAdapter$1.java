/*
 * Holds an empty plain View for the placeholder view type, so that position draws nothing. It
 * keeps a reference to the adapter that created it.
 */
package com.dalderio.android.account.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ProfileAdapter$1 extends RecyclerView.ViewHolder {
  final ProfileAdapter adapter;

  ProfileAdapter$1(ProfileAdapter profileAdapter, View view) {
    super(view);
    adapter = profileAdapter;
  }
}
