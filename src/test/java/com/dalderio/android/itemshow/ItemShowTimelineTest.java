package com.dalderio.android.itemshow;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.cart.Shopper;
import com.dalderio.android.item.ViewText;
import com.dalderio.android.main.MainActivity;
import com.dalderio.android.order.Screen;
import com.dalderio.android.search.ViewFind;
import com.dalderio.backend.CommunityEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The show home opens on the picked timeline, which lists the well-chosen shows; a swipe or a tap on a tab
 * opens the following timeline and my page, each with its shows.
 */
@RunWith(BackendTestRunner.class)
public class ItemShowTimelineTest {

    @Test
    public void pickedFollowingAndMyPageOpenBySwipeAndTap() throws Exception {
        String me = Shopper.signInNew();
        String mine = "My look " + System.nanoTime();
        CommunityEndpoints.addShow(me, mine);
        ItemShowHomeActivity screen = Jobs.start(ItemShowHomeActivity.class);
        Jobs.idleUntil("the picked timeline", () -> Screens.shows(screen, "Linen all day"));
        ItemShowHomeFragment home = (ItemShowHomeFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);

        home.viewPager.beginFakeDrag();
        home.viewPager.fakeDragBy(-0.6f * home.viewPager.getWidth());
        home.viewPager.endFakeDrag();
        Jobs.idleUntil("the following timeline", () -> pageShows(home, 1, mine));
        Jobs.tap(home.tabs[2]);
        Jobs.idleUntil("my page", () -> pageShows(home, 2, mine));
    }

    /**
     * On a 360x640dp screen the main screen's Shows tab shows the picked shows under its toolbar, and none of the older
     * Shows home's views; signed out, its camera asks to sign in.
     */
    @Test
    public void showsTabShowsPickedShowsOnAPhone() throws Exception {
        MainActivity main = Jobs.start(MainActivity.class);
        Jobs.tap(main.findViewById(R.id.main_tab_item_show));
        ViewFind.await(main, "a picked show's row on screen", () -> {
            TextView show = ViewFind.text(ViewFind.root(main), "Linen all day");
            return show != null && Screen.rowOf(show, RecyclerView.class).getGlobalVisibleRect(new Rect());
        });
        org.junit.Assert.assertNull(main.findViewById(R.id.home_tab));
        // the toolbar with the tabs and the camera floats over the pager, which gets the tab's whole height
        ItemShowHomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            home = f instanceof ItemShowHomeFragment ? (ItemShowHomeFragment) f : home;
        }
        org.junit.Assert.assertEquals(home.getView().getHeight(), home.viewPager.getHeight());
        org.junit.Assert.assertEquals(com.dalderio.android.order.Screen.top(home.viewPager), com.dalderio.android.order.Screen.top(home.toolbar));
        Jobs.tap(home.getView().findViewById(R.id.view_item_show_home_fragment_4));
        org.junit.Assert.assertEquals(com.dalderio.android.account.SignInActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A follow that fails turns the author's button back to "follow", as the author is not followed. */
    @Test
    public void failedFollowTurnsTheButtonBack() throws Exception {
        Shopper.signInNew();
        ItemShowHomeActivity screen = Jobs.start(ItemShowHomeActivity.class);
        Jobs.idleUntil("the picked timeline", () -> Screens.shows(screen, "Linen all day"));
        android.view.View row = Screen.rowOf(Screen.text(screen, "Linen all day"), RecyclerView.class);
        TextView follow = (TextView) row.findViewById(R.id.follow);
        org.junit.Assert.assertEquals(screen.getString(R.string.follow), follow.getText().toString());
        String path = "/user/follow/" + ((com.dalderio.android.itemshow.data.ItemShow) row.findViewById(R.id.comment).getTag()).author.uId;
        com.dalderio.backend.ShopBackend.shared().failingPaths.add(path);
        try {
            Jobs.tap(follow);
            Jobs.idleUntil("the follow call", () -> Screens.requested("GET /ios/v1" + path));
            Jobs.idleFor(300);
        } finally {
            com.dalderio.backend.ShopBackend.shared().failingPaths.remove(path);
        }
        org.junit.Assert.assertEquals(screen.getString(R.string.follow), follow.getText().toString());
    }

    /** A tap on a show's text opens the show's detail. */
    @Test
    public void aTapOnAShowsTextOpensItsDetail() throws Exception {
        ItemShowHomeActivity screen = Jobs.start(ItemShowHomeActivity.class);
        Jobs.idleUntil("the picked timeline", () -> Screens.shows(screen, "Linen all day"));
        android.view.View row = Screen.rowOf(Screen.text(screen, "Linen all day"), RecyclerView.class);
        Jobs.tap(row.findViewById(R.id.content_container));
        android.content.Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no screen opened", next);
        org.junit.Assert.assertEquals(com.dalderio.android.itemshow.detail.ItemShowDetailActivity.class.getName(),
                next.getComponent().getClassName());
    }

    /** Whether the pager is on this page, its tab is checked, and the page shows the text (laid out at a phone's size). */
    private static boolean pageShows(ItemShowHomeFragment home, int page, String text) {
        Screens.texts(home.getActivity());
        Fragment shown = (Fragment) home.viewPager.getAdapter().instantiateItem(home.viewPager, page);
        return home.viewPager.getCurrentItem() == page && home.tabs[page].isChecked()
                && shown.getView() != null && ViewText.find(shown.getView(), text) != null;
    }
}
