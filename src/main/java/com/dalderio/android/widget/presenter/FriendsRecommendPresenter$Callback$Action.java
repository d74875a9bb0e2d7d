/*
 * Names the two requests whose outcomes arrive through the callback: loading hot users and
 * fetching the follow count.
 */
package com.dalderio.android.widget.presenter;

public enum FriendsRecommendPresenter$Callback$Action {
    loadHotUsers,
    getFollowCount
}
