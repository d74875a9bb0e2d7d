package com.dalderio.android.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.order.Screen;
import com.dalderio.android.search.ViewFind;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(BackendTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BrandPageTest {

    /** A brand page shows the brand from /brand/{brand} and its items from the brand_detail template, all of more than a page on scrolling. */
    @Test
    public void brandPageShowsBrandAndItsItems() throws Exception {
        Jobs.addAPageOfItems();
        try {
            BrandPagerActivity activity = Jobs.start(BrandPagerActivity.class,
                    BrandPagerActivity.createIntent(RuntimeEnvironment.getApplication(), "Aster"));
            ViewFind.await(activity, "the brand and its items", () -> ViewFind.text(ViewFind.root(activity), "Aster: Plain clothes") != null
                    && ViewFind.text(ViewFind.root(activity), "Canvas sneakers") != null);
            RecyclerView feed = Screen.first(ViewFind.root(activity), RecyclerView.class);
            ViewFind.await(activity, "the brand's last item", () -> {
                Screen.dragUp(feed, 100, 400, 0);
                return ViewFind.text(ViewFind.root(activity), "Wool sneakers 20") != null;
            });
            // the screen's own title bar is the only one, and its back leaves the page (the header back in view)
            assertNull(activity.mViewPager.findViewById(com.dalderio.android.R.id.toolbar));
            activity.mAppBarLayout.setExpanded(true, false);
            java.util.ArrayList<View> back = new java.util.ArrayList<>();
            activity.mToolbar.findViewsWithText(back, activity.getString(com.dalderio.android.R.string.back), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            Jobs.tap(back.get(0));
            assertTrue(activity.isFinishing());
        } finally {
            Jobs.removeThePageOfItems();
        }
    }

    /** A brand page on a 360x640dp screen: the pager has the screen's height, and the header scrolls away when the items are dragged up. */
    @Test
    public void brandHeaderScrollsAwayOnSmallScreen() throws Exception {
        BrandPagerActivity activity = Jobs.start(BrandPagerActivity.class,
                BrandPagerActivity.createIntent(RuntimeEnvironment.getApplication(), "Aster"));
        ViewFind.await(activity, "the brand's items", () -> ViewFind.text(ViewFind.root(activity), "Canvas sneakers") != null);
        View screen = (View) activity.mViewPager.getParent();
        assertEquals(screen.getHeight(), activity.mViewPager.getHeight());
        RecyclerView feed = Screen.first(activity.mViewPager, RecyclerView.class);
        Screen.dragUp(feed, 100, 10, -1000);
        Jobs.idleUntil("the header to leave", () -> activity.mAppBarLayout.getBottom() <= 0);
        int[] at = new int[2];
        ViewFind.text(ViewFind.root(activity), "Canvas sneakers").getLocationInWindow(at);
        assertTrue("the item is on screen at " + at[1], at[1] < ViewFind.root(activity).getHeight());
    }
}
