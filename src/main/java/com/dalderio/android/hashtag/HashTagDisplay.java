package com.dalderio.android.hashtag;

import com.dalderio.android.bean.wardrobe.Topic;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.widget.InternetConnectionHintView;

import java.util.List;

/**
 * The hash tag screen as HashTagPresenter sees it.
 */
public interface HashTagDisplay {

    /**
     * The topic header with the users who liked it; totalLikes may exceed userList.size().
     */
    void showTopic(Topic topic, List<User> userList, int totalLikes);

    void showCounts(int timelineCount, int infoCount);

    void showTag(String content);

    boolean isDestroyed();

    InternetConnectionHintView getHintView();
}
