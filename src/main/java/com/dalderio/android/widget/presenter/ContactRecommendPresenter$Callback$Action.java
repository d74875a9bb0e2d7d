/*
 * Names the single request kind, loading friend recommendations, that the callback reports on.
 */
package com.dalderio.android.widget.presenter;

public enum ContactRecommendPresenter$Callback$Action {
    getFriendsRecommendation
}
