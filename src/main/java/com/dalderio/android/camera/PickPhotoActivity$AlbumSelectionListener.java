/*
 * Reacts to the user choosing an album in the spinner. It reads the bucket id and name from the
 * row's cursor, restarts the photo loader for that bucket, and logs the album name. Loader 2 is
 * restarted rather than initialized, so the previous album's query is dropped and the grid shows
 * only the new bucket.
 */
package com.dalderio.android.camera;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dalderio.android.log.DaldeRioAnalytics;

class PickPhotoActivity$AlbumSelectionListener implements AdapterView.OnItemSelectedListener {
   final PickPhotoActivity activity;

   PickPhotoActivity$AlbumSelectionListener(PickPhotoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      Cursor cursor = (Cursor)parent.getItemAtPosition(position);
      String bucketId = GalleryProvider.getBucketId(cursor);
      String bucketName = GalleryProvider.getBucketName(cursor);
      // The bundle is sized for one entry. The "bucket_id" key must match the key that
      // PhotoLoaderCallback.onCreateLoader reads.
      Bundle bundle = new Bundle(1);
      bundle.putString("bucket_id", bucketId);
      this.activity.getLoaderManager().restartLoader(2, bundle, new PickPhotoActivity$PhotoLoaderCallback(this.activity));
      DaldeRioAnalytics.actionNamed("Select").put("album", bucketName).send();
   }

   @Override
   public void onNothingSelected(AdapterView<?> parent) {
      // When no album is selected, the photo grid is emptied.
      this.activity.photoAdapter.changeCursor((Cursor)null);
   }
}
