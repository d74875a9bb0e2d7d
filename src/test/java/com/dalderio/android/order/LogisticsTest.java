package com.dalderio.android.order;

import static org.junit.Assert.assertNotNull;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.backend.OrderEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(BackendTestRunner.class)
@Config(qualifiers = "h3000dp")
public class LogisticsTest {

    /** Job 49: the logistics of a shipped order show its parcel and the history up to the shipping. */
    @Test
    public void shippedOrderShowsItsHistory() throws Exception {
        String id = OrderFixture.placeOrder("1002", "1002-l");
        OrderEndpoints.markPaid(ShopBackend.shared(), id);
        OrderEndpoints.markShipped(ShopBackend.shared(), id);
        LogisticsStatusActivity activity = Jobs.start(LogisticsStatusActivity.class,
                LogisticsStatusActivity.createIntent(RuntimeEnvironment.getApplication(), id));
        Jobs.idleUntil("logistics history", () -> Screen.text(activity, "left the mall's warehouse") != null);
        assertNotNull(Screen.all(activity), Screen.text(activity, "Silk dress"));
    }
}
