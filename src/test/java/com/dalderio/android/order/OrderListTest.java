/*
 * Checks that an order placed with OrderFixture shows on the unpaid tab of OrdersPagerActivity and
 * can be deleted from its row. The test places the order, starts the activity, gets the unpaid
 * tab's fragment through tab() and waits for the order's row to load. It then checks the tab
 * titles and the layout, taps the row's delete text and confirms the dialog. Last, it waits first
 * for the backend to record the deletion and then for the row to leave the tab.
 */
package com.dalderio.android.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.order.data.OrderAPI;
import com.dalderio.backend.OrderEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(BackendTestRunner.class)
public class OrderListTest {

    /**
     * A new order shows on the unpaid tab (the first), whose title names it, and deleting it there removes it
     * from the backend and the tab.
     */
    @Test
    public void unpaidOrderIsListedAndDeleted() throws Exception {
        String id = OrderFixture.placeOrder("1001", "1001-s");
        // The list shows the id without its first character, so for an id "o42" the text searched
        // for is "number 42".
        String number = "number " + id.substring(1);
        OrdersPagerActivity activity = Jobs.start(OrdersPagerActivity.class);
        View unpaidTab = tab(activity, OrderAPI.OrderStatus.unpaid).getView();
        // Only views that are VISIBLE count as shown, so the wait ends once the fragment has
        // loaded the order and laid out its row.
        Jobs.idleUntil("order " + id + " listed", () -> Screen.text(unpaidTab, number) != null);
        // Tabs are looked up by the enum ordinal, so this relies on tab positions following the
        // order of OrderStatus; only the start of the unpaid title is checked.
        String unpaidTitle = String.valueOf(activity.mTabLayout.getTabAt(OrderAPI.OrderStatus.unpaid.ordinal()).getText());
        assertTrue(unpaidTitle, unpaidTitle.startsWith("Unpaid"));
        assertEquals("All", String.valueOf(activity.mTabLayout.getTabAt(OrderAPI.OrderStatus.all.ordinal()).getText()));
        // the toolbar is on top, the tabs under it, and the tab's orders take the rest of the screen
        Screen.assertTakesTheRest(activity, activity.mTabLayout, unpaidTab.findViewById(R.id.refresh), null);

        // Climbs from the matched text to the RecyclerView's direct child, so the search for
        // delete stays inside this order's row.
        View row = Screen.rowOf(Screen.text(unpaidTab, number), RecyclerView.class);
        TextView delete = Screen.text(row, "Order list delete");
        assertNotNull(Screen.all(row), delete);
        Jobs.tap(delete);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Jobs.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Deletion is asynchronous: the backend state is checked first, then the list refresh.
        Jobs.idleUntil("order deleted", () -> "deleted".equals(OrderEndpoints.orderState(ShopBackend.shared(), id)));
        Jobs.idleUntil("order gone from the tab", () -> Screen.text(unpaidTab, number) == null);
    }

    /**
     * Only fragments already added to the activity's fragment manager are searched; if none has
     * the status, this throws AssertionError rather than returning null.
     */
    static OrderListFragment tab(OrdersPagerActivity activity, OrderAPI.OrderStatus status) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && ((OrderListFragment) f).status == status) {
                return (OrderListFragment) f;
            }
        }
        throw new AssertionError("no tab " + status);
    }
}
