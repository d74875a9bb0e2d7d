/*
 * Drives an order through to shipped and checks the logistics screen's pages, history, tab
 * switching and address dialog. Backend state is built first (sign-in with two cart entries, then
 * place, pay and ship), and only then is the activity started with the order id. Jobs.idleUntil
 * waits wherever content loads asynchronously. A recursive helper finds the first ListView inside
 * the pager so the test can scroll down to the history rows.
 */
package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.widget.SlidingTabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.LogisticsStatusActivity;
import com.dalderio.android.cart.Shopper;
import com.dalderio.android.item.ViewText;
import com.dalderio.backend.CheckoutEndpoints;
import com.dalderio.backend.OrderEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(BackendTestRunner.class)
public class LegacyLogisticsStatusTest {

    /** The legacy logistics screen shows one page per mall order of a shipped order, with its entries and history, and where it goes. */
    @Test
    public void logisticsStatusActivity_showsTheOrdersLogistics() throws Exception {
        // The page count of two asserted below rests on these two cart entries.
        String me = Shopper.signInNew("1001-s", "1002-s");
        String orderId = CheckoutEndpoints.placeOrder(ShopBackend.shared(), me);
        OrderEndpoints.markPaid(ShopBackend.shared(), orderId);
        OrderEndpoints.markShipped(ShopBackend.shared(), orderId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsStatusActivity.class).putExtra("id", orderId);
        LogisticsStatusActivity activity = Jobs.start(LogisticsStatusActivity.class, intent);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        Jobs.idleUntil("logistics pages", () -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        Jobs.idleUntil("first page's entry", () -> ViewText.shows(activity, "Linen shirt"));
        // the history rows follow the entry and the timeline
        ListView list = find(pager);
        // Selecting the last adapter position scrolls the list, so the history rows, which come
        // after the entry and the timeline, get bound and can be found by their text.
        list.setSelection(list.getAdapter().getCount() - 1);
        Jobs.idleUntil("its history", () -> ViewText.shows(activity, "The parcel left the mall's warehouse"));
        // the second mall order's tab takes a tap and turns the page
        Jobs.tap(((SlidingTabLayout) activity.findViewById(R.id.indicator)).getSlidingTabStrip().getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        // the address action shows where the order goes
        shadowOf(activity).clickMenuItem(android.R.id.icon);
        assertNotNull(ViewText.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Dora"));
    }

    /**
     * Depth-first search that returns the view itself if it is a ListView, otherwise the first
     * ListView among its children in child order, or null when there is none. For a leaf that is
     * not a ViewGroup, the loop condition fails at once and the method returns null.
     */
    static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = find(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
