package com.dalderio.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalderio.android.account.AccountManager;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the job tests share: waiting for the app's callbacks, starting a screen, and signing in through the app. */
public final class Jobs {

    /** The seeded user of the backend stand-in. */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "secret1";

    private Jobs() {
    }

    /** Idles the main looper (where Retrofit and the app post their callbacks) until done, for at most 30 s. */
    public static void idleUntil(String what, Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper for a while, letting background requests finish. */
    public static void idleFor(long millis) throws Exception {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Idles until the app's start has saved the session key that every later request carries. */
    public static void awaitSession() throws Exception {
        idleUntil("session key", () -> AccountManager.getSessionKey(null) != null);
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in the seeded user the way the sign-in screen does, and waits until the account is saved and loaded. */
    public static void signIn() throws Exception {
        AccountManager.getInstance().signInByAccount(PHONE, PASSWORD);
        idleUntil("sign-in", () -> AccountManager.isLoggedIn() && AccountManager.getInstance().getCurrentAccount() != null);
    }
}
