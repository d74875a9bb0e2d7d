/*
 * Fetches cash-log pages from the server through the app's Volley request queue. Each call builds
 * one request wired to three helpers that share a fresh list: a processor that parses the logs
 * into it, a success listener that reports it with the totals, and an error listener. Both
 * listeners reach the callback through a weak reference. Every request is tagged with this
 * repository, which lets cancel drop all of them at once.
 */
package com.dalderio.android.repos.impl;

import android.content.Context;
import android.support.volley.VolleyRequest;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.bean.user.CashLog;
import com.dalderio.android.repos.UserCashRepository;
import com.dalderio.android.repos.UserCashRepository$CashLogCallback;
import com.dalderio.android.repos.UserCashRepository$LogType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserCashServerRepoImpl implements UserCashRepository {
    /**
     * Held weakly so the repository does not keep the context alive; once it is collected,
     * fetchCashLogs does nothing.
     */
    private WeakReference<Context> contextRef;

    // constructors
    public UserCashServerRepoImpl(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void fetchCashLogs(int page, int pageSize, UserCashRepository$LogType logType,
                              UserCashRepository$CashLogCallback callback) {
        // A null log type, a null callback, or a collected context makes the call a silent no-op,
        // and the callback is never invoked.
        if (logType != null && callback != null && contextRef.get() != null) {
            final WeakReference<UserCashRepository$CashLogCallback> callbackRef = new WeakReference<>(callback);
            final List<CashLog> list = new ArrayList<>();
            VolleyRequest request = new VolleyRequest(contextRef.get(),
                    UserAPI.getCashLog(page, pageSize, logType),
                    new UserCashServerRepoImpl$1(this, list),
                    new UserCashServerRepoImpl$2(this, callbackRef, logType, callback, list),
                    new UserCashServerRepoImpl$3(this, callbackRef, logType));

            // This tag is what cancelAll(this) in cancel matches, so cancel removes only this
            // repository's requests.
            request.setTag(this);
            DaldeRio.getInstance().getRequestQueue().add(request);
        }
    }

    @Override
    public void cancel() {
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }
}
