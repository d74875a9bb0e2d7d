package com.dalderio.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.order.OrderFixture;
import com.dalderio.android.search.ViewFind;
import com.dalderio.android.widget.MomosoProgressDialog;
import com.dalderio.backend.MiscEndpoints;
import com.dalderio.backend.ShopBackend;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(BackendTestRunner.class)
public class CategoryFeedTest {

    /**
     * The home tabs' category tab is the category feed: its header from page_view/category, its items from
     * home/category. The header's brand button (the "subscribe" widget) follows the brand.
     */
    @Test
    public void categoryFeedShowsTheCategorysItems() throws Exception {
        String phone = OrderFixture.signUpFresh();
        MainActivity main = Jobs.start(MainActivity.class);
        ViewFind.await(main, "the home tabs", () -> find(main.getSupportFragmentManager(), HomeTabFragment.class) != null
                && ((HomeTabFragment) find(main.getSupportFragmentManager(), HomeTabFragment.class)).mPager.getAdapter() != null
                && ((HomeTabFragment) find(main.getSupportFragmentManager(), HomeTabFragment.class)).mPager.getAdapter().getCount() > 1);
        HomeTabFragment home = (HomeTabFragment) find(main.getSupportFragmentManager(), HomeTabFragment.class);
        assertEquals("Women", String.valueOf(home.mPager.getAdapter().getPageTitle(1)));
        Jobs.tap(((ViewGroup) home.mTabs.getChildAt(0)).getChildAt(1));
        com.dalderio.android.itemshow.Screens.settle(home.mPager); // the tab's page slides in

        ViewFind.await(main, "the category's items", () -> {
            Fragment feed = find(main.getSupportFragmentManager(), NavigationCategoryFragment.class);
            return feed != null && feed.getView() != null && ViewFind.text(feed.getView(), "Women") != null
                    && ViewFind.text(feed.getView(), "Silk dress") != null;
        });
        assertNull(ViewFind.text(find(main.getSupportFragmentManager(), NavigationCategoryFragment.class).getView(), "Linen shirt"));

        View feed = find(main.getSupportFragmentManager(), NavigationCategoryFragment.class).getView();
        Jobs.tap(ViewFind.text(feed, "Follow Birch"));
        Jobs.idleUntil("the brand followed", () -> MiscEndpoints.subscriptionsOf(phone).contains("BRAND:Birch"));
        ViewFind.await(main, "the button followed", () -> ViewFind.text(feed, "Following Birch") != null);
    }

    /** A category without items ends its loading: the spinner shown for the feed is gone once the empty page is in. */
    @Test
    public void emptyCategoryHidesTheSpinner() throws Exception {
        // the backend's Gson classes are the app loader's, so its state is reached by reflection
        Object state = ShopBackend.class.getField("state").get(ShopBackend.shared());
        Object categories = state.getClass().getMethod("getAsJsonArray", String.class).invoke(state, "categories");
        Object shoes = categories.getClass().getMethod("get", int.class).invoke(categories, 2);
        Method setId = shoes.getClass().getMethod("addProperty", String.class, Number.class);
        setId.invoke(shoes, "id", 9); // the Shoes tab stays, but the Canvas sneakers (category 3) are no longer in it
        try {
            MainActivity main = Jobs.start(MainActivity.class);
            ViewFind.await(main, "the home tabs", () -> find(main.getSupportFragmentManager(), HomeTabFragment.class) != null
                    && ((HomeTabFragment) find(main.getSupportFragmentManager(), HomeTabFragment.class)).mPager.getAdapter() != null
                    && ((HomeTabFragment) find(main.getSupportFragmentManager(), HomeTabFragment.class)).mPager.getAdapter().getCount() > 1);
            HomeTabFragment home = (HomeTabFragment) find(main.getSupportFragmentManager(), HomeTabFragment.class);
            int calls = ShopBackend.shared().log.size();
            Jobs.tap(((ViewGroup) home.mTabs.getChildAt(0)).getChildAt(3)); // not next to the first tab, so it loads as the shown tab
            com.dalderio.android.itemshow.Screens.settle(home.mPager);
            Jobs.idleUntil("the empty page", () -> ShopBackend.shared().log.stream().skip(calls).anyMatch(c -> c.contains("/home/category")));
            Jobs.settle();
            assertTrue(ShadowDialog.getLatestDialog() instanceof MomosoProgressDialog);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            setId.invoke(shoes, "id", 3);
        }
    }

    /**
     * A pull whose header answers while the next page is still loading shows the first page again: the next page's late
     * answer does not replace the list.
     */
    @Test
    public void reloadDuringTheNextPageShowsTheFirstPage() throws Exception {
        Jobs.addAPageOfItems(); // the Shoes tab then holds more than a page
        try {
            NavigationCategoryFragment feed = shoes();
            Jobs.idleUntil("the first page", () -> feed.adapter.getItems() != null && feed.adapter.getItems().length() > 10);
            int firstPage = feed.adapter.getItems().length();
            String first = feed.adapter.getItems().getJSONObject(0).getString("id");
            NavigationCategoryPresenter presenter = (NavigationCategoryPresenter) feed.presenter;
            for (int i = 0; i < 50 && !presenter.loading; i++) {
                feed.mRecyclerView.scrollBy(0, 300);
            }
            assertTrue(presenter.loading); // the next page is asked for
            new NavigationCategoryPresenter$1(presenter).success(presenter.header, null); // a pull's header answers first
            Jobs.settle();
            assertEquals(firstPage, feed.adapter.getItems().length());
            assertEquals(first, feed.adapter.getItems().getJSONObject(0).getString("id"));
        } finally {
            Jobs.removeThePageOfItems();
        }
    }

    /** A category whose header fails ends its loading: the dialog and the spinner are gone, so the user can pull again. */
    @Test
    public void failedHeaderHidesTheSpinner() throws Exception {
        ShopBackend.shared().failingPaths.add("/page_view/category");
        try {
            NavigationCategoryFragment feed = shoes();
            Jobs.settle();
            assertTrue(ShadowDialog.getLatestDialog() instanceof MomosoProgressDialog);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(feed.mRefresh.isRefreshing());
        } finally {
            ShopBackend.shared().failingPaths.remove("/page_view/category");
        }
    }

    /** Opens the home tabs' Shoes tab, not next to the first tab, so it loads as the shown tab. */
    private static NavigationCategoryFragment shoes() throws Exception {
        MainActivity main = Jobs.start(MainActivity.class);
        ViewFind.await(main, "the home tabs", () -> find(main.getSupportFragmentManager(), HomeTabFragment.class) != null
                && ((HomeTabFragment) find(main.getSupportFragmentManager(), HomeTabFragment.class)).mPager.getAdapter() != null
                && ((HomeTabFragment) find(main.getSupportFragmentManager(), HomeTabFragment.class)).mPager.getAdapter().getCount() > 3);
        HomeTabFragment home = (HomeTabFragment) find(main.getSupportFragmentManager(), HomeTabFragment.class);
        Jobs.tap(((ViewGroup) home.mTabs.getChildAt(0)).getChildAt(3));
        com.dalderio.android.itemshow.Screens.settle(home.mPager);
        Jobs.idleUntil("the Shoes tab", () -> home.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NavigationCategoryFragment && f.getUserVisibleHint() && f.getView() != null));
        return (NavigationCategoryFragment) home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NavigationCategoryFragment && f.getUserVisibleHint()).findFirst().get();
    }

    static Fragment find(FragmentManager fm, Class<?> type) {
        if (fm.getFragments() == null) {
            return null;
        }
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            if (type.isInstance(f)) return f;
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }
}
