/*
 * Handles the server's reply to a phone-number login. It closes the progress dialog first, then
 * branches on whether the JSON reports an error. A login started from a web page
 * (activity.webLogin) is answered with a result Intent, and the screen closes on both outcomes. A
 * normal login shows a toast and stays open on failure. On success the login is saved, follower
 * counts are fetched, and the wardrobe and cart are refreshed before the screen finishes.
 */
package com.dalderio.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.dalderio.android.R;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.dataobs.Wardrobe;
import com.dalderio.android.helper.AnalyticsProxy;
import com.dalderio.android.helper.CommonHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

class LoginActivity$1 implements Response.Listener<JSONObject> {
    LoginActivity$1(final LoginActivity activity, ProgressDialog pd) {
        this.activity = activity;
        this.pd = pd;
    }

    final LoginActivity activity;

    final ProgressDialog pd;

    @Override
    public void onResponse(JSONObject response) {
        pd.dismiss();
        Timber.v(String.format("phone login result: %s", response));
        if (CommonHelper.hasError(response)) {
            if (activity.webLogin) {
                // The error is wrapped as {"message":"ERROR","result":<server message>} and sent
                // as text in the Intent's message extra.
                JSONObject r = new JSONObject();
                try {
                    r.put("message", "ERROR");
                    r.put("result", CommonHelper.getErrorMessage(response));
                } catch (JSONException e) {
                    // ignore
                }
                activity.setResult(MobileWebActivity.MOBILE_RESULT_ERROR, new Intent().putExtra("message", String.valueOf(r)));
                activity.finish();
            } else {
                // With no server message, the empty default leaves only the login_failed text.
                final String msg = activity.getString(R.string.login_failed) +
                        CommonHelper.getErrorMessage(response, "");
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        } else {
            CommonHelper.saveLoginInfo(response);
            // The user id comes from the response's user object; if the id is missing, null is
            // passed on.
            activity.loadSocialInfo(response.optJSONObject("user").optString("id", null));
            Map<String, String> params = AnalyticsProxy.newParams();
            params.put("from", "phone");
            AnalyticsProxy.trackEvent(activity, "login", null, params);
            // A web caller receives the extra message "OK", while a normal caller gets a bare
            // RESULT_OK after the toast.
            if (activity.webLogin) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("message", "OK"));
            } else {
                Toast.makeText(activity, activity.getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                activity.setResult(Activity.RESULT_OK);
            }
            // Both refreshes run for every successful login, before finish closes the screen.
            Wardrobe.getInstance().refresh();
            ShoppingCart.getInstance().refresh();
            activity.finish();
        }
    }
}
