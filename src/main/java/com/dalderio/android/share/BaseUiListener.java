package com.dalderio.android.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import timber.log.Timber;

/**
 * QQ share listener whose subclasses only act on completion; errors are logged and a cancel does
 * nothing.
 */
public class BaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        doComplete(response);
    }

    protected void doComplete(Object values) {
    }

    @Override
    public void onError(UiError e) {
        Timber.w("qq share error: %d %s", e.errorCode, e.errorMessage);
    }

    @Override
    public void onCancel() {
    }
}
