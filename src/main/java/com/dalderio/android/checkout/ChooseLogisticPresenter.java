/*
 * Drives the logistics screen. On create it reads the entries string, has the activity build its
 * list and requests provider prices for those entries. A successful reply is bound to the activity
 * only while the presenter is alive. Confirming a provider sets RESULT_OK, posts a sticky
 * LogisticSelectedEvent and finishes the activity.
 */
package com.dalderio.android.checkout;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.order.data.Logistic;
import com.dalderio.android.order.data.LogisticsInfoResponse;
import com.dalderio.android.order.data.OrderAPI;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChooseLogisticPresenter extends ActivityPresenter<ChooseLogisticActivity, RetrofitRepoWrapper<OrderAPI>> {

    private String entries;

    public ChooseLogisticPresenter(ChooseLogisticActivity display) {
        super(display);
        this.repository = MomosoApiService.createRepository(OrderAPI.class, this.getClass().getName());
    }

    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        entries = display.getEntriesJson();
        // Must run before the request, since bindLogisticInfo uses the adapter created here.
        display.setupRecyclerView();
        repository.getWrapped().getLogisticProviderPrices(entries, new MomosoApiCallback<LogisticsInfoResponse>(display) {
            @Override public void onFailed(@NonNull LogisticsInfoResponse successBody, Response response) {
            }

            @Override public void onSuccess(@NonNull LogisticsInfoResponse response, Response httpResponse) {
                // Skips binding if the screen was destroyed while the request was in flight.
                if (!ChooseLogisticPresenter.this.isDestroyed()) {
                    display.bindLogisticInfo(response.coin, response.logisticsInfo);
                }
            }

            @Override public void onNetworkFailure(RetrofitError error) {
            }
        });
    }

    void selectLogistic(Logistic logistic) {
        // The result intent carries no data; the chosen Logistic goes in a sticky event instead.
        // EventBus keeps the latest sticky event of a type, so a subscriber that registers later
        // still receives it.
        display.setResult(Activity.RESULT_OK);
        EventBus.getDefault().postSticky(new LogisticSelectedEvent(logistic));
        display.finish();
    }
}
