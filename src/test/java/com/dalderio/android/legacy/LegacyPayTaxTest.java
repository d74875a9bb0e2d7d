package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.BootstrapActivity;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.cart.Shopper;
import com.dalderio.android.fragment.order.PayTaxFragment;
import com.dalderio.android.item.ViewText;
import com.dalderio.android.search.ViewFind;
import com.dalderio.backend.CheckoutEndpoints;
import com.dalderio.backend.OrderEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class LegacyPayTaxTest {

    /**
     * The profile tab's tax row lists each taxed package of a paid order from two malls under its header, counted from
     * package 1, with its entries and a "pay tax" footer that opens the package's tax.
     */
    @Test
    public void payTaxList_listsEachTaxedPackageFromTheProfileTab() throws Exception {
        String me = Shopper.signInNew("1001-m", "1002-s");
        LegacyAccountTest.signIn(Shopper.phone, "secret9"); // the legacy launcher keeps only a legacy sign-in
        String order = CheckoutEndpoints.placeOrder(ShopBackend.shared(), me);
        OrderEndpoints.markPaid(ShopBackend.shared(), order);
        OrderEndpoints.chargeTax(ShopBackend.shared(), order, 15);

        BootstrapActivity home = Jobs.start(BootstrapActivity.class);
        Jobs.tap(home.findViewById(R.id.hint_view));
        Jobs.tap(((TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(4));
        Jobs.idleFor(100);
        ListView profile = (ListView) home.getSupportFragmentManager().findFragmentByTag("profile").getView()
                .findViewById(android.R.id.list);
        // the tax row is a list row (the list's item click), which a view's own click can't reach
        View taxRow = profile.getChildAt(7 - profile.getFirstVisiblePosition());
        assertTrue(taxRow.isShown() && taxRow.getGlobalVisibleRect(new Rect()));
        ViewFind.tapRow(taxRow);
        Intent taxes = shadowOf(home).getNextStartedActivity();

        FragmentActivity list = Jobs.start(FragmentActivity.class, taxes);
        Jobs.idleUntil("first package", () -> ViewText.shows(list, "Linen shirt"));
        assertEquals("Order with package " + order.substring(1) + " 1",
                ((TextView) list.findViewById(R.id.order_with_package)).getText().toString());
        assertTrue(ViewText.shows(list, "Price 120")); // the entry's line total, from the item's price
        Jobs.tap(list.findViewById(R.id.pay_tax));
        assertEquals(PayTaxFragment.class, shadowOf(list).getNextStartedActivity().getSerializableExtra("which"));
    }
}
