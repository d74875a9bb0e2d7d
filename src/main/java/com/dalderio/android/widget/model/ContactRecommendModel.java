/*
 * Declares one operation that loads friend recommendations into the caller's list of JSON objects
 * and reports through the presenter callback.
 */
package com.dalderio.android.widget.model;

import com.dalderio.android.widget.presenter.ContactRecommendPresenter$Callback;

import com.dalderio.android.widget.presenter.ContactRecommendPresenter;

import java.util.List;

import org.json.JSONObject;

public interface ContactRecommendModel {
    void getFriendsRecommendation(ContactRecommendPresenter$Callback callback, List<JSONObject> results);
}
