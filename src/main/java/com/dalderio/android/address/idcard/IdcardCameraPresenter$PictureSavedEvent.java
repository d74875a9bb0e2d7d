/*
 * Carries a saved picture's file Uri from the save task to the presenter.
 */
package com.dalderio.android.address.idcard;

import android.net.Uri;

public class IdcardCameraPresenter$PictureSavedEvent {
  final Uri uri;

  public IdcardCameraPresenter$PictureSavedEvent(Uri uri) {
    this.uri = uri;
  }
}
