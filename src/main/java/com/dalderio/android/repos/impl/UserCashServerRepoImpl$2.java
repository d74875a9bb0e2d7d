/*
 * Success listener for a cash-log request. It acts only while the caller's callback is still
 * reachable through the weak reference. It then reports a FetchFailedError when the response
 * carries an error, and otherwise the page counts together with the list filled by the parsing
 * processor.
 */
package com.dalderio.android.repos.impl;

import com.android.volley.Response;
import com.dalderio.android.hashtag.FetchFailedError;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.repos.UserCashRepository$CashLogCallback;
import com.dalderio.android.repos.UserCashRepository$LogType;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

class UserCashServerRepoImpl$2
		implements Response.Listener<JSONObject> {

	final UserCashServerRepoImpl repo;
	final WeakReference callbackRef;
	final UserCashRepository$LogType logType;
	final UserCashRepository$CashLogCallback callback;
	final List list;

	@Override
	public void onResponse(JSONObject response) {
		// A cleared reference means the callback was garbage-collected, so nothing is reported.
		UserCashRepository$CashLogCallback liveCallback = (UserCashRepository$CashLogCallback)callbackRef
				.get();
		if (liveCallback != null) {
			if (CommonHelper.hasError(response)) {
				liveCallback
						.onError(
								logType,
								new FetchFailedError(
										"cash_log"));
			} else {
				// Success goes through the directly held callback field, while the reachability
				// check and the error path use the weak reference; both were built from the same
				// callback object.
				callback
						.onSuccess(
								logType,
								response
										.optInt("total"),
								response
										.optInt("num_per_page"),
								response
										.optInt("total_shares"),
								response
										.optInt("total_reward_cash"),
								list);
			}
		}
	}

	UserCashServerRepoImpl$2(UserCashServerRepoImpl repo,
			WeakReference callbackRef, UserCashRepository$LogType logType,
			UserCashRepository$CashLogCallback callback, List logs) {
		this.repo = repo;
		this.callbackRef = callbackRef;
		this.logType = logType;
		this.callback = callback;
		list = logs;
	}
}
