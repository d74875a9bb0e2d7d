/*
 * Receives a tapped profile row together with its index into the presenter's row list.
 */
package com.dalderio.android.account.profile;

public interface ProfileFragment$onProfileRowClickedListener {
  public void onRowClicked(ProfileRowItem rowItem, int index);
}
