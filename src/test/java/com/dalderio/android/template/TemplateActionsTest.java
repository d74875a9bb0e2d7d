/*
 * Exercises template pages built from server JSON. The first test taps each of a page's actions
 * and checks what it does: a toast, a started screen, or search results limited to the keyword.
 * Other tests cover actions that work in place: follow and unfollow through a query and a popup
 * menu, and a notice that fades out and is removed even while garbage collection runs. Further
 * tests cover the feed and mall subscribe widgets and a refresh "mod" event. The last tests
 * inflate two template lists built locally and check grid spans and load-more. Template view ids
 * are turned into Android ids with LightningHelper.positiveHash, which viewOf and link share.
 * assertStarted drains the recorded starts after each check, so every later check sees only new
 * ones.
 */
package com.dalderio.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListPopupWindow;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.hybrid.Lightning;
import com.dalderio.android.hybrid.LightningActivity;
import com.dalderio.android.hybrid.LightningHelper;
import com.dalderio.android.hybrid.LightningRecyclerAdapter;
import com.dalderio.android.hybrid.activity.TemplateActivity;
import com.dalderio.android.mall.MallPagerActivity;
import com.dalderio.android.order.OrderFixture;
import com.dalderio.android.search.ViewFind;
import com.dalderio.android.search.filter.SearchFilterActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;
import com.dalderio.backend.MiscEndpoints;

@RunWith(BackendTestRunner.class)
public class TemplateActionsTest {

    /** A template page opened by path runs its views' actions: toast, brand, search (finding its keyword), h5, item_show, tag, scheme, share. */
    @Test
    public void templatePageActionsOpenTheirScreens() throws Exception {
        // Opens the home_header template page with GET under the title "Home". The open call
        // follows a forwarding screen once.
        Intent intent = LightningActivity.createIntent(RuntimeEnvironment.getApplication(), "page_view/home_header", "GET", "Home",
                null, "test", null);
        Activity page = HomeTabTest.open(intent);
        ViewFind.await(page, "the quick links", () -> ViewFind.text(ViewFind.root(page), "Hello") != null);

        // A plain text click runs the link's toast action; the short idle lets the toast post.
        ViewFind.click(ViewFind.text(ViewFind.root(page), "Hello"));
        Jobs.idleFor(100);
        assertEquals("Hello from the shop", ShadowToast.getTextOfLatestToast());

        ViewFind.click(ViewFind.text(ViewFind.root(page), "Aster"));
        assertStarted(page, "com.dalderio.android.brand.BrandPagerActivity");

        ViewFind.click(ViewFind.text(ViewFind.root(page), "Search shirt"));
        // Robolectric only records the started intent, so the search screen is started here with
        // the intent that assertStarted returned.
        Activity results = Jobs.start(SearchFilterActivity.class,
                assertStarted(page, "com.dalderio.android.search.filter.SearchFilterActivity"));
        Jobs.idleUntil("the shirt found", () -> ViewFind.text(ViewFind.root(results), "Linen shirt") != null);
        // The shirt search must not list the dress. The view dump is the failure message.
        assertNull(ViewFind.dump(ViewFind.root(results)), ViewFind.text(ViewFind.root(results), "Silk dress"));

        Jobs.tap(link(page, "link_web"));
        assertStarted(page, "com.dalderio.android.web.MomosoWebActivity");
        Jobs.tap(link(page, "link_show"));
        assertStarted(page, "com.dalderio.android.itemshow.detail.ItemShowDetailActivity");
        // The tag link is a span inside a TextView's text, so the first ClickableSpan's onClick is
        // called directly instead of tapping the view.
        TextView tag = (TextView) link(page, "link_tag");
        ((Spanned) tag.getText()).getSpans(0, tag.length(), ClickableSpan.class)[0].onClick(tag);
        assertStarted(page, "com.dalderio.android.itemshow.topic.TopicActivity");
        Jobs.tap(link(page, "link_scheme"));
        assertStarted(page, "com.dalderio.android.item.ItemDetailActivity");
        Jobs.tap(link(page, "link_share"));
        assertStarted(page, "com.dalderio.android.share.widget.MomosoShareActivity");
    }

    /** The paging board (TemplateActivity): its toolbar's share action opens the share screen. */
    @Test
    public void pagingBoardShareOpensTheShareScreen() throws Exception {
        // The paging board takes its template path and options from a Bundle; here the options
        // select topic bd1.
        android.os.Bundle args = new android.os.Bundle();
        args.putString("path", "page_view/topic");
        args.putString("options", "{\"topic_id\":\"bd1\"}");
        Activity board = Jobs.start(TemplateActivity.class, TemplateActivity.createIntent(RuntimeEnvironment.getApplication(), args));
        // The share action appears only after the board's template loads, so the test waits for it
        // before tapping.
        ViewFind.await(board, "the board's share action", () -> board.findViewById(R.id.view_template_activity) != null);
        Jobs.tap(board.findViewById(R.id.view_template_activity));
        // Sharing waits on the share info, so the test waits until a start is recorded before
        // checking it.
        Jobs.idleUntil("the share info", () -> shadowOf(board).peekNextStartedActivity() != null);
        assertStarted(board, "com.dalderio.android.share.widget.MomosoShareActivity");
    }

    /**
     * The actions that work in place: a query follows the brand and its callbacks toast and mark the link
     * followed (refresh); the brand's menu (list_popup) unfollows it; a notice fades out (animatorSet) and its
     * animation's callback removes it, even when a collection runs during the fade.
     */
    @Test
    public void templatePageActionsWorkInPlace() throws Exception {
        // A fresh account gives subscriptionsOf a known-empty start, so the follow and unfollow
        // checks are unambiguous.
        String phone = OrderFixture.signUpFresh();
        Intent intent = LightningActivity.createIntent(RuntimeEnvironment.getApplication(), "page_view/home_header", "GET", "Home",
                null, "test", null);
        Activity page = HomeTabTest.open(intent);
        // link_notice is the link that is waited for, which shows the quick links have been built.
        ViewFind.await(page, "the quick links", () -> page.findViewById(LightningHelper.positiveHash("link_notice")) != null);

        Jobs.tap(link(page, "link_follow"));
        Jobs.idleUntil("followed", () -> MiscEndpoints.subscriptionsOf(phone).contains("BRAND:Aster"));
        // The follow callback refreshes the link's text; the toast shows the same text.
        ViewFind.await(page, "the link followed", () -> "Following Aster".equals(((TextView) link(page, "link_follow")).getText().toString()));
        assertEquals("Following Aster", ShadowToast.getTextOfLatestToast());

        Jobs.tap(link(page, "link_menu"));
        // The menu action opens a ListPopupWindow, and Robolectric's shadow returns the latest
        // one.
        ListPopupWindow menu = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(menu.isShowing());
        // The menu's list fills in after it shows, so the test waits for its two rows; the first
        // row unfollows.
        ViewFind.await(page, "the menu's rows", () -> menu.getListView() != null && menu.getListView().getChildCount() == 2);
        ViewFind.tapRow(menu.getListView().getChildAt(0));
        Jobs.idleUntil("unfollowed", () -> !MiscEndpoints.subscriptionsOf(phone).contains("BRAND:Aster"));
        Jobs.idleUntil("the menu's toast", () -> "Unfollowed Aster".equals(ShadowToast.getTextOfLatestToast()));

        View notice = link(page, "link_notice");
        Jobs.tap(notice);
        // a collection while the notice fades must not drop the animation's callback
        WeakReference<Object> canary = new WeakReference<>(new Object());
        // Runs System.gc until a weak reference's object is collected, which proves at least one
        // collection happened during the fade. If nothing held the animation's callback strongly,
        // it would be lost and the notice would never be removed.
        while (canary.get() != null) {
            System.gc();
        }
        // The fade must end fully transparent and the view must be detached from its parent.
        Jobs.idleUntil("the notice faded out and removed", () -> notice.getAlpha() == 0f && notice.getParent() == null);
    }

    /**
     * The subscribe widgets of template pages: a feed's subscribe button (subscribe_view) follows the brand
     * and hides; a mall page's follow button (mall_subscribe) follows the mall.
     */
    @Test
    public void subscribeWidgetsFollowTheirFeeds() throws Exception {
        // A fresh account, so a brand or mall appears in subscriptionsOf only after the taps
        // below.
        String phone = OrderFixture.signUpFresh();
        Intent intent = LightningActivity.createIntent(RuntimeEnvironment.getApplication(), "page_view/feed_detail", "GET", "Birch",
                "{\"feed_type\":\"BRAND\",\"feed_name\":\"Birch\"}", "test", null);
        Activity feed = HomeTabTest.open(intent);
        // Waits until the feed_subscribe widget exists and its subscribe_tv is shown. The same
        // view is hidden once following succeeds.
        ViewFind.await(feed, "the feed's subscribe button", () -> viewOf(feed, "feed_subscribe") != null
                && viewOf(feed, "feed_subscribe").findViewById(R.id.subscribe_tv).isShown());
        Jobs.tap(viewOf(feed, "feed_subscribe").findViewById(R.id.subscribe_tv));
        Jobs.idleUntil("the brand followed", () -> MiscEndpoints.subscriptionsOf(phone).contains("BRAND:Birch"));
        ViewFind.await(feed, "the button hidden", () -> !viewOf(feed, "feed_subscribe").findViewById(R.id.subscribe_tv).isShown());

        // Opens the mall page for "southmall"; its mall_subscribe button reads "Follow" until it
        // is tapped.
        Activity mall = Jobs.start(MallPagerActivity.class, MallPagerActivity.newIntent(RuntimeEnvironment.getApplication(), "southmall"));
        ViewFind.await(mall, "the mall's follow button", () -> viewOf(mall, "mall_subscribe") != null
                && "Follow".equals(((TextView) viewOf(mall, "mall_subscribe")).getText().toString()));
        Jobs.tap(viewOf(mall, "mall_subscribe"));
        // The mall's subscription key is not fixed here, so any entry with the MALL: prefix
        // counts.
        Jobs.idleUntil("the mall followed", () -> MiscEndpoints.subscriptionsOf(phone).stream().anyMatch(x -> x.startsWith("MALL:")));
        ViewFind.await(mall, "the button followed", () -> "Following".equals(((TextView) viewOf(mall, "mall_subscribe")).getText().toString()));
    }

    /** A refresh "mod" with an item's serial and a cid replaces that child in the item. */
    @Test
    public void refreshModReplacesTheChildOfTheItem() throws Exception {
        Intent intent = LightningActivity.createIntent(RuntimeEnvironment.getApplication(), "page_view/feed_detail", "GET", "Birch",
                "{\"feed_type\":\"BRAND\",\"feed_name\":\"Birch\"}", "test", null);
        Activity feed = HomeTabTest.open(intent);
        ViewFind.await(feed, "the feed's items", () -> feed.findViewById(R.id.main_recycler_view) != null
                && ((RecyclerView) feed.findViewById(R.id.main_recycler_view)).getAdapter().getItemCount() > 1);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.main_recycler_view);
        List<JSONObject> items = ((LightningRecyclerAdapter) list.getAdapter()).getItems();
        // put returns the same object, so item is the adapter's own second item, changed in place
        // to carry serial s1, and its first child gets cid c1.
        JSONObject item = items.get(1).put("serial", "s1");
        item.getJSONArray("children").getJSONObject(0).put("id", "c1");
        // Makes a separate copy of the child by round-tripping it through a string, so the
        // assertSame below proves the handler stored this object and not the original.
        JSONObject data = new JSONObject(item.getJSONArray("children").getJSONObject(0).toString());
        // The refresh event names the default recycler, the item by serial s1 and the child by cid
        // c1, and carries the replacement data.
        Lightning.create(feed).handleEvent(list, new JSONObject().put("refresh", new JSONObject().put("type", "mod")
                .put("is_def_recycler", true).put("serial", "s1").put("cid", "c1").put("data", data)));
        assertSame(data, items.get(1).getJSONArray("children").get(0));
    }

    /** A page of two lists, the first a two-column grid whose first row spans both columns: each list spans its own rows. */
    @Test
    public void gridSpansItsOwnRows() throws Exception {
        Activity page = HomeTabTest.open(LightningActivity.createIntent(RuntimeEnvironment.getApplication(), "page_view/home_header", "GET",
                "Home", null, "test", null));
        // The grid gets three rows, the first spanning both columns; the second list is linear
        // with one row.
        ViewGroup lists = twoLists(page, list("grid", "Wide", "Left", "Right"), list("linear", "Other"));
        RecyclerView grid = (RecyclerView) lists.getChildAt(0);
        // With two columns, the spanning first row is as wide as the grid and the next row half as
        // wide; the width is halved with integer division.
        assertEquals(grid.getWidth(), grid.getChildAt(0).getWidth());
        assertEquals(grid.getWidth() / 2, grid.getChildAt(1).getWidth());
    }

    /** Scrolling the first of two lists loads its next page into it, not into the list built after it. */
    @Test
    public void loadMoreFillsTheScrolledList() throws Exception {
        Activity page = HomeTabTest.open(LightningActivity.createIntent(RuntimeEnvironment.getApplication(), "page_view/home_header", "GET",
                "Home", null, "test", null));
        // Load-more request for the next page: GET home/category with category_id 3.
        JSONObject more = new JSONObject().put("path", "home/category").put("method", "GET")
                .put("options", new JSONObject().put("category_id", "3"));
        ViewGroup lists = twoLists(page, list("linear", "One", "Two", "Three", "Four").put("load_more", more), list("linear", "Other"));
        RecyclerView first = (RecyclerView) lists.getChildAt(0);
        RecyclerView second = (RecyclerView) lists.getChildAt(1);
        // Both lists start with 4 + 1 = 5 rows. Scrolling the first list 100px at a time continues
        // until the total exceeds 5, that is, until some page has arrived.
        Jobs.idleUntil("the next page", () -> {
            first.scrollBy(0, 100);
            return first.getAdapter().getItemCount() + second.getAdapter().getItemCount() > 5;
        });
        // The second list keeps its single row, and the first list has grown, so the new page went
        // into the scrolled list.
        assertEquals(1, second.getAdapter().getItemCount());
        assertTrue(first.getAdapter().getItemCount() > 4);
    }

    /** A template list of 100dp rows that show one text each; in a grid, the first row spans two columns. */
    private static JSONObject list(String layoutManager, String... rows) throws Exception {
        // Every row's text child is a copy of this template made by a string round trip, so
        // setting "text" on one row leaves the template unchanged.
        JSONObject size = new JSONObject().put("layout_width", "match_parent").put("layout_height", "wrap_content");
        JSONObject text = new JSONObject().put("view", "text").put("property", new JSONObject().put("id", "row_text"));
        // text.put also adds layout_params to the template itself before the loop copies it, so
        // every row's text carries match_parent width and wrap_content height.
        JSONObject layout = new JSONObject().put("view", "linear").put("view_type", 1).put("children", new JSONArray().put(text.put("layout_params", size)))
                .put("layout_params", new JSONObject().put("layout_width", "match_parent").put("layout_height", "100dp"));
        JSONArray items = new JSONArray();
        for (String row : rows) {
            // items.length() is 0 only before the first put, so only the first row gets span 2 and
            // the others span 1.
            items.put(new JSONObject().put("view_type", 1).put("span", items.length() == 0 ? 2 : 1)
                    .put("children", new JSONArray().put(new JSONObject(text.toString()).put("text", row))));
        }
        // Builds a recycler 200dp tall with the given layout manager and one layout, view_type 1,
        // 100dp tall. Every row uses that view_type, so only two rows fit before scrolling.
        return new JSONObject().put("view", "recycler").put("layout_manager", layoutManager).put("column_count", 2).put("vertical", true)
                .put("layout_params", new JSONObject().put("layout_width", "match_parent").put("layout_height", "200dp"))
                .put("layouts", new JSONArray().put(layout)).put("items", items);
    }

    /** Shows the two lists, one under the other, as the page's content. */
    private static ViewGroup twoLists(Activity page, JSONObject first, JSONObject second) throws Exception {
        // Inflates a vertical linear layout holding both lists through the page's Lightning, so
        // they are built the way a template page builds its views.
        ViewGroup lists = (ViewGroup) Lightning.create(page).inflateView(new JSONObject().put("view", "linear").put("orientation", "vertical")
                .put("layout_params", new JSONObject().put("layout_width", "match_parent").put("layout_height", "match_parent"))
                .put("children", new JSONArray().put(first).put(second)));
        // Replaces the page's content with the two lists; the idle below lets them lay out before
        // their widths are read.
        page.setContentView(lists);
        Jobs.idleFor(100);
        return lists;
    }

    private static View viewOf(Activity page, String id) {
        // Returns null when the id is not on the page yet, which the waits use as not loaded; link
        // instead fails at once.
        return page.findViewById(LightningHelper.positiveHash(id));
    }

    private static View link(Activity page, String id) {
        View v = page.findViewById(LightningHelper.positiveHash(id));
        assertNotNull("no " + id + " on the page", v);
        return v;
    }

    /** The screen is among those the page started since the last check (a scheme may start the home screen first). */
    private static Intent assertStarted(Activity from, String screen) throws Exception {
        // The pause lets a delayed start be recorded before the started intents are read.
        Jobs.idleFor(100);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started for " + screen, next);
        // Skips recorded starts until one matches the screen; if none matches, next ends as null
        // and the assertion fails.
        while (next != null && !screen.equals(next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(screen + " not started", next);
        // Drains the starts left over, so the next check sees only what its own action started.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // drop the rest
        }
        return next;
    }
}
