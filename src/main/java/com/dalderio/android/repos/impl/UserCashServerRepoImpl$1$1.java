/*
 * Captures ArrayList<CashLog> as a full generic type through TypeToken, so Gson can deserialize
 * the logs array into CashLog elements.
 */
package com.dalderio.android.repos.impl;

import com.google.gson.reflect.TypeToken;
import com.dalderio.android.bean.user.CashLog;

import java.util.ArrayList;

class UserCashServerRepoImpl$1$1 extends TypeToken<ArrayList<CashLog>> {

	final UserCashServerRepoImpl$1 processor;

	UserCashServerRepoImpl$1$1(UserCashServerRepoImpl$1 processor) {
		super();
		this.processor = processor;
	}
}
