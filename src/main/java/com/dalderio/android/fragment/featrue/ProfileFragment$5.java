/*
 * Negative button of the hotline alert: it closes the alert and the bottom contact dialog it was
 * opened from, returning to the profile list.
 */
package com.dalderio.android.fragment.featrue;

import android.content.DialogInterface;

class ProfileFragment$5 implements DialogInterface.OnClickListener {
  private final ProfileFragment fragment;

ProfileFragment$5(ProfileFragment fragment) {
  this.fragment = fragment;
}

  @Override public void onClick(DialogInterface dialogInterface, int i) {
                  fragment.alertDialog.dismiss();
                  fragment.dialog.dismiss();
                }
}
