/*
 * Places an order and starts the pay screen with the same extras the order list passes. It then
 * waits for the pay-method list to fill and checks that the order's payment-methods request was
 * logged.
 */
package com.dalderio.android.legacy;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.PayActionActivity;
import com.dalderio.android.order.OrderFixture;
import com.dalderio.android.payment.PaymentType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class LegacyPayActionTest {

    /** Opened as the order list opens it, the legacy pay screen lists the backend's pay methods for the order. */
    @Test
    public void payActionActivity_listsPayMethods() throws Exception {
        String orderId = OrderFixture.placeOrder("1001", "1001-s");
        // The pay type is the without-tax kind, so this covers paying for the goods rather than
        // the customs tax.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActionActivity.class)
                .putExtra("order_id", orderId).putExtra("pay_type", PaymentType.WITHOUT_TAX).putExtra("final_price", 100);
        PayActionActivity activity = Jobs.start(PayActionActivity.class, intent);
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // getAdapter() is called without a null check, so the wait relies on the adapter already
        // being set once the activity has started.
        Jobs.idleUntil("pay methods", () -> recycler.getAdapter().getItemCount() > 0);
        assertTrue(LegacyAccountTest.logHas("GET /ios/v1/orders/" + orderId + "/payment_methods"));
    }
}
