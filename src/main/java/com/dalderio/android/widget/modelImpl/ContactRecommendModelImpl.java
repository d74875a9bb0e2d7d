/*
 * Fetches friend recommendations with a Volley request and flattens the reply into the caller's
 * list as typed rows. Each friends_to_follow entry is appended as type 2. Only when
 * friends_to_invite is non-empty do a type 1 and a type 3 marker follow, then each invite entry as
 * type 4 carrying invite_message. The list is filled in place and handed back through onSuccess,
 * while error bodies and network errors both reach onFailure. Handlers check the weak reference
 * before reporting but call the callback passed alongside it.
 */
package com.dalderio.android.widget.modelImpl;

import com.dalderio.android.widget.presenter.ContactRecommendPresenter$Callback$Action;

import com.dalderio.android.widget.presenter.ContactRecommendPresenter$Callback;

import android.content.Context;
import android.support.volley.VolleyProvider;
import android.support.volley.VolleyRequest;

import com.android.volley.VolleyError;
import com.dalderio.android.api.WardrobeShowAPI;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.widget.model.ContactRecommendModel;
import com.dalderio.android.widget.presenter.ContactRecommendPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class ContactRecommendModelImpl implements ContactRecommendModel {
    private Context context;

    public ContactRecommendModelImpl(Context context) {
        this.context = context;
    }

    /**
     * Asks for the "all" recommendation set; results is not cleared, so new rows follow whatever
     * it already holds.
     */
    @Override
    public void getFriendsRecommendation(ContactRecommendPresenter$Callback callback, List<JSONObject> results) {
        final WeakReference<ContactRecommendPresenter$Callback> callbackWeakReference =
                new WeakReference<>(callback);
        VolleyProvider.getInstance().addToQueue(
                new VolleyRequest(context, WardrobeShowAPI.friendsRecommendation("all"), null,
                        response -> onFriendsRecommendationResponse(callbackWeakReference, results, callback, (JSONObject) response),
                        error -> onFriendsRecommendationError(callbackWeakReference, callback, error)),
                context.getClass().getSimpleName());
    }

    static void onFriendsRecommendationResponse(WeakReference<ContactRecommendPresenter$Callback> weakReference,
                                                List<JSONObject> results,
                                                ContactRecommendPresenter$Callback callback, JSONObject response) {
        // An error response is logged and reported to the callback as a failure.
        if (CommonHelper.hasError(response)) {
            Timber.w("Friends recommendation response error.");
            onFriendsRecommendationError(weakReference, callback,
                    new VolleyError("Friends recommendation response error."));
            return;
        }

        // Checked after the error branch, which does its own check inside
        // onFriendsRecommendationError.
        if (weakReference.get() == null) {
            return;
        }

        // An exception while parsing is logged and does not stop onSuccess, which then receives
        // the rows appended before it.
        try {
            String inviteMessage = response.optString("invite_message");
            JSONArray followArray = response.optJSONArray("friends_to_follow");
            JSONArray inviteArray = response.optJSONArray("friends_to_invite");

            int followArraySize = followArray.length();
            int inviteArraySize = inviteArray.length();

            for (int i = 0; i < followArraySize; ++i) {
                JSONObject jsonObject = followArray.optJSONObject(i);
                // Entries are tagged in place, so each row added is the response's own JSONObject
                // rather than a copy.
                jsonObject.put("type", 2);
                results.add(jsonObject);
            }

            // Example: two follow entries and three invite entries give seven new rows in the
            // order 2, 2, 1, 3, 4, 4, 4; with no invites, only the two type-2 rows are added.
            if (inviteArraySize != 0) {
                JSONObject object = new JSONObject();
                object.put("type", 1);
                results.add(object);

                object = new JSONObject();
                object.put("type", 3);
                results.add(object);

                for (int i = 0; i < inviteArray.length(); i++) {
                    JSONObject jsonObject = inviteArray.optJSONObject(i);
                    jsonObject.put("type", 4); // invite
                    // Each invite row carries the shared top-level invite_message itself.
                    jsonObject.put("invite_message", inviteMessage);
                    results.add(jsonObject);
                }
            }
        } catch (Exception e) {
            Timber.d(e, "Friends recommendation json parse error.");
        }

        callback.onSuccess(ContactRecommendPresenter$Callback$Action.getFriendsRecommendation, results);
    }

    /**
     * Reports failure only while the weak reference still resolves; used both for network errors
     * and for error bodies wrapped in a new VolleyError.
     */
    static void onFriendsRecommendationError(WeakReference<ContactRecommendPresenter$Callback> callbackWeakReference,
                                             ContactRecommendPresenter$Callback callback, VolleyError error) {
        if (callbackWeakReference.get() == null) return;
        callback.onFailure(ContactRecommendPresenter$Callback$Action.getFriendsRecommendation, error);
    }
}
