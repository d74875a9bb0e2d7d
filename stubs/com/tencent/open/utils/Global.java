// Stand-in for the QQ connect SDK's internals (com.tencent.open.utils.Global): the app context the SDK keeps, a
// one-line description of the app for the SDK's log header, and the SDK's private files directory. No network.
package com.tencent.open.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

public final class Global {
    private static volatile Context context;

    private Global() {
    }

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context getContext() {
        return context;
    }

    /** "package versionName" of the app, or "" before a context is known. */
    public static String b() {
        Context c = context;
        if (c == null) {
            return "";
        }
        try {
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            return c.getPackageName() + " " + info.versionName;
        } catch (Exception e) {
            return c.getPackageName();
        }
    }

    /** The app's private files directory, or null before a context is known. */
    public static File c() {
        Context c = context;
        return c == null ? null : c.getFilesDir();
    }
}
