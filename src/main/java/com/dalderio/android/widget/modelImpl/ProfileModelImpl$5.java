/*
 * Finishes an avatar upload. When the storage response is OK and carries no error, it saves the
 * model's url as the avatar url and reports success; otherwise it reports a generic failure.
 * Either way the progress dialog is closed.
 */
package com.dalderio.android.widget.modelImpl;
import com.dalderio.android.DaldeRio;

import android.app.ProgressDialog;

import com.android.volley.VolleyError;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.widget.prensenter.ProfileModifyPresenter$Callback;
import com.dalderio.android.widget.prensenter.ProfileModifyPresenter$Callback$Action;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class ProfileModelImpl$5 implements UpCompletionHandler {
    final ProfileModelImpl modelImpl;
    final ProgressDialog dialog;
    /**
     * Held strongly, unlike the earlier listeners, so the callback survives until the upload
     * finishes.
     */
    final ProfileModifyPresenter$Callback callback;

    ProfileModelImpl$5(ProfileModelImpl modelImpl, ProgressDialog dialog, ProfileModifyPresenter$Callback callback) {
        this.modelImpl = modelImpl;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void complete(String s, ResponseInfo responseInfo, JSONObject response) {
        if (responseInfo.isOK() && !CommonHelper.hasError(response)) {
            // The url comes from the credentials reply handled earlier, not from this upload
            // response.
            DaldeRio.getInstance().getPreferences().edit().putString("avatar_url", this.modelImpl.url).apply();
            this.callback.onSuccess(ProfileModifyPresenter$Callback$Action.modifyAvatar);
            this.dialog.dismiss();
        } else {
            this.dialog.dismiss();
            this.callback.onError(ProfileModifyPresenter$Callback$Action.modifyAvatar, new VolleyError("error"));
        }
    }
}
