/*
 * Error listener for a cash-log request. It forwards the Volley error, together with the requested
 * log type, to the callback, but only while the weakly referenced callback has not been collected.
 */
package com.dalderio.android.repos.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.repos.UserCashRepository$CashLogCallback;
import com.dalderio.android.repos.UserCashRepository$LogType;

import java.lang.ref.WeakReference;

class UserCashServerRepoImpl$3
		implements Response.ErrorListener {

	final UserCashServerRepoImpl repo;
	final WeakReference callbackRef;
	final UserCashRepository$LogType logType;

	@Override
	public void onErrorResponse(VolleyError error) {
		// If the callback was garbage-collected the error is dropped and nothing is called.
		UserCashRepository$CashLogCallback liveCallback = (UserCashRepository$CashLogCallback)callbackRef
				.get();
		if (liveCallback != null) {
			liveCallback.onError(logType, error);
		}
	}

	UserCashServerRepoImpl$3(UserCashServerRepoImpl repo,
			WeakReference callbackRef, UserCashRepository$LogType logType) {
		this.repo = repo;
		this.callbackRef = callbackRef;
		this.logType = logType;
	}
}
