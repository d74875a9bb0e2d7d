package com.dalderio.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.hybrid.LightningActivity;
import com.dalderio.android.hybrid.LightningFragment;
import com.dalderio.android.hybrid.LightningRecyclerAdapter;
import com.dalderio.backend.ShopBackend;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.search.ViewFind;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class HomeTabTest {

    /**
     * The home tab builds the server's home page from its template; a board
     * there jumps to its topic page, whose items open the item screen.
     */
    @Test
    public void homeBoardOpensTopicAndItem() throws Exception {
        MainActivity main = Jobs.start(MainActivity.class);
        ViewFind.await(main, "the home page", () -> feed(main) != null && ViewFind.text(feed(main), "Summer picks") != null);
        ViewFind.await(main, "the top items", () -> {
            feed(main).scrollBy(0, 200);
            return ViewFind.text(feed(main), "Linen shirt") != null;
        });
        feed(main).scrollToPosition(0);
        ViewFind.await(main, "the board", () -> ViewFind.text(feed(main), "Summer picks") != null);
        ViewFind.click(ViewFind.text(feed(main), "Summer picks"));

        Activity topic = follow(main);
        ViewFind.await(topic, "the topic's items", () -> ViewFind.text(ViewFind.root(topic), "Canvas sneakers") != null);
        View row = (View) ViewFind.text(ViewFind.root(topic), "Canvas sneakers").getParent();
        Jobs.tap(row.findViewById(R.id.main_layout)); // the row's main layout
        Intent item = shadowOf(topic).getNextStartedActivity();
        assertNotNull(item);
        assertEquals("com.dalderio.android.item.ItemDetailActivity", item.getComponent().getClassName());
        assertEquals("1003", String.valueOf(item.getExtras().get("item_id")));
    }

    /**
     * Scrolling the home page loads the next page of top items (load_more), and its Boards header opens all
     * boards in tabs (NavBarTabFragment), the first tab showing its board's items.
     */
    @Test
    public void homePageLoadsMoreAndOpensAllBoards() throws Exception {
        Jobs.addAPageOfItems();
        MainActivity main;
        RecyclerView feed;
        try {
            main = Jobs.start(MainActivity.class);
            ViewFind.await(main, "the home page", () -> feed(main) != null && feed(main).getChildCount() > 0);
            feed = feed(main);
            int rows = feed.getAdapter().getItemCount();
            int calls = ShopBackend.shared().log.size();
            Jobs.idleUntil("the next page", () -> {
                feed.scrollBy(0, 2000);
                return feed.getAdapter().getItemCount() > rows;
            });
            assertTrue(ShopBackend.shared().log.stream().skip(calls).anyMatch(c -> c.startsWith("GET /ios/v1/page_view/top_items")));
        } finally {
            Jobs.removeThePageOfItems();
        }

        // the feed gets the height below the tab strip; back to top floats over it and scrolls it to its first row
        Rect content = new Rect(), strip = new Rect(), shown = new Rect();
        main.findViewById(R.id.main_content).getGlobalVisibleRect(content);
        main.findViewById(R.id.tab_layout).getGlobalVisibleRect(strip);
        feed.getGlobalVisibleRect(shown);
        assertEquals(new Rect(0, strip.bottom, content.right, content.bottom), shown);
        Jobs.tap(main.findViewById(R.id.fab));
        Jobs.idleFor(100);
        assertEquals(0, feed.getChildAdapterPosition(feed.getChildAt(0)));
        // the flash sale shows its start time, or once started the time left (not a countdown left over from its view's template)
        ViewFind.await(main, "the flash sale", () -> ViewFind.text(feed, "开始") != null || ViewFind.text(feed, "仅剩") != null);
        TextView flash = ViewFind.text(feed, "开始") != null ? ViewFind.text(feed, "开始") : ViewFind.text(feed, "仅剩");
        assertTrue(flash.getText().toString(), flash.getText().toString().matches("\\d\\d:\\d\\d 开始|仅剩 0[0-2]:\\d\\d:\\d\\d"));
        feed.scrollToPosition(((LightningRecyclerAdapter) feed.getAdapter()).findPositionByViewType(3)); // the first header
        ViewFind.await(main, "the boards' header", () -> ViewFind.text(feed, "Boards") != null);
        ViewFind.click(ViewFind.text(feed, "Boards"));
        Intent boards = shadowOf(main).getNextStartedActivity();
        while (boards != null && !LightningActivity.class.getName().equals(boards.getComponent().getClassName())) {
            boards = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(boards);
        Activity all = open(boards);
        ViewFind.await(all, "the boards' tabs", () -> ViewFind.text(ViewFind.root(all), "Canvas sneakers") != null);
        ViewPager tabs = (ViewPager) all.findViewById(R.id.pager);
        assertNotNull(ViewFind.text(ViewFind.root(all), "Boards")); // its title bar
        assertEquals(2, tabs.getAdapter().getCount());
        assertNull(tabs.findViewById(R.id.back_nav)); // the tabs' pages stand under its title bar, with none of their own
        assertEquals("Summer picks", String.valueOf(tabs.getAdapter().getPageTitle(0)));
        assertEquals("Flash sale: silk", String.valueOf(tabs.getAdapter().getPageTitle(1)));
    }

    /** The home tab's feed ("Picks", the first page of the home tabs). */
    private static RecyclerView feed(MainActivity main) {
        HomeTabFragment home = (HomeTabFragment) CategoryFeedTest.find(main.getSupportFragmentManager(), HomeTabFragment.class);
        Fragment picks = home == null ? null : CategoryFeedTest.find(home.getChildFragmentManager(), LightningFragment.class);
        return picks == null || picks.getView() == null ? null : (RecyclerView) picks.getView().findViewById(R.id.main_recycler_view);
    }

    /** Starts the screen the activity started last (following a forwarding screen once). */
    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return open(next);
    }

    /** Starts the screen of the intent, following a forwarding screen once. */
    static Activity open(Intent next) throws Exception {
        Activity a = Jobs.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        Jobs.idleFor(100);
        Intent forwarded = shadowOf(a).getNextStartedActivity();
        if (a.isFinishing() && forwarded != null) {
            return Jobs.start(Class.forName(forwarded.getComponent().getClassName()).asSubclass(Activity.class), forwarded);
        }
        return a;
    }
}
