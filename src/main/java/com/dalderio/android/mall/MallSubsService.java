/*
 * Fetches the user's mall subscriptions from the server on the IntentService worker thread and
 * replaces the locally saved set with them.
 */
package com.dalderio.android.mall;

import android.app.IntentService;
import android.content.Intent;

import com.dalderio.android.data.MomosoApiService;

import retrofit.RetrofitError;

public class MallSubsService extends IntentService {

    public MallSubsService() {
        super("MallSubsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        fetchSubscriptions();
    }

    public void fetchSubscriptions() {
        try {
            MallAPI api = MomosoApiService
                    .createRepository(MallAPI.class, getClass().getName())
                    .getWrapped();
            // The saved set is replaced only on an ok, non-empty response; failures and Retrofit
            // errors leave it unchanged.
            MallSubscriptionsResponse response = api.getSubscriptions();
            if (response.isOk() && response.subscriptions.size() > 0) {
                MallSubscriber.saveSubscriptions(response.subscriptions);
            }
        } catch (RetrofitError retrofitError) {
            // ignore
        }
    }

}
