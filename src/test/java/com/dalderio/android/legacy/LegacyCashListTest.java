/*
 * Checks the legacy cash list against the backend. After a sign-in it waits for the list's adapter
 * to hold rows and confirms that a cash-log request was sent. It then taps "Cash all", which must
 * move the pager to its second page.
 */
package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.CashListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class LegacyCashListTest {

    /** The legacy cash list shows the signed-in user's rewarded shares from the backend's cash log; "Cash all" turns to all. */
    @Test
    public void cashListActivity_listsCashLog() throws Exception {
        Jobs.signIn();
        CashListActivity activity = Jobs.start(CashListActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv);
        // The adapter can be set before the backend answers, so both a null adapter and an empty
        // one are waited out.
        Jobs.idleUntil("cash log", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(LegacyAccountTest.logHas("/ios/v1/user/cash/"));
        assertNull("the current trade list, which stays empty here, isn't shown", activity.findViewById(R.id.list));

        Jobs.tap(activity.findViewById(R.id.cash_all));
        Jobs.idleFor(100);
        // Index 1 is the pager page that "Cash all" selects; 100 ms of idling lets the page change
        // settle first.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }
}
