/*
 * Adapts a header holder to View.OnClickListener: create wraps the holder, and each click is
 * forwarded with the clicked view to its onHeaderClick. The private constructor leaves create as
 * the only way to get an instance.
 */
package com.dalderio.android.fragment.featrue;

import android.view.View;

final class ProfileFragment$ProfileAdapter$HeaderViewHolder$$Lambda$1 implements View.OnClickListener {
  private final ProfileFragment$ProfileAdapter$HeaderViewHolder holder;

private ProfileFragment$ProfileAdapter$HeaderViewHolder$$Lambda$1(ProfileFragment$ProfileAdapter$HeaderViewHolder holder) {
  this.holder = holder;
}

public static View.OnClickListener create(ProfileFragment$ProfileAdapter$HeaderViewHolder holder) {
  return new ProfileFragment$ProfileAdapter$HeaderViewHolder$$Lambda$1(holder);
}

  @Override
  public void onClick(View view) {
    this.holder.onHeaderClick(view);
  }
}
