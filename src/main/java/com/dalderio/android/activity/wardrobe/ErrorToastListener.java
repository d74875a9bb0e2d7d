/*
 * Shows any Volley request failure from the wardrobe detail screen as a toast through
 * VolleyHelper, using the activity as the toast's context.
 */
package com.dalderio.android.activity.wardrobe;

import android.support.volley.VolleyHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorToastListener implements Response.ErrorListener {
	final WardrobeDetailActivity activity;
	ErrorToastListener(WardrobeDetailActivity activity) {
		this.activity = activity;
	}
	@Override public void onErrorResponse(VolleyError error) {
		VolleyHelper.errorToast(activity, error);
	}
}
