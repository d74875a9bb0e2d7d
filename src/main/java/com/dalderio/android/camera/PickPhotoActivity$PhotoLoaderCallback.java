/*
 * Loader callbacks for the photo grid. onCreateLoader builds a photo loader for the bucket id in
 * the args, and finished cursors go to the activity's photo adapter. Delivery and reset return
 * early when the presenter is null or destroyed, which leaves the adapter untouched while the
 * activity is being torn down.
 */
package com.dalderio.android.camera;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;

class PickPhotoActivity$PhotoLoaderCallback implements LoaderManager.LoaderCallbacks {
   final PickPhotoActivity activity;

   PickPhotoActivity$PhotoLoaderCallback(PickPhotoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLoadFinished(Loader loader, Object data) {
      this.updatePhotoCursor(loader, (Cursor)data);
   }

   @Override
   public Loader<Cursor> onCreateLoader(int id, Bundle args) {
      // Null args, or args without "bucket_id", pass a null bucket id to createPhotoLoader.
      String bucketId = args == null?null:args.getString("bucket_id");
      return GalleryProvider.createPhotoLoader(this.activity, bucketId);
   }

   @Override
   public void onLoaderReset(Loader loader) {
      if(this.activity.presenter == null || ((PickPhotoPresenter)this.activity.presenter).isDestroyed()) {
         return;
      }

      // Reset hands the adapter a null cursor, so the grid stops using data from the released
      // loader.
      this.activity.photoAdapter.changeCursor((Cursor)null);
   }

   public void updatePhotoCursor(Loader<Cursor> loader, Cursor cursor) {
      if(this.activity.presenter == null || ((PickPhotoPresenter)this.activity.presenter).isDestroyed()) {
         return;
      }

      this.activity.photoAdapter.changeCursor(cursor);
   }
}
