/*
 * Parses a cash-log response into the list it shares with the success listener. If the response
 * carries no error, the "logs" array is converted by Gson into CashLog items and appended. An
 * error response, or one without "logs", leaves the list untouched.
 */
package com.dalderio.android.repos.impl;

import android.content.Context;
import android.support.volley.VolleyProcessor;

import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.GsonHelper;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class UserCashServerRepoImpl$1
		implements VolleyProcessor {

	final UserCashServerRepoImpl repo;
	final List list;

	@Override
	public void asyncProcess(Context context,
			Object response) {
		parseLogs(context, (JSONObject)response);
	}

	public void parseLogs(Context context,
			JSONObject response) {
		if (!CommonHelper.hasError(response)) {
			JSONArray logsArray = response.optJSONArray("logs");
			if (logsArray != null) {
				// Items are appended rather than replacing the contents. Each request creates its
				// own list, so the list ends up holding only this response's logs.
				list.addAll((Collection)GsonHelper.fromJson(
						logsArray.toString(), new UserCashServerRepoImpl$1$1(this)
						.getType()));
			}
		}
	}

	UserCashServerRepoImpl$1(UserCashServerRepoImpl repo,
			List logs) {
		this.repo = repo;
		list = logs;
	}
}
