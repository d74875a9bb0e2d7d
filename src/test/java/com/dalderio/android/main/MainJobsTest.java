package com.dalderio.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.cart.CartFragment;
import com.dalderio.android.hybrid.LightningActivity;
import com.dalderio.android.widget.AnchorHintView;
import com.dalderio.backend.AccountEndpoints;
import com.dalderio.backend.CartEndpoints;
import com.dalderio.backend.ShopBackend;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The shell's jobs on the main screen: the home event pop-up, the cart price-drop hint and the rate-or-feedback prompt. */
@RunWith(BackendTestRunner.class)
public class MainJobsTest {

    /**
     * The newest pop-up shows once: a finger on its picture opens its action, one on its close corner closes it; its id
     * is kept, and the next home screen asks past it and shows nothing.
     */
    @Test
    public void homePopupShowsOnce() throws Exception {
        MainActivity main = Jobs.start(MainActivity.class);
        Jobs.idleUntil("the pop-up", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("pp1", RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.dalderio.android.event.pop", Context.MODE_PRIVATE).getString("activity_popup_id", null));
        View view = ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // it is scaled to the screen
        touch(popup, view, view.getWidth() / 2, view.getHeight() / 2);
        Intent action = shadowOf(main).getNextStartedActivity();
        assertEquals(LightningActivity.class.getName(), action.getComponent().getClassName());
        assertTrue(popup.isShowing());
        assertEquals(view.getWidth(), ((ViewGroup) view).getChildAt(0).getWidth()); // its picture fills it to the corner
        touch(popup, view, view.getWidth() - 4, 4);
        assertFalse(popup.isShowing());

        int calls = Collections.frequency(ShopBackend.shared().log, "GET /ios/v1/page_view/main_popup");
        int shown = ShadowDialog.getShownDialogs().size();
        Jobs.start(MainActivity.class);
        Jobs.idleUntil("the second pop-up call", () -> Collections.frequency(ShopBackend.shared().log, "GET /ios/v1/page_view/main_popup") > calls);
        Jobs.idleFor(300);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** A cart item got cheaper: the hint over the tab bar says so; a tap on it opens the cart and tells the server it was seen. */
    @Test
    public void priceDropHintOpensCart() throws Exception {
        String phone = "1371" + String.format("%07d", System.nanoTime() % 10_000_000);
        AccountEndpoints.addUser(phone, "drop123");
        CartEndpoints.addAtPrice(ShopBackend.shared(), phone, "1002-s", 400);
        Jobs.signIn(phone, "drop123");

        MainActivity main = Jobs.start(MainActivity.class);
        AnchorHintView hint = (AnchorHintView) main.findViewById(R.id.price_drop_hint);
        Jobs.idleUntil("the price-drop hint", () -> hint.getVisibility() == View.VISIBLE);
        assertTrue(String.valueOf(field(hint, "text")).startsWith("1 items in your cart are cheaper now, 80 less"));

        long now = SystemClock.uptimeMillis();
        hint.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        hint.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Jobs.idleUntil("the drop marked seen", () -> ShopBackend.shared().log.contains("GET /ios/v1/cart/dropping_checked"));
        assertEquals(View.GONE, hint.getVisibility());
        assertTrue(MainTabsTest.current(main) instanceof CartFragment);
    }

    /** The rating prompt is due a day after the last: it shows on the main screen, and "rate" opens the store page. */
    @Test
    public void feedbackPromptOpensMarket() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("last_feedback_notify_time", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L).commit();
        MainActivity main = Jobs.start(MainActivity.class);
        Jobs.idleUntil("the feedback prompt", () -> prompt(main) != null && prompt(main).getDialog() != null
                && prompt(main).getDialog().isShowing());
        Dialog dialog = prompt(main).getDialog();
        Jobs.tap(dialog.findViewById(R.id.feedback_rate));
        Jobs.idleFor(100);

        Intent market = null;
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                market = i;
            }
        }
        assertNotNull(market);
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("feedback_dialog_enable", true));
    }

    /** A finger down and up at x, y of the view, through the dialog's window. */
    private static void touch(Dialog dialog, View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        dialog.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        dialog.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DialogFragment prompt(MainActivity main) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FeedbackDialogFragment");
    }

    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
