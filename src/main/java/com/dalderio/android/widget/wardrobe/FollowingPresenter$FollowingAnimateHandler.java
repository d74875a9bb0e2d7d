/*
 * Starts a follow-button animator after a delay, for a FollowingPresenter held only by a weak
 * reference.
 */
package com.dalderio.android.widget.wardrobe;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPropertyAnimatorCompat;

import java.lang.ref.WeakReference;

class FollowingPresenter$FollowingAnimateHandler extends Handler {

    private WeakReference<FollowingPresenter> presenterRef;

    public FollowingPresenter$FollowingAnimateHandler(FollowingPresenter presenter) {
        presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void handleMessage(Message msg) {
        FollowingPresenter presenter = presenterRef.get();
        // The animator is skipped if the presenter was collected or the message carries no
        // ViewPropertyAnimatorCompat, e.g. a null one.
        if (presenter != null && msg.obj instanceof ViewPropertyAnimatorCompat) {
            ((ViewPropertyAnimatorCompat) msg.obj).start();
        }
    }
}
