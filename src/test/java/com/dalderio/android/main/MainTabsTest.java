/*
 * Drives MainActivity's tab bar against the test backend: the default five tabs, opening at a tab
 * by intent, tabs the splash caches from the server, and the home tab's error and retry. The tab
 * manager is private, so current reads it by reflection and asks its controller for the shown
 * fragment. tap finds a tab's visible icon, waits for its image, taps it and idles. texts gathers
 * the visible non-empty strings of a view tree, which the tests poll for loaded content. current,
 * tap, texts and runSplashServices are package-visible for reuse by other tests, such as
 * MainJobsTest.
 */
package com.dalderio.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.account.profile.ProfileFragment;
import com.dalderio.android.cart.CartFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.itemshow.ItemShowHomeFragment;
import com.dalderio.android.itemshow.Screens;
import com.dalderio.android.search.SearchHomeFragment;
import com.dalderio.android.template.HomeTabFragment;
import com.dalderio.backend.ShopBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** MainActivity behind the signature check: its five tabs filled from the stand-in, and a failed call's error view. */
@RunWith(BackendTestRunner.class)
public class MainTabsTest {

    @Test
    public void fiveTabsShowContentFromTheBackend() throws Exception {
        // The splash's service work is replayed before the main screen starts, since no splash
        // runs in this test.
        runSplashServices();
        MainActivity main = Jobs.start(MainActivity.class);
        Jobs.idleUntil("the home tabs", () -> texts(main.findViewById(R.id.main_content)).contains("Women"));
        assertTrue(current(main) instanceof HomeTabFragment);
        View content = main.findViewById(R.id.main_content), pages = current(main).getView().findViewById(R.id.pager);
        int[] a = new int[2], b = new int[2];
        content.getLocationInWindow(a);
        pages.getLocationInWindow(b);
        // Compares window bottoms: the content's top plus height must equal the pager's. Example:
        // content at y=0 with height 1800 matches a pager at y=200 with height 1600.
        assertEquals("the home tab's pages reach the tab bar", a[1] + content.getHeight(), b[1] + pages.getHeight());

        tap(main, R.id.main_tab_search);
        assertTrue(current(main) instanceof SearchHomeFragment);
        Jobs.idleUntil("the search home's categories", () -> texts(current(main).getView()).contains("Shoes"));

        tap(main, R.id.main_tab_item_show);
        assertTrue(current(main) instanceof ItemShowHomeFragment);
        // For this tab, success is the timeline request showing up in the backend log, not any
        // visible text.
        Jobs.idleUntil("the timeline", () -> ShopBackend.shared().log.contains("GET /ios/v1/itemshow/timeline/well_chosen"));

        tap(main, R.id.main_tab_cart);
        assertTrue(current(main) instanceof CartFragment);
        Jobs.idleUntil("the cart", () -> texts(current(main).getView()).contains(main.getString(R.string.my_cart)));

        tap(main, R.id.main_tab_profile);
        // Signed out, the profile tab starts sign-in and the cart stays the current tab.
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(current(main) instanceof CartFragment);
    }

    /** A link that opens a main tab (startMainActivityAtTab) shows that tab, whether the main screen starts or already runs. */
    @Test
    public void startAtTabShowsThatTab() throws Exception {
        // Any activity can send the link; this blank one only supplies a context whose started
        // intents the shadow records.
        android.app.Activity from = Robolectric.buildActivity(com.dalderio.android.blank.BlankActivity.class).setup().get();
        MainActivity.startMainActivityAtTab(from, 3);
        Intent toCart = shadowOf(from).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<MainActivity> started =
                Robolectric.buildActivity(MainActivity.class, toCart).setup();
        MainActivity main = started.get();
        assertTrue("the cart tab shows", current(main) instanceof CartFragment);

        MainActivity.startMainActivityAtTab(main, 1);
        // newIntent hands the intent to the running activity through onNewIntent instead of
        // creating a new one.
        started.newIntent(shadowOf(main).getNextStartedActivity());
        Jobs.idleFor(300);
        assertTrue("the search tab shows", current(main) instanceof SearchHomeFragment);
        assertEquals(1, main.getSelectedTab());
    }

    /** The splash caches the launch screen's tabs (icons downloaded to files): the main screen then shows the server's tabs. */
    @Test
    public void serverTabsFromTheSplash() throws Exception {
        Robolectric.buildActivity(com.dalderio.android.splash.SplashActivity.class).setup();
        // Tab caching finishes in the background, and loadCurrentTabs stays null until it has.
        Jobs.idleUntil("the cached tabs", () -> MainTabsService.loadCurrentTabs() != null);
        assertTrue(MainTabsService.loadCurrentTabs().getTab(0).iconUri.startsWith("file:"));

        MainActivity main = Jobs.start(MainActivity.class);
        // With cached server tabs, the manager's controller is the server-driven one.
        assertTrue(((MainTabManager) field(main, "tabManager")).getController() instanceof ServerMainTabController);
        tap(main, R.id.main_tab_search);
        assertTrue(current(main) instanceof SearchHomeFragment);
    }

    /** The home tabs' call fails: the home tab shows its error view, and a tap on it loads the tabs. */
    @Test
    public void failedCallShowsErrorView() throws Exception {
        // Requests to this path fail while it is in the set. The finally block removes it even
        // when the wait times out, so the failure does not leak into later tests.
        ShopBackend.shared().failingPaths.add("/page_view/home_tabs");
        MainActivity main;
        try {
            main = Jobs.start(MainActivity.class);
            Jobs.idleUntil("the home tabs' failure", () -> current(main).getView() != null
                    && current(main).getView().findViewById(R.id.error).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, current(main).getView().findViewById(R.id.sectionListView).getVisibility());
        } finally {
            ShopBackend.shared().failingPaths.remove("/page_view/home_tabs");
        }
        // The retry runs after the path is removed, so this time the home tabs' call succeeds.
        Jobs.tap(current(main).getView().findViewById(R.id.error));
        Jobs.idleUntil("the home tabs", () -> texts(main.findViewById(R.id.main_content)).contains("Women"));
        assertEquals(View.GONE, current(main).getView().findViewById(R.id.error).getVisibility());
    }

    /** The splash's part before its check: it starts the search, brand and mall services. */
    static void runSplashServices() {
        // initServices only records start requests in the shadow application. The loop drains them
        // and runs each IntentService synchronously with create and handleIntent; started services
        // of other kinds are skipped.
        CommonHelper.initServices(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(type)) {
                    @SuppressWarnings("unchecked")
                    Class<? extends IntentService> service = (Class<? extends IntentService>) type;
                    Robolectric.buildIntentService(service, intent).create().handleIntent();
                }
            } catch (ClassNotFoundException e) {
                // A started intent naming a class that cannot be loaded fails the test at once.
                throw new IllegalStateException(e);
            }
        }
    }

    static void tap(MainActivity main, int id) throws Exception {
        View icon = main.findViewById(id);
        // Descends through first children until it reaches an ImageView; if the chain ends at a
        // view that is not a group, the cast throws.
        while (!(icon instanceof android.widget.ImageView)) {
            icon = ((ViewGroup) icon).getChildAt(0); // the cart's badge wraps its icon in a frame that takes its id
        }
        // When the found icon is not visible, the sibling at index 1 of its parent is tapped
        // instead.
        android.widget.ImageView shown = (android.widget.ImageView) (icon.getVisibility() == View.VISIBLE ? icon
                : ((ViewGroup) icon.getParent()).getChildAt(1));
        // Polls through Screens.afterTick until the icon has a drawable, so the tap lands on a
        // loaded icon.
        Jobs.idleUntil("the tab's icon", () -> Screens.afterTick(() -> shown.getDrawable() != null)); // Picasso delivers it
        Jobs.tap(shown);
        // The idle lets the fragment switch finish before callers read current.
        Jobs.idleFor(300);
    }

    static Fragment current(MainActivity main) {
        // The fragment comes from whichever controller the private tabManager holds, server-driven
        // or default.
        return ((MainTabManager) field(main, "tabManager")).getController().getCurrentFragment();
    }

    /**
     * Only fields declared on the object's own class are found, not inherited ones; any reflection
     * failure becomes an IllegalStateException.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Views that are invisible or gone are skipped with all their descendants, so hidden pages
        // add no text.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are left out; strings come in depth-first, child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
