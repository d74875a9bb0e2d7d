/*
 * Receives the outcome of a recommendation request: the list of result objects on success, or the
 * thrown error on failure.
 */
package com.dalderio.android.widget.presenter;

import java.util.List;

import org.json.JSONObject;

public interface ContactRecommendPresenter$Callback {
    void onSuccess(ContactRecommendPresenter$Callback$Action action, List<JSONObject> results);

    void onFailure(ContactRecommendPresenter$Callback$Action action, Throwable error);
}
