/*
 * Queues a Volley request for the tag's topic and parses the JSON body into the callback's
 * arguments. Requests are queued under a tag built from the context's class name, so cancel drops
 * every pending topic request queued with a context of that class, even one queued by another
 * instance.
 */
package com.dalderio.android.hashtag;

import android.content.Context;
import android.support.volley.VolleyProvider;
import android.support.volley.VolleyRequest;

import com.google.gson.reflect.TypeToken;
import com.dalderio.android.api.WardrobeShowAPI;
import com.dalderio.android.bean.wardrobe.Topic;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a hash tag's topic from GET /itemshow/topic?tag=.
 */
public class HashTagRepositoryServerImpl implements HashTagRepository {
    private final Context context;

    public HashTagRepositoryServerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void fetchTopic(String tag, TopicCallback callback) {
        // With no callback there is nobody to answer, so no request is sent.
        if (callback == null) {
            return;
        }
        VolleyRequest request = new VolleyRequest(context, WardrobeShowAPI.getTopicItemShows(tag), null,
                r -> handleTopicResponse(callback, (JSONObject) r), e -> callback.onError(e));
        VolleyProvider.getInstance().addToQueue(request, tagOfRequests());
    }

    static void handleTopicResponse(TopicCallback callback, JSONObject jo) {
        // A body the server marks as failed becomes a FetchFailedError named "hash_tag_topic".
        if (CommonHelper.isFailedResponse(jo)) {
            callback.onError(new FetchFailedError("hash_tag_topic"));
            return;
        }
        JSONObject topicJson = jo.optJSONObject("topic");
        // A missing "topic" object is passed on as a null topic.
        Topic topic = topicJson == null ? null : GsonHelper.fromJson(topicJson.toString(), Topic.class);
        JSONArray usersJson = jo.optJSONArray("like_users");
        // A missing "like_users" array gives an empty list instead of null.
        List<User> users = usersJson == null ? new ArrayList<User>()
                : GsonHelper.fromJson(usersJson.toString(), new TypeToken<ArrayList<User>>() {}.getType());
        // optInt gives 0 for any missing count.
        callback.onTopicLoaded(topic, users, jo.optInt("like_user_num"), jo.optInt("itemshow_cnt"), jo.optInt("item_cnt"));
    }

    private String tagOfRequests() {
        // For example, a HashTagActivity context gives "HashTagActivity#hash_tag".
        return context.getClass().getSimpleName() + "#hash_tag";
    }

    @Override
    public void cancel() {
        VolleyProvider.getInstance().cancelRequests(tagOfRequests());
    }
}
