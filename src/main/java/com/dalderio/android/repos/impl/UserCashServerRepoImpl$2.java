package com.dalderio.android.repos.impl;

import com.android.volley.Response;
import com.dalderio.android.hashtag.FetchFailedError;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.repos.UserCashRepository$CashLogCallback;
import com.dalderio.android.repos.UserCashRepository$LogType;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * Reports a fetched page. Nothing is delivered once the weakly held callback has been collected.
 */
class UserCashServerRepoImpl$2
		implements Response.Listener<JSONObject> {

	final UserCashServerRepoImpl repo;
	final WeakReference callbackRef;
	final UserCashRepository$LogType logType;
	final UserCashRepository$CashLogCallback callback;
	final List list;

	@Override
	public void onResponse(JSONObject jsonobject) {
		UserCashRepository$CashLogCallback cashlogcallback = (UserCashRepository$CashLogCallback)callbackRef
				.get();
		if (cashlogcallback != null) {
			// An error in the response body becomes a FetchFailedError tagged "cash_log".
			if (CommonHelper.hasError(jsonobject)) {
				cashlogcallback
						.onError(
								logType,
								new FetchFailedError(
										"cash_log"));
			} else {
				// optInt turns missing counts into 0.
				callback
						.onSuccess(
								logType,
								jsonobject
										.optInt("total"),
								jsonobject
										.optInt("num_per_page"),
								jsonobject
										.optInt("total_shares"),
								jsonobject
										.optInt("total_reward_cash"),
								list);
			}
		}
	}

	UserCashServerRepoImpl$2(UserCashServerRepoImpl usercashserverrepoimpl,
			WeakReference weakreference, UserCashRepository$LogType logtype,
			UserCashRepository$CashLogCallback cashlogcallback, List logs) {
		repo = usercashserverrepoimpl;
		callbackRef = weakreference;
		logType = logtype;
		callback = cashlogcallback;
		list = logs;
	}
}
