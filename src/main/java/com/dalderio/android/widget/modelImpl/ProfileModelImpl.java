/*
 * Carries out profile edits against the server through the app's shared Volley queue. Renaming is
 * one request whose two listeners report to the callback. Avatar upload takes two steps: first a
 * credentials request, whose reply handler stores token, key, url and path here and calls
 * uploadToQiniu; then the file upload, whose handler saves the url. A progress dialog stays open
 * across both steps, and each outcome handler closes it.
 */
package com.dalderio.android.widget.modelImpl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.widget.model.ProfileModel;
import com.dalderio.android.widget.prensenter.ProfileModifyPresenter$Callback;
import com.dalderio.android.widget.prensenter.ProfileModifyPresenter$Callback$Action;
import com.qiniu.android.storage.UploadManager;

import java.lang.ref.WeakReference;

public class ProfileModelImpl implements ProfileModel {

    Context context;

    /**
     * Set by the credentials reply handler; each avatar upload overwrites them, and url is read
     * again when the upload completes.
     */
    String token;
    String key;
    String url;
    String path;

    public ProfileModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void modifyName(String name, ProfileModifyPresenter$Callback callback) {
        final WeakReference<ProfileModifyPresenter$Callback> weakReference = new WeakReference<>(callback);
        VolleyRequest request = new VolleyRequest(context, UserAPI.editNickname(name), null,
                new ProfileModelImpl$1(this, weakReference, name),
                new ProfileModelImpl$2(this, weakReference));

        // Tags the request with this model, so Volley's cancelAll with this tag can match all of
        // its requests.
        DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
    }

    @Override
    public void uploadAvatar(final Intent data, final ProfileModifyPresenter$Callback callback) {
        // Shown indeterminate and not cancelable before any network work, so the user waits until
        // a handler dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(context, null, "上传中...", true, false);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        final WeakReference<ProfileModifyPresenter$Callback> weakReference = new WeakReference<>(callback);
        VolleyRequest request = new VolleyRequest(context, UserAPI.getAvatarUploadToken(), null,
                new ProfileModelImpl$3(this, weakReference, dialog, data),
                new ProfileModelImpl$4(this, dialog, weakReference));
        DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
    }

    public void uploadToQiniu(final ProgressDialog dialog,
                              String token,
                              String key,
                              final ProfileModifyPresenter$Callback callback,
                              String path){
        UploadManager uploadManager = new UploadManager();
        // TextUtils.isEmpty treats null as empty, so a missing path fails at once with a generic
        // error.
        if (TextUtils.isEmpty(path)){
            dialog.dismiss();
            callback.onError(ProfileModifyPresenter$Callback$Action.modifyAvatar, new VolleyError("error"));
            return;
        }
        uploadManager.put(path, key, token, new ProfileModelImpl$5(this, dialog, callback)
                , null
        );
    }
}
