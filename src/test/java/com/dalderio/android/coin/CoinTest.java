package com.dalderio.android.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.order.OrderFixture;
import com.dalderio.android.order.Screen;
import com.dalderio.backend.ShopBackend;
import com.dalderio.backend.WalletEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class CoinTest {

    /**
     * The coin screen shows the balance and the history from /coin/list, spent coins with one minus sign; the
     * rules open in the web screen.
     */
    @Test
    public void coinsAndHistoryShowAndRulesOpen() throws Exception {
        String phone = OrderFixture.signUpFresh();
        WalletEndpoints.giveCoins(ShopBackend.shared(), phone, 75, "Welcome bonus");
        WalletEndpoints.giveCoins(ShopBackend.shared(), phone, -40, "Spent on an order");
        CoinActivity activity = Jobs.start(CoinActivity.class);
        Jobs.idleUntil("coin history", () -> Screen.text(activity, "Welcome bonus") != null);
        assertTrue(Screen.all(activity), Screen.text(activity, "+75") != null);
        Jobs.idleUntil("spent coins", () -> Screen.text(activity, "Spent on an order") != null);
        assertTrue(Screen.all(activity), Screen.all(activity).contains("| -40 |"));
        Jobs.idleUntil("coin balance", () -> Screen.text(activity, " 35") != null);
        // on a phone the toolbar is on top and the history takes the rest of the screen
        Screen.assertTakesTheRest(activity, activity.findViewById(R.id.toolbar), activity.findViewById(R.id.refresh), null);

        Jobs.tap(activity.findViewById(android.R.id.text1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dalderio.android.web.MomosoWebActivity", next.getComponent().getClassName());
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("coin_rule"));
    }
}
