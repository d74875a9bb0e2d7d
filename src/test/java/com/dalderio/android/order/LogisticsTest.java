package com.dalderio.android.order;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.backend.OrderEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class LogisticsTest {

    /**
     * The logistics of a shipped order from two malls show the first parcel and its history up to the
     * shipping; the second package's tab shows the second parcel.
     */
    @Test
    public void shippedOrderShowsItsHistory() throws Exception {
        String id = OrderFixture.placeOrder(new String[]{"1001", "1001-s"}, new String[]{"1002", "1002-l"});
        OrderEndpoints.markPaid(ShopBackend.shared(), id);
        OrderEndpoints.markShipped(ShopBackend.shared(), id);
        LogisticsStatusActivity activity = Jobs.start(LogisticsStatusActivity.class,
                LogisticsStatusActivity.createIntent(RuntimeEnvironment.getApplication(), id));
        Jobs.idleUntil("first parcel", () -> Screen.text(activity, "Linen shirt") != null);
        Screen.assertTakesTheRest(activity, activity.mTabLayout, activity.mViewPager, null);
        RecyclerView page = (RecyclerView) Screen.rowOf(Screen.text(activity, "Linen shirt"), RecyclerView.class).getParent();
        page.scrollToPosition(page.getAdapter().getItemCount() - 1);
        Jobs.idleUntil("logistics history", () -> Screen.text(page, "left the mall's warehouse") != null);

        Jobs.tap(activity.mTabLayout.getSlidingTabStrip().getChildAt(1));
        assertEquals(1, activity.mViewPager.getCurrentItem());
        // the current page is the one that holds the second parcel
        View page2 = Screen.rowOf(Screen.text(activity, "Silk dress"), ViewPager.class);
        assertEquals(activity.mViewPager.getWidth(), page2.getLeft());
    }
}
