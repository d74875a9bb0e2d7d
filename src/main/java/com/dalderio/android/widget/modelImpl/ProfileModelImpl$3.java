/*
 * Handles the reply that carries avatar upload credentials. On an error reply it closes the
 * progress dialog and reports failure. Otherwise it stores token, key and url on the model, takes
 * the local file path from the picker result, and starts the file upload.
 */
package com.dalderio.android.widget.modelImpl;

import android.app.ProgressDialog;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.widget.prensenter.ProfileModifyPresenter$Callback;
import com.dalderio.android.widget.prensenter.ProfileModifyPresenter$Callback$Action;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

class ProfileModelImpl$3 implements Response.Listener<JSONObject> {
    final ProfileModelImpl modelImpl;
    final ProgressDialog dialog;
    final Intent intent;
    final WeakReference<ProfileModifyPresenter$Callback> weakReference;

    ProfileModelImpl$3(ProfileModelImpl modelImpl, WeakReference<ProfileModifyPresenter$Callback> weakReference, ProgressDialog dialog, Intent intent) {
        this.modelImpl = modelImpl;
        this.weakReference = weakReference;
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public void onResponse(JSONObject regionToken) {
        ProfileModifyPresenter$Callback callback = this.weakReference.get();
        if (callback != null) {
            if (CommonHelper.hasError(regionToken)) {
                this.dialog.dismiss();
                callback.onError(ProfileModifyPresenter$Callback$Action.modifyAvatar, new VolleyError(regionToken.optString("error")));
            } else {
                // The fields are written on the model before the upload starts because the
                // upload's completion handler later reads the model's url to save it as the
                // avatar.
                try {
                    this.modelImpl.token = regionToken.optString("token");
                    this.modelImpl.key = regionToken.optString("key");
                    this.modelImpl.url = regionToken.optString("url");
                    // The path extra comes from the picker activity's result Intent; a missing
                    // extra gives null, which uploadToQiniu treats as a failure.
                    this.modelImpl.path = this.intent.getStringExtra("path");
                    this.modelImpl.uploadToQiniu(this.dialog, this.modelImpl.token, this.modelImpl.key, callback, this.modelImpl.path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
