package com.dalderio.android.settings.kefu.utils;

import com.easemob.EMCallBack;

    /**
     * Forwards each callback to delegate. While delegate is null, every call is silently dropped.
     */
    class DelegatingCallBack implements EMCallBack {
        EMCallBack delegate;

        @Override
        public void onSuccess() {
            if (delegate != null) {
                delegate.onSuccess();
            }
        }

        @Override
        public void onProgress(int i, String s) {
            if (delegate != null) {
                delegate.onProgress(i, s);
            }
        }

        @Override
        public void onError(int i, String s) {
            if (delegate != null) {
                delegate.onError(i, s);
            }
        }
    }
