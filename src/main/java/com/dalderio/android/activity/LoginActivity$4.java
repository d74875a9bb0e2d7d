/*
 * Background step for the user-info request sent after a login. It casts the reply to JSONObject
 * and, when no error is reported, stores the user's follower and following counts in the app's
 * shared preferences. The user id is kept only for the warning logged on an error reply.
 */
package com.dalderio.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.volley.VolleyProcessor;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.helper.CommonHelper;

import org.json.JSONObject;

import timber.log.Timber;

class LoginActivity$4 implements VolleyProcessor {
        LoginActivity$4(final LoginActivity activity, final String id) {
            this.activity = activity;
            this.id = id;
        }

        final LoginActivity activity;

        final String id;

        @Override
        public void asyncProcess(Context context, Object response) {
            saveFollowCounts(context, (JSONObject) response);
        }

        // Caches the user's follower and following counts.
        public void saveFollowCounts(Context context, JSONObject response) {
            SharedPreferences preferences = DaldeRio.getInstance().getPreferences();
            if (!CommonHelper.hasError(response)) {
                response = response.optJSONObject("user");
                // optInt yields 0 for a missing count, and commit writes both values synchronously
                // before returning.
                preferences.edit().putInt("num_followers", response.optInt("num_followers"))
                        .putInt("num_followings", response.optInt("num_followings"))
                        .commit();
            } else {
                Timber.w("no social info fetched from id %s", id);
            }
        }
    }
