/*
 * Forwards success, progress and error callbacks to the delegate field; while delegate is null,
 * each callback does nothing, so the delegate can be set or swapped after this object is handed
 * out.
 */
package com.dalderio.android.settings.kefu.utils;

import com.easemob.EMCallBack;

    class DelegatingCallBack implements EMCallBack {
        EMCallBack delegate;

        @Override
        public void onSuccess() {
            if (delegate != null) {
                delegate.onSuccess();
            }
        }

        @Override
        public void onProgress(int progress, String status) {
            if (delegate != null) {
                delegate.onProgress(progress, status);
            }
        }

        @Override
        public void onError(int code, String message) {
            if (delegate != null) {
                delegate.onError(code, message);
            }
        }
    }
