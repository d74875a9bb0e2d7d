/*
 * Handles a network failure while fetching avatar upload credentials: it shows an error toast,
 * closes the progress dialog opened by uploadAvatar and, if the callback still exists, reports
 * modifyAvatar as failed.
 */
package com.dalderio.android.widget.modelImpl;

import android.app.ProgressDialog;
import android.support.volley.VolleyHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.widget.prensenter.ProfileModifyPresenter$Callback;
import com.dalderio.android.widget.prensenter.ProfileModifyPresenter$Callback$Action;

import java.lang.ref.WeakReference;

class ProfileModelImpl$4 implements Response.ErrorListener {
    final ProfileModelImpl modelImpl;
    final ProgressDialog dialog;
    final WeakReference<ProfileModifyPresenter$Callback> weakReference;

    ProfileModelImpl$4(ProfileModelImpl modelImpl, ProgressDialog dialog, WeakReference<ProfileModifyPresenter$Callback> weakReference) {
        this.modelImpl = modelImpl;
        this.dialog = dialog;
        this.weakReference = weakReference;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        VolleyHelper.errorToast(this.modelImpl.context, volleyError);
        // Dismissed before the callback check, so the dialog closes even when the presenter side
        // is gone.
        this.dialog.dismiss();
        ProfileModifyPresenter$Callback callback = this.weakReference.get();
        if (callback != null) {
            callback.onError(ProfileModifyPresenter$Callback$Action.modifyAvatar, volleyError);
        }
    }
}
