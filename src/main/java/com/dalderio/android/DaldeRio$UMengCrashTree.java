package com.dalderio.android;

import android.content.Context;

import timber.log.Timber;

/**
 * Drops every message, because log() is empty. Only the application context is kept.
 */
class DaldeRio$UMengCrashTree extends Timber.Tree {
    private Context appContext;

    public DaldeRio$UMengCrashTree(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
    }
}
