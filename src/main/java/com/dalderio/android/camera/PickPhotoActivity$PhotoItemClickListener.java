/*
 * Handles grid clicks when the activity is not posting an item show, so one photo is picked.
 * Position 0 opens the camera. Any other position resolves the photo's file path. An empty path
 * shows an error toast. The upload-id-card action returns the absolute path at once. Every other
 * action passes a file Uri to the presenter, which returns square images and sends other images to
 * cropping.
 */
package com.dalderio.android.camera;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import com.dalderio.android.R;

import com.dalderio.android.common.ToastUtils;

import java.io.File;

class PickPhotoActivity$PhotoItemClickListener implements AdapterView.OnItemClickListener {
   final PickPhotoActivity activity;

   PickPhotoActivity$PhotoItemClickListener(PickPhotoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Position 0 acts as the camera entry, so only positions from 1 upward are read as photo
      // rows.
      if(position == 0) {
         ((PickPhotoPresenter)this.activity.presenter).launchCamera();
      } else {
         Cursor cursor = (Cursor)parent.getItemAtPosition(position);
         String path = GalleryProvider.getDataPath(cursor);
         if(TextUtils.isEmpty(path)) {
            ToastUtils.showShort(R.string.toast_photo_data_error);
         } else if(this.activity.isUploadIdCardAction()) {
            ((PickPhotoPresenter)this.activity.presenter).finishWithPath((new File(path)).getAbsolutePath());
         } else {
            // The file Uri is what handleImageUri decodes to check for a square image.
            Uri uri = Uri.fromFile(new File(path));
            ((PickPhotoPresenter)this.activity.presenter).handleImageUri(uri);
         }

      }
   }
}
