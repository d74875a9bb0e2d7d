/*
 * Forwards BlankActivity's scheme URL requests to a BlankApi repository, passing the caller's
 * callback through unchanged. The context is held only through a weak reference.
 */
package com.dalderio.android.blank;

import android.content.Context;

import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.jpush.data.SchemeResp;

import java.lang.ref.WeakReference;

public class BlankActivityPresenter {
    private RetrofitRepoWrapper<BlankApi> apiRepo;
    private WeakReference<Context> contextRef;
    public BlankActivityPresenter(Context context) {
        apiRepo = MomosoApiService.createRepository(BlankApi.class, getClass().getName());
        contextRef = new WeakReference<Context>(context);
    }

    public void fetchSchemeUrl(String msgId, MomosoApiCallback<SchemeResp> callback) {
        apiRepo.getWrapped().getSchemeUrl(msgId, callback);
    }
}
