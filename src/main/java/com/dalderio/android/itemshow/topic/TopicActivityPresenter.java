/*
 * Loads the topic data for the activity's hash tag when the presenter is created and passes it to
 * the activity. The constructor builds a Retrofit-backed repository for the item-show API keyed by
 * this class's name; onCreate reads the tag from the display and requests the topic. A successful
 * response goes to showTopic unless the presenter has been destroyed; failed responses and network
 * errors are ignored.
 */
package com.dalderio.android.itemshow.topic;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.itemshow.resp.ItemShowTopicResp;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopicActivityPresenter extends ActivityPresenter<TopicActivity, RetrofitRepoWrapper<ItemShowAPI>> {

    private String hashTag;

    public TopicActivityPresenter(TopicActivity display) {
        super(display);
        repository = MomosoApiService.createRepository(ItemShowAPI.class, TopicActivityPresenter.class.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the tag without its '#' characters, so the request uses the same form as the
        // activity's title and tabs.
        hashTag = display.getHashTag();

        ItemShowAPI wrapper = repository.getWrapped();
        wrapper.getTagTopic(hashTag, new MomosoApiCallback<ItemShowTopicResp>(display) {
            @Override
            public void onSuccess(@NonNull ItemShowTopicResp topicResp, Response response) {
                // The response may arrive after teardown; once isDestroyed reports true, the
                // activity's views are not updated.
                if (!isDestroyed()) {
                    display.showTopic(topicResp);
                }
            }

            @Override
            public void onFailed(@NonNull ItemShowTopicResp topicResp, Response response) {
            }

            @Override
            public void onNetworkFailure(RetrofitError e) {
            }
        });
    }
}
