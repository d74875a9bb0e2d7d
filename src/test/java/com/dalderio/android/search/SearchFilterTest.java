/*
 * Drives SearchFilterActivity against the backend fake through keyword results and layout, the
 * sort drop-down, the filter drawer narrowing by mall and price, and clearing a preset mall. Each
 * test builds its intent from SearchOptions with createIntentForOptions and starts the screen
 * through Jobs. It then polls the shown texts through ViewFind, with no fixed sleeps. The drawer
 * tests use awaitDrawer to step the DrawerLayout slide by hand. They use mallRow to find a mall's
 * row by the SearchItem tag on the drawer list's children.
 */
package com.dalderio.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.backend.CatalogEndpoints;
import com.dalderio.android.search.data.SearchItem;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.filter.SearchFilterActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class SearchFilterTest {

    /** A keyword search shows the matching items from the catalogue, and only those. */
    @Test
    public void keywordResultsShowMatchingItems() throws Exception {
        SearchOptions options = new SearchOptions();
        options.setQuery("silk");
        // "keyword" is passed as the intent's third argument and is the same in every test here.
        Intent intent = SearchFilterActivity.createIntentForOptions(RuntimeEnvironment.getApplication(), options, "keyword");
        SearchFilterActivity activity = Jobs.start(SearchFilterActivity.class, intent);
        Jobs.idleUntil("the silk dress", () -> ViewFind.text(ViewFind.root(activity), "Silk dress") != null);
        // The screen dump is the failure message, so an unexpected match shows everything that was
        // visible.
        assertNull(ViewFind.dump(ViewFind.root(activity)), ViewFind.text(ViewFind.root(activity), "Linen shirt"));
        assertFalse(activity.findViewById(com.dalderio.android.R.id.sf_drop_down).isShown()); // until a tab opens it
        Rect tabs = new Rect(), results = new Rect(); // the results get the height below the tabs
        activity.findViewById(com.dalderio.android.R.id.sf_drop_down_tab_bar).getGlobalVisibleRect(tabs);
        activity.findViewById(com.dalderio.android.R.id.sf_search_content).getGlobalVisibleRect(results);
        // The expected rectangle runs from x 0 to the tab bar's right edge, and from the tab bar's
        // bottom to the window's height. For example, with tabs ending at y 200 in a 1920-high
        // window, the results span y 200 to 1920.
        assertEquals(new Rect(0, tabs.bottom, tabs.right, ViewFind.root(activity).getHeight()), results);
    }

    /** The sort tab opens the sort list; "price high to low" asks the backend with that sort and shows the items so. */
    @Test
    public void sortTabSortsResultsByPrice() throws Exception {
        Intent intent = SearchFilterActivity.createIntentForOptions(RuntimeEnvironment.getApplication(), new SearchOptions(), "keyword");
        SearchFilterActivity activity = Jobs.start(SearchFilterActivity.class, intent);
        Jobs.idleUntil("the results", () -> ViewFind.text(ViewFind.root(activity), "Silk dress") != null);
        // The tab with tag 2 is the one this test treats as the sort tab.
        Jobs.tap(activity.findViewById(com.dalderio.android.R.id.sf_drop_down_tab_bar).findViewWithTag(2));
        // The sort option's label, matched exactly as the drop-down shows it.
        String highToLow = "\u4ef7\u683c\u4ece\u9ad8\u5230\u4f4e";
        // Searches only inside the drop-down, so the same text elsewhere on screen cannot end the
        // wait.
        ViewFind.await(activity, "the sort list", () -> ViewFind.text(activity.findViewById(com.dalderio.android.R.id.sf_drop_down), highToLow) != null);
        ViewFind.click(ViewFind.text(activity.findViewById(com.dalderio.android.R.id.sf_drop_down), highToLow));
        // Waits for both the backend's last sort parameter and the new results, so the order
        // checks below run on the sorted list rather than the first one.
        ViewFind.await(activity, "the sorted results", () -> "price -1".equals(CatalogEndpoints.lastSearchSort)
                && ViewFind.text(ViewFind.root(activity), "Canvas sneakers") != null);
        String shown = ViewFind.dump(ViewFind.root(activity));
        // The dump lists texts in view-tree order, so comparing indexOf values checks the order
        // shown: Silk dress, then Linen shirt, then Canvas sneakers.
        assertTrue(shown, shown.indexOf("Silk dress") < shown.indexOf("Linen shirt"));
        assertTrue(shown, shown.indexOf("Linen shirt") < shown.indexOf("Canvas sneakers"));
    }

    /** The filter drawer narrows the results to the mall and price range picked there. */
    @Test
    public void filterDrawerNarrowsResultsToMallAndPrice() throws Exception {
        Intent intent = SearchFilterActivity.createIntentForOptions(RuntimeEnvironment.getApplication(), new SearchOptions(), "keyword");
        SearchFilterActivity activity = Jobs.start(SearchFilterActivity.class, intent);
        Jobs.idleUntil("the results", () -> ViewFind.text(ViewFind.root(activity), "Silk dress") != null);
        Jobs.tap(activity.findViewById(com.dalderio.android.R.id.tb_filter));
        awaitDrawer(activity, true);
        View drawer = activity.findViewById(com.dalderio.android.R.id.sf_filter_container);
        // Waits until both the mall row and the price label are bound in the drawer, since they
        // arrive from the backend after it opens.
        ViewFind.await(activity, "the malls and price ranges in the drawer", () -> mallRow(drawer, "southmall") != null
                && ViewFind.text(drawer, "\uffe50~199") != null);
        // The mall row is tapped itself, while the price label goes through click, which climbs to
        // the nearest parent with a click listener.
        Jobs.tap(mallRow(drawer, "southmall"));
        ViewFind.click(ViewFind.text(drawer, "\uffe50~199"));
        // This test confirms the drawer's picks with click_btn_2.
        Jobs.tap(drawer.findViewById(com.dalderio.android.R.id.click_btn_2));
        // Only Canvas sneakers is expected to pass both the mall and the price filter.
        ViewFind.await(activity, "the results of South Mall up to 199", () -> ViewFind.text(ViewFind.root(activity), "Canvas sneakers") != null
                && ViewFind.text(ViewFind.root(activity), "Silk dress") == null
                && ViewFind.text(ViewFind.root(activity), "Linen shirt") == null);
        awaitDrawer(activity, false);
    }

    /** Clearing the drawer's selection and confirming drops the mall filter the search was opened with. */
    @Test
    public void clearingTheFilterDrawerShowsAllMallsAgain() throws Exception {
        SearchOptions options = new SearchOptions();
        // The search starts already filtered to this mall, so the first wait expects Linen shirt
        // to be absent.
        options.addMall("southmall");
        Intent intent = SearchFilterActivity.createIntentForOptions(RuntimeEnvironment.getApplication(), options, "keyword");
        SearchFilterActivity activity = Jobs.start(SearchFilterActivity.class, intent);
        ViewFind.await(activity, "the South Mall results", () -> ViewFind.text(ViewFind.root(activity), "Silk dress") != null
                && ViewFind.text(ViewFind.root(activity), "Linen shirt") == null);
        Jobs.tap(activity.findViewById(com.dalderio.android.R.id.tb_filter));
        awaitDrawer(activity, true);
        View drawer = activity.findViewById(com.dalderio.android.R.id.sf_filter_container);
        // This test clears the drawer's selection with click_btn before confirming with
        // click_btn_2.
        Jobs.tap(drawer.findViewById(com.dalderio.android.R.id.click_btn));
        shadowOf(Looper.getMainLooper()).idle(); // a second tap comes after the first one's frame
        Jobs.tap(drawer.findViewById(com.dalderio.android.R.id.click_btn_2));
        // Both items showing again means the preset mall filter was dropped.
        ViewFind.await(activity, "the results of every mall", () -> ViewFind.text(ViewFind.root(activity), "Linen shirt") != null
                && ViewFind.text(ViewFind.root(activity), "Silk dress") != null);
        awaitDrawer(activity, false);
    }

    /** Waits until the filter drawer is open (or closed); Robolectric draws no frames, so each step slides it as a frame would. */
    private static void awaitDrawer(SearchFilterActivity activity, boolean open) throws Exception {
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(com.dalderio.android.R.id.sf_drawer_layout);
        Jobs.idleUntil(open ? "the open filter drawer" : "the closed filter drawer", () -> {
            // Each poll advances the main looper by 16 ms, about one 60 Hz frame, and calls
            // computeScroll to move the drawer one step. Without this the drawer never reaches its
            // end state and the wait times out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawerLayout.computeScroll();
            // The filter drawer sits at the right edge.
            return drawerLayout.isDrawerOpen(Gravity.RIGHT) == open;
        });
    }

    /** The drawer's row for the mall of that code, or null. */
    private static View mallRow(View drawer, String mall) {
        RecyclerView list = (RecyclerView) drawer.findViewById(com.dalderio.android.R.id.recycler_view);
        // Only rows currently laid out as children are looked at, so a mall row scrolled out of
        // the list returns null.
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag(com.dalderio.android.R.id.search_item);
            // Matches the mall code against SearchItem.name, and skips rows whose tag is missing
            // or of another type.
            if (tag instanceof SearchItem && mall.equals(((SearchItem) tag).name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
