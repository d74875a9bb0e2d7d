/*
 * Wraps a native library behind a lazily built singleton; the JNI methods handle initialisation, a
 * signature-hash check and analytics signing, and verifySignature feeds the app's certificate hash
 * into that check.
 */
package com.dalderio.android.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public final class Security {

    static {
        // Runs once when the class loads, so the native methods are bound before any instance
        // exists; a missing library makes class loading fail.
        System.loadLibrary("dalderio-native");
    }

    private static volatile Security instance = null;

    private Security() {
    }

    public static Security getInstance() {
        // Double-checked locking; the volatile field makes a finished instance visible to threads
        // that skip the lock.
        if (instance == null) {
            synchronized (Security.class) {
                if (instance == null) {
                    instance = new Security();
                }
            }
        }

        return instance;
    }

    public native void nativeInit();

    public native boolean check(String signatureHash);

    public native String analyticsSign(String event, String ts);

    // Hashes the first signing certificate with MD5 and lets the native code verify it.
    public boolean verifySignature(Context context) {
        boolean passed = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                byte[] byteStr = MessageDigest.getInstance("md5").digest(packageInfo.signatures[0].toByteArray());
                passed = check(CryptoUtil.toHex(byteStr, false));
            }
        } catch (Exception ignore) {
            // Unknown package, a digest error or an exception from the check all count as not
            // passed.
            passed = false;
        }
        return passed;
    }
}
