/*
 * Checks the customs tax flow from the list to the pay screen. The backend places an order for a
 * new shopper, marks it paid and charges it a tax of 15. PayTaxListActivity must list it under the
 * order's first package, and its pay button, in the last row, opens PayTaxDetailActivity. The
 * detail's help opens the web page, and its pay button gives a PayActionActivity intent of type
 * TAX with final price 15. That screen must then list Alipay.
 */
package com.dalderio.android.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.cart.Shopper;
import com.dalderio.android.item.ViewText;
import com.dalderio.android.order.PayTaxDetailActivity;
import com.dalderio.android.order.PayTaxListActivity;
import com.dalderio.android.payment.ui.PayActionActivity;
import com.dalderio.android.web.MomosoWebActivity;
import com.dalderio.backend.CheckoutEndpoints;
import com.dalderio.backend.OrderEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A customs tax charged on a paid order is listed, shown in detail, and paid through the pay screen, which
 * lists the methods for the tax package.
 */
@RunWith(BackendTestRunner.class)
public class PayTaxTest {

    @Test
    public void paysAPendingTax() throws Exception {
        String me = Shopper.signInNew("1001-m");
        String order = CheckoutEndpoints.placeOrder(ShopBackend.shared(), me);
        OrderEndpoints.markPaid(ShopBackend.shared(), order);
        // The same 15 is expected as shown text in the detail and as EXTRA_FINAL_PRICE.
        OrderEndpoints.chargeTax(ShopBackend.shared(), order, 15);

        PayTaxListActivity list = Jobs.start(PayTaxListActivity.class);
        RecyclerView taxes = (RecyclerView) list.findViewById(R.id.recycler_view);
        Jobs.idleUntil("pending tax", () -> ViewText.shows(list, "Linen shirt"));
        // the order's first package is package 1
        assertEquals("Order with package " + order.substring(1) + " 1",
                ((TextView) list.findViewById(R.id.order_with_package)).getText().toString());
        // RecyclerView lays out only rows near the screen, so the last row, which holds the pay
        // button, is scrolled to and waited for before the tap.
        taxes.scrollToPosition(taxes.getAdapter().getItemCount() - 1);
        Jobs.idleUntil("pay button", () -> list.findViewById(R.id.pay_tax) != null);
        Jobs.tap(list.findViewById(R.id.pay_tax));
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(PayTaxDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        PayTaxDetailActivity detail = Jobs.start(PayTaxDetailActivity.class, detailIntent);
        // Matches any visible text containing "15".
        Jobs.idleUntil("tax shown", () -> ViewText.shows(detail, "15"));
        // The help opens the tax rules page.
        Jobs.tap(detail.findViewById(R.id.pay_tax_help));
        // Taking the help's intent off the queue here means the next getNextStartedActivity
        // returns the one from the pay button.
        assertEquals(MomosoWebActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        Jobs.tap(detail.findViewById(R.id.pay_tax_button));
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayActionActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(PaymentType.TAX, pay.getParcelableExtra(PayActionActivity.EXTRA_PAY_TYPE));
        assertEquals(15, pay.getIntExtra(PayActionActivity.EXTRA_FINAL_PRICE, 0));

        PayActionActivity methods = Jobs.start(PayActionActivity.class, pay);
        Jobs.idleUntil("payment methods", () -> ViewText.shows(methods, "Alipay"));
    }
}
