/*
 * Drives the Me tab of the main screen against the backend. One test checks the signed-in user's
 * name, coins and order rows, another the unpaid-orders row, and a third the daily check-in page.
 * Each test first signs in through Jobs, then opens the tab with the shared helper, which waits
 * until the profile fragment has a view. The backend request log is read as a running list, so a
 * test notes its size before acting and only looks at later entries.
 */
package com.dalderio.android.account;

import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.account.profile.ProfileFragment;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.order.OrdersPagerActivity;
import com.dalderio.android.order.Screen;
import com.dalderio.android.settings.SettingsActivity;
import com.dalderio.android.web.MomosoWebActivity;
import com.dalderio.backend.AccountEndpoints;
import com.dalderio.backend.ShopBackend;
import com.dalderio.backend.WalletEndpoints;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class MeTabTest {

    @Before
    public void signedOut() {
        // The account manager is shared by the whole process, so both its stored preferences and
        // the in-memory account are cleared before each test.
        AccountManager.clearPreferences();
        AccountManager.getInstance().currentAccount = null;
    }

    /**
     * Collects the text of every TextView in the tree, empty or hidden ones included, in
     * depth-first order.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    @Test
    public void meTab_showsNameCoinsAndAsksForOrderCounters() throws Exception {
        // Builds a phone number from a fixed prefix plus the last seven digits of nanoTime, so
        // each run registers a new user. For example, a nanoTime of 123456789012 gives 6789012,
        // which is zero-padded to seven digits.
        String phone = String.format("1340%07d", System.nanoTime() % 10_000_000L);
        AccountEndpoints.addUser(phone, "metab12");
        AccountEndpoints.setUserNumber(phone, "coins", 42);
        WalletEndpoints.giveCoupon(ShopBackend.shared(), phone, 10, 0, "Welcome", "2099-12-31");
        Jobs.signIn(phone, "metab12");
        // The coins were set on the server, so the test waits until the signed-in account has
        // loaded that value before opening the screen.
        Jobs.idleUntil("the user's coins", () -> AccountManager.getInstance().getCurrentAccount().coins == 42);
        // Requests logged before this point are skipped below, so only the order-stats request
        // made by the Me tab can satisfy the wait.
        int before = ShopBackend.shared().log.size();

        MainActivity main = Jobs.start(MainActivity.class);
        ProfileFragment me = openMeTab(main);
        View page = me.getView();
        String coinsRow = main.getString(R.string.profile_item_my_coins_num, 42);
        Jobs.idleUntil("order counters", () -> ShopBackend.shared().log.stream().skip(before)
                .anyMatch(java.util.function.Predicate.isEqual("GET /ios/v1/user_order_stats")));
        // The tab shows the new user's phone number where a name would be, since no name was set
        // for this user.
        Jobs.idleUntil("name shown", () -> texts(page).contains(phone));
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.recycler);
        // A RecyclerView only binds rows near what is on screen, so the list scrolls to its last
        // row before the lower rows are read, and then idles so they get bound.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Jobs.idleFor(200);
        assertTrue(texts(page).toString(), texts(page).contains(coinsRow));
        // Expects the row whose label is formatted with the count 1.
        assertTrue(texts(page).toString(), texts(page).contains(main.getString(R.string.profile_item_4_num, 1)));
        // Scrolling back to the top binds the header again, which holds the check-in button and
        // the four order shortcuts.
        rows.scrollToPosition(0);
        Jobs.idleFor(200);
        assertTrue(texts(page).toString(), texts(page).containsAll(Arrays.asList(main.getString(R.string.check_in),
                main.getString(R.string.unpaid_orders), main.getString(R.string.processing_orders),
                main.getString(R.string.received_orders), main.getString(R.string.all_orders))));

        // the gear opens the settings
        Jobs.tap(page.findViewById(R.id.settings));
        // The gear only starts the settings screen, and the queued intent names it.
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidOrdersFoundByItsId_isTheBadgedRowThatOpensThem() throws Exception {
        Jobs.signIn();
        MainActivity main = Jobs.start(MainActivity.class);
        openMeTab(main);
        // The header row is created by the list adapter after the tab opens, so the test waits
        // until its view exists.
        Jobs.idleUntil("header", () -> main.findViewById(R.id.order_unpaid) != null);
        View unpaid = main.findViewById(R.id.order_unpaid);
        // The view found by that id must itself be the text row that carries the badge, not a
        // container around it.
        assertTrue(unpaid.toString(), unpaid instanceof TextView);
        Jobs.tap(unpaid);
        assertEquals(OrdersPagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkIn_opensDailyCheckInPageInWebScreen() throws Exception {
        Jobs.signIn();
        MainActivity main = Jobs.start(MainActivity.class);
        ProfileFragment me = openMeTab(main);
        Jobs.tap(me.getView().findViewById(R.id.checkin));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(MomosoWebActivity.class.getName(), web.getComponent().getClassName());

        // The started intent is handed to a new web screen, so the URL it opens comes from what
        // the Me tab put in the intent.
        MomosoWebActivity page = Jobs.start(MomosoWebActivity.class, web);
        Jobs.idleFor(200);
        assertTrue(page.getUrl(), page.getUrl().endsWith("/activities/sign/"));
        // The first WebView under the screen must have loaded exactly the URL the screen reports.
        assertEquals(page.getUrl(), shadowOf(Screen.first(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        String cookie = CookieManager.getInstance().getCookie(page.getUrl());
        // Only the first name=value pair of the account's cookie header is compared, since that is
        // the part before the first semicolon.
        assertTrue(cookie, cookie != null && cookie.contains(AccountManager.getCookieHeader().split(";")[0]));
    }

    /**
     * Taps the profile tab, waits until a profile fragment has a view, and returns that fragment.
     */
    private static ProfileFragment openMeTab(MainActivity main) throws Exception {
        Jobs.tap(main.findViewById(R.id.main_tab_profile));
        Jobs.idleUntil("Me tab", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ProfileFragment && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        ProfileFragment me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If the manager lists more than one profile fragment, the last one wins, because each
            // match overwrites the previous one.
            me = f instanceof ProfileFragment ? (ProfileFragment) f : me;
        }
        return me;
    }
}
