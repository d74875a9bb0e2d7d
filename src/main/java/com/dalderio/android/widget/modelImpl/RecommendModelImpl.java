/*
 * Loads popular users page by page, and the contact follow count, through Volley requests that
 * report to a presenter callback. A hot-users reply appends rows to the caller's list. On the
 * first page, recognised by an empty maxId, three marker rows of type 0, 1 and 3 come first, then
 * each user from "users" tagged type 2. A finished page is signalled with onCount(loadHotUsers, 0)
 * instead of a success call, and the list itself carries the data. The follow-count reply delivers
 * its count via onCount, its error body is dropped without a callback, and network errors go to
 * onFailure.
 */
package com.dalderio.android.widget.modelImpl;

import com.dalderio.android.widget.presenter.FriendsRecommendPresenter$Callback$Action;

import com.dalderio.android.widget.presenter.FriendsRecommendPresenter$Callback;

import android.content.Context;
import android.support.volley.VolleyProvider;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.dalderio.android.api.WardrobeShowAPI;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.widget.model.RecommendModel;
import com.dalderio.android.widget.presenter.FriendsRecommendPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendModelImpl implements RecommendModel {
    private Context context;

    public RecommendModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadHotUsers(FriendsRecommendPresenter$Callback callback, List<JSONObject> hotUsers, String maxId) {
        final WeakReference<FriendsRecommendPresenter$Callback> callbackWeakReference =
                new WeakReference<>(callback);
        VolleyProvider.getInstance().addToQueue(
                new VolleyRequest(context, WardrobeShowAPI.hotUsers(maxId), null,
                        response -> onHotUsersResponse(callbackWeakReference,
                                maxId, hotUsers, callback, (JSONObject) response),
                        error -> onHotUsersError(callbackWeakReference, callback,
                                error)), context.getClass().getSimpleName());
    }

    static void onHotUsersResponse(WeakReference<FriendsRecommendPresenter$Callback> callbackWeakReference,
                                   String maxId,
                                   List<JSONObject> hotUsers, FriendsRecommendPresenter$Callback callback,
                                   JSONObject response) {
        // An error response is reported to the callback as a failure; a collected callback ends
        // here silently.
        if (CommonHelper.hasError(response)) {
            onHotUsersError(callbackWeakReference, callback, new VolleyError("Hot users response error."));
            return;
        }
        if (callbackWeakReference.get() == null) return;
        try {
            JSONObject object;
            // Example: an empty maxId and five users add eight rows (0, 1, 3, then five rows of
            // type 2); a non-empty maxId and five users add just the five type-2 rows.
            if (TextUtils.isEmpty(maxId)) {
                object = new JSONObject();
                object.put("type", 0);
                hotUsers.add(object);

                object = new JSONObject();
                object.put("type", 1);
                hotUsers.add(object);

                object = new JSONObject();
                object.put("type", 3);
                hotUsers.add(object);
            }

            // A missing users array is covered by the loop condition, so a page with no users
            // still reaches onCount.
            JSONArray array = response.optJSONArray("users");
            for (int i = 0; array != null && i < array.length(); ++i) {
                object = array.optJSONObject(i);
                object.put("type", 2);
                hotUsers.add(object);
            }

            // The 0 is fixed, not a count of rows; the data travels in the hotUsers list the
            // caller passed in.
            callback.onCount(FriendsRecommendPresenter$Callback$Action.loadHotUsers, 0);
        } catch (JSONException e) {
            // A JSONException only prints the stack trace, so no callback is made for this page.
            e.printStackTrace();
        }
    }

    static void onHotUsersError(WeakReference<FriendsRecommendPresenter$Callback> callbackWeakReference,
                         FriendsRecommendPresenter$Callback callback, VolleyError error) {
        if (callbackWeakReference.get() == null) return;
        callback.onFailure(FriendsRecommendPresenter$Callback$Action.loadHotUsers, error);
    }

    @Override
    public void getFollowCount(FriendsRecommendPresenter$Callback callback) {
        final WeakReference<FriendsRecommendPresenter$Callback> callbackWeakReference =
                new WeakReference<>(callback);
        // Requests the count for "contact"; like the other requests, it is tagged with the
        // context's class name.
        VolleyProvider.getInstance().addToQueue(
                new VolleyRequest(context, WardrobeShowAPI.followCount("contact"), null,
                        response -> onFollowCountResponse(callbackWeakReference, callback, (JSONObject) response),
                        error -> onFollowCountError(callbackWeakReference, callback, error))
                , context.getClass().getSimpleName());
    }

    static void onFollowCountResponse(WeakReference<FriendsRecommendPresenter$Callback> callbackWeakReference,
                                      FriendsRecommendPresenter$Callback callback, JSONObject response) {
        // An error body ends here with no callback at all, unlike loadHotUsers, which reports
        // onFailure.
        if (CommonHelper.hasError(response)) return;
        if (callbackWeakReference.get() == null) return;
        try {
            // optInt yields 0 when count is absent or not numeric, so that case reports a count of
            // 0.
            int count = response.optInt("count");
            callback.onCount(FriendsRecommendPresenter$Callback$Action.getFollowCount, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void onFollowCountError(WeakReference<FriendsRecommendPresenter$Callback> callbackWeakReference,
                                   FriendsRecommendPresenter$Callback callback, VolleyError error) {
        // Network errors, unlike error bodies, reach onFailure under the getFollowCount action.
        if (callbackWeakReference.get() == null) return;
        callback.onFailure(FriendsRecommendPresenter$Callback$Action.getFollowCount, error);
    }
}
