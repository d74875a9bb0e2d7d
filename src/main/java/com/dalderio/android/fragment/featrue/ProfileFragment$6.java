/*
 * Positive button of the hotline alert: it sends ACTION_DIAL with the fixed number, which opens
 * the dialer with the number filled in but does not place the call.
 */
package com.dalderio.android.fragment.featrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ProfileFragment$6 implements DialogInterface.OnClickListener {
  private final ProfileFragment fragment;

ProfileFragment$6(ProfileFragment fragment) {
  this.fragment = fragment;
}

  @Override public void onClick(DialogInterface dialogInterface, int i) {
                  Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000-123456"));
                  fragment.startActivity(intent);
                }
}
