/*
 * Loader callbacks for the album spinner. onCreateLoader builds the album loader from
 * GalleryProvider, and every finished cursor goes to the activity's album adapter. Both delivery
 * and reset skip the adapter when the presenter is null or destroyed, so the adapter of an
 * activity being torn down is left alone.
 */
package com.dalderio.android.camera;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;

class PickPhotoActivity$AlbumLoaderCallback implements LoaderManager.LoaderCallbacks {
   final PickPhotoActivity activity;

   PickPhotoActivity$AlbumLoaderCallback(PickPhotoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLoadFinished(Loader loader, Object data) {
      this.updateAlbumCursor(loader, (Cursor)data);
   }

   @Override
   public Loader<Cursor> onCreateLoader(int id, Bundle args) {
      // The id and args are ignored here. The activity registers this callback as loader id 1 with
      // null args.
      return GalleryProvider.createAlbumLoader(this.activity);
   }

   @Override
   public void onLoaderReset(Loader loader) {
      if(this.activity.presenter != null && !((PickPhotoPresenter)this.activity.presenter).isDestroyed()) {
         this.activity.albumAdapter.changeCursor((Cursor)null);
      }

   }

   /**
    * Shares the presenter guard with onLoaderReset. On reset the adapter gets a null cursor
    * instead, which empties the spinner.
    */
   public void updateAlbumCursor(Loader<Cursor> loader, Cursor cursor) {
      if(this.activity.presenter != null && !((PickPhotoPresenter)this.activity.presenter).isDestroyed()) {
         this.activity.albumAdapter.changeCursor(cursor);
      }

   }
}
