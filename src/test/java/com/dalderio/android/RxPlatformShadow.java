package com.dalderio.android;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 asks the JVM's system class loader for android.os.Build$VERSION, which under Robolectric is the
 * plain android-all class that cannot initialize (its natives are absent), and the Error it throws breaks
 * rx.schedulers.Schedulers for good. The answer comes from the sandbox's Build instead. Installed for every
 * test by robolectric.properties.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class RxPlatformShadow {

    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
