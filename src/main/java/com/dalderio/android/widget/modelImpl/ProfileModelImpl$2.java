/*
 * Handles a rename request that failed at the network level: it shows an error toast, then passes
 * the Volley error to the callback under modifyName.
 */
package com.dalderio.android.widget.modelImpl;

import android.support.volley.VolleyHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.widget.prensenter.ProfileModifyPresenter$Callback;
import com.dalderio.android.widget.prensenter.ProfileModifyPresenter$Callback$Action;

import java.lang.ref.WeakReference;

class ProfileModelImpl$2 implements Response.ErrorListener {
    final ProfileModelImpl modelImpl;
    final WeakReference<ProfileModifyPresenter$Callback> weakReference;

    ProfileModelImpl$2(ProfileModelImpl modelImpl, WeakReference<ProfileModifyPresenter$Callback> weakReference) {
        this.modelImpl = modelImpl;
        this.weakReference = weakReference;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The toast uses the model's context and appears even when the callback has been
        // collected, unlike the callback notice below.
        VolleyHelper.errorToast(this.modelImpl.context, volleyError);
        ProfileModifyPresenter$Callback callback = this.weakReference.get();
        if (callback != null) {
            callback.onError(ProfileModifyPresenter$Callback$Action.modifyName, volleyError);
        }
    }
}
