package com.dalderio.android.hack;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * Samsung's ClipboardUIManager is a singleton that keeps the Context it was first created with.
 * Creating it first with the application context keeps it from holding an activity.
 */
public final class CUIMLeaks {

    private CUIMLeaks() {
    }

    public static void fixLeak(Application application) {
        try {
            Class<?> cuim = Class.forName("android.sec.clipboard.ClipboardUIManager");
            Method getInstance = cuim.getDeclaredMethod("getInstance", Context.class);
            getInstance.setAccessible(true);
            getInstance.invoke(null, application);
        } catch (Throwable ignored) {
            // not a Samsung build: nothing to fix
        }
    }
}
