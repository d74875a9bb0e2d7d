/*
 * Reloads the wardrobe post through the activity when any button of the attached dialog is
 * pressed, whichever button it is.
 */
package com.dalderio.android.activity.wardrobe;

import android.content.DialogInterface;

class ReloadDialogClickListener implements DialogInterface.OnClickListener {
	final WardrobeDetailActivity activity;
	ReloadDialogClickListener(WardrobeDetailActivity activity) {
		this.activity = activity;
	}
	@Override public void onClick(DialogInterface dialog, int which) {
		activity.reloadItemShow();
	}
}
