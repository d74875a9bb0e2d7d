package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.HomeActivity;
import com.dalderio.android.fragment.item.IndexTimelineFragment;
import com.dalderio.android.itemshow.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(BackendTestRunner.class)
public class LegacyHomeTest {

    /** The legacy home builds its tabs from the navigation (home, the categories, brands) and its home tab lists the timeline. */
    @Test
    public void homeActivity_showsNavigationTabsAndTimeline() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        android.app.Dialog coupon = org.robolectric.shadows.ShadowDialog.getLatestDialog(); // the coupon notice of a first start
        Jobs.tap(((android.view.ViewGroup) coupon.findViewById(android.R.id.custom)).getChildAt(0)); // its picture closes it
        assertFalse(coupon.isShowing());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        Jobs.idleUntil("navigation tabs", () -> pager.getAdapter() != null);
        // seed: three categories, between the home tab and the brands tab
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Women", String.valueOf(pager.getAdapter().getPageTitle(1)));
        Jobs.idleUntil("timeline rows", () -> timelineRows(activity) > 0);
        assertTrue(LegacyAccountTest.logHas("GET /ios/v1/timeline"));
        // the tabs cancel their requests and the banner timer as the screen goes, so nothing reaches the next test
        controller.pause().stop().destroy();
    }

    /** The home's brand-boards image opens the brand sales (the backend's sale boards); a sale lists its board's items. */
    @Test
    public void homeActivity_brandBoardsImageOpensSalesAndTheirItems() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        Jobs.idleUntil("header images", () -> Screens.afterTick(() -> activity.findViewById(R.id.image_timeline_brand_entry) != null
                && activity.findViewById(R.id.image_timeline_brand_entry).hasOnClickListeners()
                && ((android.widget.ImageView) activity.findViewById(R.id.image_timeline_brand_entry)).getDrawable() != null));
        Jobs.tap(activity.findViewById(R.id.image_timeline_brand_entry));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        controller.pause().stop().destroy();
        ActivityController<FragmentActivity> sales = Robolectric.buildActivity(FragmentActivity.class, intent).setup();
        RecyclerView list = (RecyclerView) sales.get().findViewById(R.id.recycler_view);
        Jobs.idleUntil("brand sales", () -> list.getAdapter() != null && list.getChildCount() > 0);
        // seed: two sale boards
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Summer picks", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertTrue(LegacyAccountTest.logHas("GET /ios/v1/board/brands"));
        Jobs.tap(list.getChildAt(0));
        ActivityController<FragmentActivity> sale = Robolectric.buildActivity(FragmentActivity.class,
                shadowOf(sales.get()).getNextStartedActivity()).setup();
        AdapterView<?> items = (AdapterView<?>) sale.get().findViewById(R.id.fall);
        // the sale's header row, then the board's items
        Jobs.idleUntil("sale items", () -> items.getAdapter() != null && items.getAdapter().getCount() > 1);
        // seed: "Summer picks" holds two items
        assertEquals(3, items.getAdapter().getCount());
        assertTrue(LegacyAccountTest.logHas("GET /ios/v1/board/bd1"));
        sales.pause().stop().destroy();
        sale.pause().stop().destroy();
    }

    static int timelineRows(HomeActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexTimelineFragment && f.getView() != null) {
                ListView list = (ListView) f.getView().findViewById(android.R.id.list);
                return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
            }
        }
        return 0;
    }
}
