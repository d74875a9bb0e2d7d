package com.dalderio.android;

import android.support.annotation.NonNull;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.template.DynamicAPIService;
import com.dalderio.android.user.resp.SessionResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Handles the session key reply. A null app reference is never read.
 */
class DaldeRio$2 extends MomosoApiCallback<SessionResponse> {
    final DaldeRio app;

    DaldeRio$2(DaldeRio app) {
        super();
        this.app = app;
    }

    /**
     * The empty-response path only logs and stores no key.
     */
    @Override
    public void onFailed(@NonNull SessionResponse response, Response rawResponse) {
        this.logEmptySession(response, rawResponse);
    }

    @Override
    public void onSuccess(@NonNull SessionResponse response, Response rawResponse) {
        this.saveSessionKey(response, rawResponse);
    }

    /**
     * Saves the key before reinitialising the API service and the dynamic headers.
     */
    public void saveSessionKey(@NonNull SessionResponse response, Response rawResponse) {
        AccountManager.saveSessionKey(response.sessionKey);
        MomosoApiService.initFromAppContext();
        DynamicAPIService.initHeaders();
    }

    public void logEmptySession(@NonNull SessionResponse response, Response rawResponse) {
        Timber.e("/session_key api sucks. SessionResponse is empty.", new Object[0]);
    }

    /**
     * Logs at debug level only. No retry is made, so the session stays invalid.
     */
    @Override
    public void onNetworkFailure(RetrofitError error) {
        Timber.e((Throwable)error, "/session_key api error.", new Object[0]);
    }
}
