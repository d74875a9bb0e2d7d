/*
 * Declares the data operations behind friend recommendations: paging popular users into a
 * caller-owned list selected by maxId, and fetching a follow count, both answered through a
 * presenter callback.
 */
package com.dalderio.android.widget.model;

import com.dalderio.android.widget.presenter.FriendsRecommendPresenter$Callback;

import com.dalderio.android.widget.presenter.FriendsRecommendPresenter;

import java.util.List;

import org.json.JSONObject;

public interface RecommendModel {

    /**
     * 加载热门用户
     *
     * @param hotUsers 已加载的热门用户
     * @param maxId    翻页用的maxId
     */
    void loadHotUsers(FriendsRecommendPresenter$Callback callback, List<JSONObject> hotUsers, String maxId);


    /**
     * 获取关注数量
     */
    void getFollowCount(FriendsRecommendPresenter$Callback callback);
}
