/*
 * Handles the social-info response for one user. If the response carries no error, it stores the
 * user's follower and following counts in the app preferences. Otherwise it logs the id that
 * returned nothing.
 */
package com.dalderio.android.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.volley.VolleyProcessor;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.helper.CommonHelper;

import org.json.JSONObject;

import timber.log.Timber;

class InitializationService$1
		implements VolleyProcessor {

	final InitializationService service;
	final String id;

	@Override
	public void asyncProcess(Context context,
			Object response) {
		handleSocialInfo(context, (JSONObject)response);
	}

	public void handleSocialInfo(Context context,
			JSONObject response) {
		SharedPreferences preferences = DaldeRio
				.getInstance().getPreferences();
		if (!CommonHelper.hasError(response)) {
			JSONObject user = response
					.optJSONObject("user");
			// optInt stores 0 for a missing count. commit writes synchronously and its boolean
			// result is ignored.
			preferences
					.edit()
					.putInt(
							"num_followers",
							user.optInt("num_followers"))
					.putInt(
							"num_followings",
							user.optInt("num_followings"))
					.commit();
		} else {
			Timber.w("no social info fetched from id %s", id);
		}
	}

	InitializationService$1(InitializationService service,
			String userId) {
		this.service = service;
		id = userId;
	}
}
