/*
 * Drives the checkout screen's place-order button against the test backend. It then checks three
 * results in order: a new unpaid order for the signed-in user, an empty cart, and a started
 * payment screen whose intent carries extras. Each step waits with Jobs.idleUntil, because the
 * tap's work finishes in the background.
 */
package com.dalderio.android.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.payment.ui.PayActionActivity;
import com.dalderio.backend.CartEndpoints;
import com.dalderio.backend.OrderEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Placing the order creates it in the backend, empties the cart and goes on to pay. */
@RunWith(BackendTestRunner.class)
public class PlaceOrderTest {

    @Test
    public void placesTheOrderAndOpensPayment() throws Exception {
        CheckOutV38Activity checkout = CheckOutTest.openCheckout("1001-s:2");
        String me = AccountManager.getUserId(null);
        Jobs.tap(checkout.findViewById(R.id.checkout));
        // The lambda can't hand back the id it found, so the next line asks the backend for the
        // last order id again once the wait ends.
        Jobs.idleUntil("order", () -> OrderEndpoints.lastOrderId(ShopBackend.shared(), me) != null);
        String order = OrderEndpoints.lastOrderId(ShopBackend.shared(), me);
        assertEquals("unpaid", OrderEndpoints.orderState(ShopBackend.shared(), order));
        Jobs.idleUntil("cart cleared", () -> CartEndpoints.cartSize(ShopBackend.shared(), me) == 0);
        // peek leaves the intent queued, so the get on the next line still returns that same
        // intent.
        Jobs.idleUntil("pay screen", () -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent pay = shadowOf(checkout).getNextStartedActivity();
        assertEquals(PayActionActivity.class.getName(), pay.getComponent().getClassName());
        assertNotNull(pay.getExtras());
    }
}
