/*
 * Wraps one inflated profile row. The constructor casts the root view itself, so the row layout's
 * root element must be a HorizontalThreeLineText.
 */
package com.dalderio.android.account.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalderio.android.widget.HorizontalThreeLineText;

class ProfileAdapter$ProfileRowHolder
    extends RecyclerView.ViewHolder
{
  HorizontalThreeLineText rowView;

  public ProfileAdapter$ProfileRowHolder(View view) {
    super(view);
    this.rowView = (HorizontalThreeLineText)view;
  }
}
