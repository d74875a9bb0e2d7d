/*
 * Click listener for the logged-in profile section bound in the header injector. The debouncing
 * base drops rapid repeat clicks and forwards the rest to guestOption.
 */
package com.dalderio.android.fragment.featrue;

final class ProfileFragment$ProfileAdapter$HeaderViewHolder$$ViewInjector$3 extends butterknife.internal.DebouncingOnClickListener {
  private final ProfileFragment$ProfileAdapter$HeaderViewHolder holder;

ProfileFragment$ProfileAdapter$HeaderViewHolder$$ViewInjector$3(ProfileFragment$ProfileAdapter$HeaderViewHolder holder) {
  this.holder = holder;
}

  @Override
  public void doClick(android.view.View view) {
    holder.guestOption(view);
  }
}
