/*
 * Callback contract for a tag's topic. A fetch answers with the topic, its liking users and like
 * count, and the show and item counts, or with an error. cancel is left to the implementation.
 */
package com.dalderio.android.hashtag;

import com.dalderio.android.bean.wardrobe.Topic;
import com.dalderio.android.bean.wardrobe.User;

import java.util.List;

/**
 * Source of a hash tag's topic.
 */
public interface HashTagRepository {

    interface TopicCallback {
        void onTopicLoaded(Topic topic, List<User> likeUsers, int likeUserNum, int itemShowCount, int itemCount);

        void onError(Throwable e);
    }

    void fetchTopic(String tag, TopicCallback callback);

    void cancel();
}
