package com.dalderio.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.event.AccountAction;
import com.dalderio.android.account.event.OnAccountChangedEvent;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: waiting for the app's callbacks, starting a screen, and signing in through the app. */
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

    /**
     * Lets the answers to the requests a test started come back while it still runs (until the backend has had no
     * request for 200 ms, at most 5 s), so that none lands in the next test's app.
     */
    public static void settle() throws Exception {
        long deadline = System.currentTimeMillis() + 5_000;
        int seen = -1;
        long quietSince = 0;
        while (System.currentTimeMillis() < deadline) {
            int now = com.dalderio.backend.ShopBackend.shared().log.size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= 200) {
                break;
            }
            idleReporting();
            Thread.sleep(10);
        }
        idleReporting();
    }

    /** Idles the main looper; a late answer that fails there is reported, and settling goes on. */
    private static void idleReporting() {
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException e) {
            System.err.println("A late answer failed after the test: " + e);
        }
    }

    /** Copies the seeded "Wool sneakers" (1003) twenty times into the backend, so that its feeds hold more than a page. */
    public static void addAPageOfItems() {
        for (int i = 1; i <= 20; i++) {
            com.dalderio.backend.CatalogEndpoints.copyItem(com.dalderio.backend.ShopBackend.shared(), "1003", "19" + (10 + i),
                    "Wool sneakers " + i);
        }
    }

    /** Takes the copies of addAPageOfItems out of the backend again. */
    public static void removeThePageOfItems() {
        for (int i = 1; i <= 20; i++) {
            com.dalderio.backend.CatalogEndpoints.removeItem(com.dalderio.backend.ShopBackend.shared(), "19" + (10 + i));
        }
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Taps a control as a user would, and fails first when a user couldn't: the control isn't shown, is smaller than a
     * fingertip's 8dp either way, lies outside the window once scrolled into view (its visible rect is empty), shows no
     * word or image, or is disabled.
     */
    public static void tap(View control) {
        assertNotNull("no control to tap", control);
        shadowOf(Looper.getMainLooper()).idle(); // the screen settles (a new dialog is laid out) before a user taps
        String name = control.toString();
        try {
            name = control.getResources().getResourceEntryName(control.getId());
        } catch (android.content.res.Resources.NotFoundException noName) {
            // an id that the code made: the view's own description names it
        }
        float min = 8 * control.getResources().getDisplayMetrics().density;
        // Robolectric's plain graphics measure a text at 1px a character, so a short word may be narrower than 8dp
        int text = longestText(control);
        float minWidth = text > 0 ? Math.min(min, text) : min;
        assertTrue(name + " isn't shown", control.isShown());
        assertTrue(name + " has no size: " + control.getWidth() + "x" + control.getHeight() + "px",
                control.getWidth() >= minWidth && control.getHeight() >= min);
        // a finger scrolls the control into view first
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect visible = new Rect();
        assertTrue(name + " lies outside the window", control.getGlobalVisibleRect(visible) && !visible.isEmpty());
        assertTrue(name + " shows no word or image", showsSomething(control));
        assertTrue(name + " is disabled", control.isEnabled());
        control.performClick();
    }

    /** The length of the longest text that the view or its shown children show (0 if none). */
    private static int longestText(View view) {
        int longest = view instanceof TextView ? ((TextView) view).getText().length() : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            longest = Math.max(longest, child.getVisibility() == View.VISIBLE ? longestText(child) : 0);
        }
        return longest;
    }

    /** Whether the view, or a shown child of it with a size, shows a word or an image. */
    private static boolean showsSomething(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().toString().trim().length() > 0) {
                return true;
            }
            for (android.graphics.drawable.Drawable d : text.getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
        }
        if (view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.getWidth() > 0 && child.getHeight() > 0
                    && showsSomething(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes away the slide hint that the first swipe-back screen lays over the whole screen (it takes every touch), as a
     * user does: once it has slid, a tap on it.
     */
    public static void dismissSlideHint(Activity screen) {
        View hint = screen.getWindow().getDecorView().findViewById(R.id.slide_hint);
        if (hint != null) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            tap((View) hint.getParent());
        }
    }

    /** Signs in the seeded user the way the sign-in screen does. */
    public static void signIn() throws Exception {
        signIn(PHONE, PASSWORD);
    }

    /**
     * Signs in the way the sign-in screen does, and waits until the whole sign-in is done: the account saved and
     * loaded, and the app's sign-in event, which comes after the user's info.
     */
    public static void signIn(String phone, String password) throws Exception {
        SignInWatch watch = new SignInWatch();
        EventBus.getDefault().register(watch);
        try {
            AccountManager.getInstance().signInByAccount(phone, password);
            idleUntil("sign-in", () -> watch.done && AccountManager.isLoggedIn()
                    && AccountManager.getInstance().getCurrentAccount() != null);
        } finally {
            EventBus.getDefault().unregister(watch);
        }
    }

    /** Hears the app's sign-in event. */
    public static class SignInWatch {
        volatile boolean done;

        public void onEventMainThread(OnAccountChangedEvent event) {
            done |= event.action == AccountAction.SIGN_IN;
        }
    }
}
