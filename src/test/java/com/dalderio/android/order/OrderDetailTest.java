/*
 * Robolectric tests of an order's detail screen against the shared backend: changing an unpaid
 * order's address, and confirming receipt of a paid order before hiding it. Each test builds its
 * order through OrderFixture and OrderEndpoints and opens the detail with a status that matches
 * the backend state. The tests wait on backend fields, not only on the screen, because the
 * screen's actions reach the server asynchronously. Started activities are checked from recorded
 * intents, and the test starts any follow-on screen from those intents.
 */
package com.dalderio.android.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.address.AddressManagementActivity;
import com.dalderio.backend.CheckoutEndpoints;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import com.dalderio.android.order.data.OrderAPI;
import com.dalderio.android.web.MomosoWebActivity;
import com.dalderio.backend.OrderEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(BackendTestRunner.class)
public class OrderDetailTest {

    /** An unpaid order's address row opens the address list to pick from; the chosen address goes to the order. */
    @Test
    public void changeAddressOfUnpaidOrder() throws Exception {
        String id = OrderFixture.placeOrder("1003", "1003-40");
        // The nano time makes the street unique, so matching it in the list and on the order
        // cannot pick up an address from another run.
        String street = "9 Garden Street " + System.nanoTime();
        // The returned id identifies the row to pick below.
        String addrId = CheckoutEndpoints.addAddress(ShopBackend.shared(), "u1", "Cleo", street);
        OrderDetailActivity activity = Jobs.start(OrderDetailActivity.class,
                OrderDetailActivity.newIntent(RuntimeEnvironment.getApplication(), id, OrderAPI.OrderStatus.unpaid));
        Jobs.idleUntil("order detail", () -> Screen.text(activity, "1 Century Avenue") != null);
        // The order starts with 1 Century Avenue; tapping that row is what opens the address list.
        Jobs.tap(Screen.rowOf(Screen.text(activity, "1 Century Avenue"), RecyclerView.class));
        // Peeking leaves the intent queued, so the next line can take it.
        Jobs.idleUntil("address list opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressManagementActivity.class.getName(), next.getComponent().getClassName());

        AddressManagementActivity select = Jobs.start(AddressManagementActivity.class, next);
        Jobs.idleUntil("addresses shown", () -> Screen.text(select, street) != null);
        // The error layout must be gone, so the rows shown are real addresses and not an error
        // state.
        assertEquals(View.GONE, select.findViewById(com.dalderio.android.R.id.error_layout).getVisibility());
        ListView list = (ListView) select.findViewById(android.R.id.list);
        assertTrue(Screen.all(select), list.isShown());
        // Every row is scanned and only the row whose id matches is clicked; with no match,
        // nothing is clicked and the wait below is never met.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (addrId.equals(((com.dalderio.android.address.data.Address) list.getAdapter().getItem(i)).id)) {
                list.performItemClick(null, i, i);
            }
        }
        // The street and receiver are read from the order on the backend, which shows the chosen
        // address was applied to the order and not only displayed.
        Jobs.idleUntil("order carries the chosen address",
                () -> street.equals(OrderEndpoints.orderAddressField(ShopBackend.shared(), id, "street")));
        assertEquals("Cleo", OrderEndpoints.orderAddressField(ShopBackend.shared(), id, "receiver"));
        // The detail must then redraw with the new street.
        Jobs.idleUntil("detail shows it", () -> Screen.text(activity, street) != null);
    }

    /**
     * The detail of a paid order opens the help page, and offers receipt per mall order; confirming it marks
     * the order received, which the menu can then hide.
     */
    @Test
    public void confirmReceiptOfPaidOrder() throws Exception {
        String id = OrderFixture.placeOrder("1003", "1003-40");
        OrderEndpoints.markPaid(ShopBackend.shared(), id);
        OrderDetailActivity activity = Jobs.start(OrderDetailActivity.class,
                OrderDetailActivity.newIntent(RuntimeEnvironment.getApplication(), id, OrderAPI.OrderStatus.processing));
        // The confirm action appearing marks the paid order's detail as loaded.
        Jobs.idleUntil("order detail", () -> Screen.text(activity, "Confirm receive") != null);
        assertNotNull(Screen.all(activity), Screen.text(activity, "Canvas sneakers"));
        // the details take the height between the toolbar and the red-packet row
        Screen.assertTakesTheRest(activity, activity.findViewById(R.id.toolbar), activity.mRecyclerView, activity.mHongbaoRow);
        // The test scrolls to the last row and taps its help entry; the opened URL must end with
        // the help panel fragment.
        Jobs.tap(Screen.scrollTo(activity, activity.mRecyclerView, activity.mRecyclerView.getAdapter().getItemCount() - 1, "Order help"));
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(MomosoWebActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra(MomosoWebActivity.EXTRA_URL), help.getStringExtra(MomosoWebActivity.EXTRA_URL).endsWith("#help_panel"));

        // Back at the first row, the confirm action opens an alert dialog, whose positive button
        // confirms.
        Jobs.tap(Screen.scrollTo(activity, activity.mRecyclerView, 0, "Confirm receive"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Jobs.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Jobs.idleUntil("receipt confirmed", () -> "received".equals(OrderEndpoints.orderState(ShopBackend.shared(), id)));
        // After the backend reports the order received, the screen goes on to start the item
        // review.
        Jobs.idleUntil("review screen opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Screen.all(activity), "com.dalderio.android.item.ItemCommentActivity", next.getComponent().getClassName());

        // a received order's menu deletes it from the list: the order is hidden
        OrderDetailActivity received = Jobs.start(OrderDetailActivity.class,
                OrderDetailActivity.newIntent(RuntimeEnvironment.getApplication(), id, OrderAPI.OrderStatus.received));
        Jobs.idleUntil("received order detail", () -> Screen.text(received, "Canvas sneakers") != null);
        Jobs.tap(received.findViewById(android.R.id.icon));
        // The status menu's handler is called directly with position 0 on a new popup, as a tap on
        // the menu's first entry would.
        received.onStatusMenuItemClick(new ListPopupWindow(received), null, null, 0, 0);
        Jobs.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming moves the order to hidden on the backend; only after that is the detail
        // screen expected to finish.
        Jobs.idleUntil("order hidden", () -> "hidden".equals(OrderEndpoints.orderState(ShopBackend.shared(), id)));
        Jobs.idleUntil("detail closed", received::isFinishing);
    }
}
