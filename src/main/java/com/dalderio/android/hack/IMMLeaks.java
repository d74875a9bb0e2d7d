package com.dalderio.android.hack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalderio.android.helper.SimpleActivityLifecycleCallbacks;

import java.lang.reflect.Field;

/**
 * InputMethodManager keeps the last focused view (and so its activity) in mServedView and
 * mNextServedView after the activity is destroyed. On each destroy, views of that activity are
 * dropped from those fields.
 */
public final class IMMLeaks {

    private IMMLeaks() {
    }

    public static void fixLeak(Application application) {
        final InputMethodManager imm =
                (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        final Field served;
        final Field nextServed;
        try {
            served = InputMethodManager.class.getDeclaredField("mServedView");
            served.setAccessible(true);
            nextServed = InputMethodManager.class.getDeclaredField("mNextServedView");
            nextServed.setAccessible(true);
        } catch (Throwable e) {
            // fields differ on this platform: nothing to fix
            return;
        }
        application.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                clearIfOwnedBy(imm, served, activity);
                clearIfOwnedBy(imm, nextServed, activity);
            }
        });
    }

    static void clearIfOwnedBy(InputMethodManager imm, Field field, Activity activity) {
        try {
            synchronized (imm) {
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getContext() == activity) {
                    field.set(imm, null);
                }
            }
        } catch (Throwable ignored) {
            // leave the field as it is
        }
    }
}
