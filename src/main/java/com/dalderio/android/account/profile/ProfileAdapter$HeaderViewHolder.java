/*
 * Wraps the profile header view, so the adapter can tell the header position apart by holder type.
 */
package com.dalderio.android.account.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ProfileAdapter$HeaderViewHolder
    extends RecyclerView.ViewHolder
{
  public ProfileAdapter$HeaderViewHolder(View view) {
    super(view);
  }
}
