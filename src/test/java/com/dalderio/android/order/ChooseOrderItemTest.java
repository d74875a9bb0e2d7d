/*
 * A Robolectric test of the path from a paid order's detail screen to picking a photo for one of
 * its items. It places a two-item order on the shared backend, marks it paid, and opens the detail
 * as processing. It then scrolls to the last rows to reach the post action and follows each
 * recorded intent by starting that activity itself.
 */
package com.dalderio.android.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.camera.PickPhotoActivity;
import com.dalderio.android.order.data.OrderAPI;
import com.dalderio.backend.OrderEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class ChooseOrderItemTest {

    /** A paid order's detail posts a show about its items; choosing one opens the photo picker for that item. */
    @Test
    public void chosenItemGoesToPhotoPicking() throws Exception {
        // The order has two items, so the chooser offers more than one.
        String id = OrderFixture.placeOrder(new String[]{"1001", "1001-s"}, new String[]{"1003", "1003-40"});
        OrderEndpoints.markPaid(ShopBackend.shared(), id);
        OrderDetailActivity detail = Jobs.start(OrderDetailActivity.class,
                OrderDetailActivity.newIntent(RuntimeEnvironment.getApplication(), id, OrderAPI.OrderStatus.processing));
        // The test waits for more than four rows, taken as the sign that the order's data has
        // arrived, before it scrolls.
        Jobs.idleUntil("order detail", () -> detail.mRecyclerView.getAdapter().getItemCount() > 4);
        // The post action is among the last rows, so it may not be laid out until the list is
        // scrolled to it.
        detail.mRecyclerView.scrollToPosition(detail.mRecyclerView.getAdapter().getItemCount() - 1);
        Jobs.idleUntil("its last rows", () -> Screen.text(detail, "Post item show") != null);
        Jobs.tap(Screen.text(detail, "Post item show"));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChooseOrderItemActivity.class.getName(), intent.getComponent().getClassName());
        ChooseOrderItemActivity activity = Jobs.start(ChooseOrderItemActivity.class, intent);
        Jobs.idleUntil("items to choose", () -> Screen.text(activity, "Canvas sneakers") != null);

        // The tap goes to the whole row that holds the item, not only to its title text.
        Jobs.tap(Screen.rowOf(Screen.text(activity, "Canvas sneakers"), RecyclerView.class));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickPhotoActivity.class.getName(), next.getComponent().getClassName());
    }
}
