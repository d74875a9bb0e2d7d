/*
 * Handles the server reply to a delete request for the shown wardrobe post. The progress dialog is
 * closed first, whatever the result. On success a local broadcast announces the deletion and the
 * screen finishes. On error the server's message is shown as a toast and the screen stays open.
 */
package com.dalderio.android.activity.wardrobe;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.android.volley.Response;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.WardrobeLocalBroadcastHelper;

import org.json.JSONObject;

class DeleteItemShowListener implements Response.Listener<JSONObject> {
	final WardrobeDetailActivity activity;
	final ProgressDialog dialog;
	DeleteItemShowListener(WardrobeDetailActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override public void onResponse(JSONObject response) {
		dialog.dismiss();
		if (!CommonHelper.hasError(response)) {
			// The intent carries the action code 4097 with the activity's item show and unique id.
			// It is broadcast before finish(), so local receivers get it while this screen is
			// closing.
			Intent i = WardrobeLocalBroadcastHelper.itemShowIntent(4097, activity.itemShow, activity.unique);
			LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
			activity.finish();
		} else {
			Toast.makeText(activity, CommonHelper.getErrorMessage(response), Toast.LENGTH_SHORT).show();
		}
	}
}
