package com.dalderio.android.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.cart.Shopper;
import com.dalderio.android.item.ViewText;
import com.dalderio.android.payment.ui.PayActionActivity;
import com.dalderio.backend.CheckoutEndpoints;
import com.dalderio.backend.OrderEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Paying an order with Alipay; the pay stand-in answers unpaid, so the order stays unpaid, unless a test sets it paid. */
@RunWith(BackendTestRunner.class)
public class PayActionTest {

    @Test
    public void alipayLeavesTheOrderUnpaid() throws Exception {
        String order = CheckoutEndpoints.placeOrder(ShopBackend.shared(), Shopper.signInNew("1002-l"));
        PayActionActivity pay = openPay(order);

        // Nothing chosen: the code asks for a method.
        Jobs.tap(pay.findViewById(R.id.txt_confirm_pay));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pay.getString(R.string.alert_choose_one_method), ShadowToast.getTextOfLatestToast());

        RecyclerView methods = (RecyclerView) pay.findViewById(R.id.recycler);
        Jobs.tap(methods.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.tap(pay.findViewById(R.id.txt_confirm_pay));
        Jobs.idleUntil("pay request", () -> ShopBackend.shared().log.toString().contains("/orders/" + order + "/pay/"));
        Jobs.idleFor(500);
        assertEquals("unpaid", OrderEndpoints.orderState(ShopBackend.shared(), order));
        // Unpaid: the screen stays for another try, and no result screen opens.
        assertTrue(!pay.isFinishing());
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
    }

    /** Alipay answers paid: the app reports the payment to the backend. */
    @Test
    public void alipayPaidIsReported() throws Exception {
        String order = CheckoutEndpoints.placeOrder(ShopBackend.shared(), Shopper.signInNew("1002-l"));
        PayActionActivity pay = openPay(order);
        PayTask.paid = true;
        try {
            Jobs.tap(((RecyclerView) pay.findViewById(R.id.recycler)).getChildAt(0));
            shadowOf(Looper.getMainLooper()).idle();
            Jobs.tap(pay.findViewById(R.id.txt_confirm_pay));
            Jobs.idleUntil("the client's report",
                    () -> ShopBackend.shared().log.contains("POST /ios/v1/orders/" + order + "/paid_from_client"));
        } finally {
            PayTask.paid = false;
        }
    }

    /** Opens the pay screen for the order, until it lists its payment methods. */
    private static PayActionActivity openPay(String order) throws Exception {
        PayActionActivity pay = Jobs.start(PayActionActivity.class,
                PayActionActivity.createIntent(RuntimeEnvironment.getApplication(), order, 190, PaymentType.WITHOUT_TAX));
        Jobs.idleUntil("payment methods", () -> ViewText.shows(pay, "Alipay"));
        return pay;
    }
}
