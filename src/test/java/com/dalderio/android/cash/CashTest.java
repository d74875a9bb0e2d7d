package com.dalderio.android.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.order.OrderFixture;
import com.dalderio.android.order.Screen;
import com.dalderio.backend.ShopBackend;
import com.dalderio.backend.WalletEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class CashTest {

    /** The cash screen lists the rewarded share; its row opens the orders it brought, the toolbar the trade history. */
    @Test
    public void cashLogLeadsToSourceAndTradeHistory() throws Exception {
        Jobs.signIn();
        CashActivity activity = Jobs.start(CashActivity.class);
        // the row on the earned page that the screen opens on (the "all" page lists it too, and may list it first)
        String earnedPage = "android:switcher:" + R.id.pager + ":0";
        Jobs.idleUntil("cash log on the earned page", () -> activity.getSupportFragmentManager().findFragmentByTag(earnedPage) != null
                && Screen.withTag(activity.getSupportFragmentManager().findFragmentByTag(earnedPage).getView(), "sl1") != null);
        View earned = activity.getSupportFragmentManager().findFragmentByTag(earnedPage).getView();
        Jobs.tap(Screen.withTag(earned, "sl1"));
        Intent source = shadowOf(activity).getNextStartedActivity();
        assertEquals(CashSourceActivity.class.getName(), source.getComponent().getClassName());
        CashSourceActivity sourceScreen = Jobs.start(CashSourceActivity.class, source);
        Jobs.idleUntil("orders of the share", () -> Screen.text(sourceScreen, "Order 1") != null);

        Jobs.tap(activity.findViewById(android.R.id.text1));
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(CashListActivity.class.getName(), list.getComponent().getClassName());
        CashListActivity listScreen = Jobs.start(CashListActivity.class, list);
        Jobs.idleUntil("trade history", () -> Screen.text(listScreen, "Shared: Linen shirt") != null);
        // the toolbar is on top and the trade list takes the rest of the screen
        Rect rows = new Rect();
        listScreen.findViewById(R.id.list).getGlobalVisibleRect(rows);
        assertEquals(rows.toString(), listScreen.findViewById(R.id.toolbar).getBottom(), rows.top);
        assertEquals(rows.toString(), listScreen.getWindow().getDecorView().getHeight(), rows.bottom);

        // the cash record screen has no caller; started directly it shows its pages
        CashRecordActivity record = Jobs.start(CashRecordActivity.class);
        assertEquals(false, record.isFinishing());
        assertEquals(true, record.mViewPager.getAdapter().getCount() > 0);
        assertEquals(record.mViewPager.getAdapter().getCount(), record.mTabsLayout.getTabCount());
    }

    /** The "all" tab switches the list to every cash change, one record high a row. */
    @Test
    public void allTabListsEveryCashChange() throws Exception {
        String phone = OrderFixture.signUpFresh();
        WalletEndpoints.giveCash(ShopBackend.shared(), phone, 20, "Refund of an order");
        CashActivity activity = Jobs.start(CashActivity.class);
        Jobs.tap(activity.findViewById(com.dalderio.android.R.id.tab_cash_all));
        Jobs.idleUntil("all cash changes", () -> Screen.text(activity, "Refund of an order") != null
                && Screen.text(activity, "Refund of an order").isShown());
        View row = Screen.rowOf(Screen.text(activity, "Refund of an order"), RecyclerView.class);
        assertTrue(row.getHeight() + " of " + ((View) row.getParent()).getHeight(), row.getHeight() < ((View) row.getParent()).getHeight());
    }
}
