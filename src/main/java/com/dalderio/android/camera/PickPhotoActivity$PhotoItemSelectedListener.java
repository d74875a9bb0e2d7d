/*
 * Handles grid clicks in multi-select mode while posting an item show. Position 0 launches the
 * camera. Any other position toggles that photo's selection and refreshes the Next button with the
 * adapter's new selected count.
 */
package com.dalderio.android.camera;

import android.view.View;
import android.widget.AdapterView;

class PickPhotoActivity$PhotoItemSelectedListener implements AdapterView.OnItemClickListener {
   final PickPhotoActivity activity;

   PickPhotoActivity$PhotoItemSelectedListener(PickPhotoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if(position == 0) {
         ((PickPhotoPresenter)this.activity.presenter).launchCamera();
      } else {
         // The toggle runs first, so the count read on the next line already includes this click.
         this.activity.photoAdapter.toggleSelection(parent, position);
         PickPhotoActivity.updateNextButtonFor(this.activity, this.activity.photoAdapter.getSelectedCount());
      }

   }
}
