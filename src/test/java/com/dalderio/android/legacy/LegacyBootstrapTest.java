package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.BootstrapActivity;
import com.dalderio.android.fragment.item.FavorsFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.order.OrdersPagerActivity;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(BackendTestRunner.class)
public class LegacyBootstrapTest {

    /**
     * The legacy launcher opens on its home page, which loads its header from the backend, and shows each of its five
     * tabs, also when a tab is tapped while the home's tabs are still loading. A fresh legacy sign-in stays: the
     * profile tab shows the user, its orders and favourites open, and no alert. A sign-in older than 30 days gets the
     * "login expired" alert and is signed out.
     */
    @Test
    public void bootstrapActivity_keepsAFreshSignInAndEndsAnOldOne() throws Exception {
        LegacyAccountTest.signIn();
        BootstrapActivity activity;
        synchronized (ShopBackend.shared()) { // the backend answers only once the home has started
            activity = Jobs.start(BootstrapActivity.class);
        }
        TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
        assertEquals("index", tabHost.getCurrentTabTag());
        // A tab tapped while the home's navigation answer waits on the main thread: the answer lands first, and
        // the home's pager must not run the tab's pending switch (which takes the home's view away) before its pages.
        for (int i = 0; i < 3000 && !LegacyAccountTest.logHas("GET /ios/v1/page_view/main_navigation"); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        tabHost.setCurrentTabByTag("search"); // not Jobs.tap: it lets the waiting answer land before it taps
        Jobs.idleUntil("home header", () -> LegacyAccountTest.logHas("GET /ios/v1/page_view/home_header"));
        String[] tabs = {"index", "search", "wardrobe", "cart", "profile"};
        for (int i = 1; i < tabs.length; i++) {
            Jobs.tap(tabHost.getTabWidget().getChildTabViewAt(i));
            Jobs.idleFor(100);
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(tabs[i]).getView());
        }
        assertFalse(expiryAlertShown());
        assertEquals("Ada", ((TextView) activity.findViewById(R.id.profile_nickname)).getText().toString());
        // its orders and favourites row opens the orders and the favourites
        Jobs.tap(activity.findViewById(R.id.profile_order));
        assertEquals(OrdersPagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Jobs.tap(activity.findViewById(R.id.profile_visitor_favor));
        assertEquals(FavorsFragment.class, shadowOf(activity).getNextStartedActivity().getSerializableExtra("which"));

        long days31 = 31L * 24 * 60 * 60 * 1000;
        DaldeRio.getInstance().getPreferences().edit()
                .putLong("last_login_time", System.currentTimeMillis() - days31).commit();
        Jobs.start(BootstrapActivity.class);
        assertTrue(expiryAlertShown());
        assertFalse(CommonHelper.isLoggedIn());
    }

    /** On a first start the shows hint covers the home; a tap hides it, and it stays hidden on the next start. */
    @Test
    public void bootstrapActivity_firstStartHintShowsAndATapHidesItForGood() throws Exception {
        View hint = Jobs.start(BootstrapActivity.class).findViewById(R.id.hint_view);
        Jobs.tap(hint);
        assertFalse(hint.isShown());
        assertFalse(Jobs.start(BootstrapActivity.class).findViewById(R.id.hint_view).isShown());
    }

    /** Whether the "login expired" alert has been shown (the home pop-up may show too). */
    private static boolean expiryAlertShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && "\u60a8\u7684\u767b\u5f55\u72b6\u6001\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55!"
                    .equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return true;
            }
        }
        return false;
    }
}
