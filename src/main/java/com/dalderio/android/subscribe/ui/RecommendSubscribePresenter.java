/*
 * Presenter for the recommend-subscribe screen that turns subscription toggles into API calls. It
 * builds a SubscribeAPI repository at construction and listens on the default EventBus from
 * onCreate until release. For each SubscriptionChangedEvent it calls subscribe or unsubscribe with
 * the event's type and identifier.
 */
package com.dalderio.android.subscribe.ui;

import android.os.Bundle;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.DefaultMomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.subscribe.data.SubscribeAPI;
import com.dalderio.android.subscribe.event.SubscriptionChangedEvent;

import de.greenrobot.event.EventBus;

public class RecommendSubscribePresenter extends ActivityPresenter<RecommendSubscribeActivity, RetrofitRepoWrapper<SubscribeAPI>> {
    public RecommendSubscribePresenter(RecommendSubscribeActivity activity) {
        super(activity);
        repository = MomosoApiService.createRepository(SubscribeAPI.class, getClass().getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in release; onEvent receives events only between these two
        // calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void release() {
        EventBus.getDefault().unregister(this);
        super.release();
    }

    public void onEvent(SubscriptionChangedEvent event) {
        // Removed events cause no call. Otherwise isSubscribed picks the endpoint, and
        // DefaultMomosoApiCallback receives the result.
        if (!event.isRemoved()) {
            if (event.isSubscribed()) {
                repository.getWrapped().subscribe(event.type, event.identifier, new DefaultMomosoApiCallback());
            } else {
                repository.getWrapped().unsubscribe(event.type, event.identifier, new DefaultMomosoApiCallback());
            }
        }
    }
}
