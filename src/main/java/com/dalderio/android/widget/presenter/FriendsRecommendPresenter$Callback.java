/*
 * Receives a count for the finished action on success, or the error on failure.
 */
package com.dalderio.android.widget.presenter;

public interface FriendsRecommendPresenter$Callback {
    void onCount(FriendsRecommendPresenter$Callback$Action action, int count);

    void onFailure(FriendsRecommendPresenter$Callback$Action action, Throwable e);
}
