/*
 * Drives a JD Pay payment from PayActionActivity to OrderPayResultActivity. The test clears the
 * cached current order, places an order for a new shopper, picks the JD Pay row and confirms. It
 * checks that the web page opened for this order. Then it marks the order paid on the backend and
 * posts a successful WebPayResultEvent, which must make the pay screen start the result page. The
 * test starts that page from the same intent, waits for its notice and taps the red packet action
 * until a dialog other than a ProgressDialog is showing.
 */
package com.dalderio.android.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.cart.Shopper;
import com.dalderio.android.helper.TemporaryCrossActivityCache;
import com.dalderio.android.item.ViewText;
import com.dalderio.android.payment.ui.OrderPayResultActivity;
import com.dalderio.android.payment.ui.PayActionActivity;
import com.dalderio.backend.CheckoutEndpoints;
import com.dalderio.backend.OrderEndpoints;
import com.dalderio.backend.ShopBackend;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** After a web payment reports success, the result page shows the order's notices and shares its red packet. */
@RunWith(BackendTestRunner.class)
public class PayResultTest {

    @Test
    public void showsThePaidOrderAndItsRedPacket() throws Exception {
        // A checkout earlier in this process may have left its order as the current one.
        TemporaryCrossActivityCache.take("com.dalderio.android.order.store.current");
        String me = Shopper.signInNew("1003-40");
        String order = CheckoutEndpoints.placeOrder(ShopBackend.shared(), me);
        // Opens the pay screen for the order with a final price of 0 and no tax.
        PayActionActivity pay = Jobs.start(PayActionActivity.class,
                PayActionActivity.createIntent(RuntimeEnvironment.getApplication(), order, 0, PaymentType.WITHOUT_TAX));
        Jobs.idleUntil("payment methods", () -> ViewText.shows(pay, "JD Pay"));
        View jd = ViewText.find(pay.findViewById(R.id.recycler), "JD Pay");
        // Climbs from the "JD Pay" text to the RecyclerView's direct child, the row that takes the
        // tap.
        while (!(jd.getParent() instanceof RecyclerView)) {
            jd = (View) jd.getParent();
        }
        Jobs.tap(jd);
        // Running the main looper applies the selection before confirm is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.tap(pay.findViewById(R.id.txt_confirm_pay));
        // peek leaves the intent queued; getNextStartedActivity below takes it off, so the later
        // peek sees only the next start.
        Jobs.idleUntil("JD web page", () -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent web = shadowOf(pay).getNextStartedActivity();
        assertTrue(web.getStringExtra("extra.url").contains("/pay/jd/" + order));

        // The bank takes the money (the test's own call), and the JD web page reports it.
        OrderEndpoints.markPaid(ShopBackend.shared(), order);
        EventBus.getDefault().post(new WebPayResultEvent(true));
        Jobs.idleUntil("result page", () -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderPayResultActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric only records started activities, so the result page is started here from the
        // recorded intent.
        OrderPayResultActivity result = Jobs.start(OrderPayResultActivity.class, next);
        Jobs.idleUntil("notices", () -> ViewText.shows(result, "is paid"));
        View share = result.findViewById(R.id.action_hong_bao);
        assertNotNull(share);
        Jobs.tap(share);
        // A ProgressDialog does not count, so the wait ends only when some other dialog is
        // showing.
        Jobs.idleUntil("red packet share", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
    }
}
