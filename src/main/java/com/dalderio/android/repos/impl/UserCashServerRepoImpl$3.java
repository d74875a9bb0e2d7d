package com.dalderio.android.repos.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.repos.UserCashRepository$CashLogCallback;
import com.dalderio.android.repos.UserCashRepository$LogType;

import java.lang.ref.WeakReference;

/**
 * Forwards request failures as the raw VolleyError. The failure is dropped if the callback has
 * been collected.
 */
class UserCashServerRepoImpl$3
		implements Response.ErrorListener {

	final UserCashServerRepoImpl repo;
	final WeakReference callbackRef;
	final UserCashRepository$LogType logType;

	@Override
	public void onErrorResponse(VolleyError volleyerror) {
		UserCashRepository$CashLogCallback cashlogcallback = (UserCashRepository$CashLogCallback)callbackRef
				.get();
		if (cashlogcallback != null) {
			cashlogcallback.onError(logType, volleyerror);
		}
	}

	UserCashServerRepoImpl$3(UserCashServerRepoImpl usercashserverrepoimpl,
			WeakReference weakreference, UserCashRepository$LogType logtype) {
		repo = usercashserverrepoimpl;
		callbackRef = weakreference;
		logType = logtype;
	}
}
