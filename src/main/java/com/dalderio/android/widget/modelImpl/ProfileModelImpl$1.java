/*
 * Handles the server reply to a rename request: it reports success or failure for the modifyName
 * action and, on success, stores the new name locally.
 */
package com.dalderio.android.widget.modelImpl;
import com.dalderio.android.DaldeRio;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.widget.prensenter.ProfileModifyPresenter$Callback;
import com.dalderio.android.widget.prensenter.ProfileModifyPresenter$Callback$Action;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

class ProfileModelImpl$1 implements Response.Listener<JSONObject> {
    final ProfileModelImpl modelImpl;
    final String name;
    /**
     * Weak so that a pending request does not keep the callback alive; if the callback has been
     * collected, the reply is dropped.
     */
    final WeakReference<ProfileModifyPresenter$Callback> weakReference;

    ProfileModelImpl$1(ProfileModelImpl modelImpl, WeakReference<ProfileModifyPresenter$Callback> weakReference, String name) {
        this.modelImpl = modelImpl;
        this.weakReference = weakReference;
        this.name = name;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        ProfileModifyPresenter$Callback callback = this.weakReference.get();
        if (callback != null) {
            if (CommonHelper.hasError(jsonObject)) {
                callback.onError(ProfileModifyPresenter$Callback$Action.modifyName, new VolleyError(jsonObject.optString("error")));
            } else {
                callback.onSuccess(ProfileModifyPresenter$Callback$Action.modifyName);
                // Runs only on success and only while the callback is alive, after onSuccess, so
                // the stored name matches what the server accepted.
                DaldeRio.getInstance().getPreferences().edit().putString("name", this.name).apply();
            }
        }
    }
}
