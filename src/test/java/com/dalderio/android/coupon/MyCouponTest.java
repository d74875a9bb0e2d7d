/*
 * Gives a fresh user two coupons, one with an earlier and one with a later expiry date, then opens
 * the coupon list. It checks the order of the screen's text: the usable coupon first, then the
 * expired header, then the expired coupon. It also checks that the list fills the space below the
 * toolbar down to the window's bottom.
 */
package com.dalderio.android.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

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
public class MyCouponTest {

    /** My coupons list the usable coupon first, then the expired one under the expired header. */
    @Test
    public void usableCouponsComeBeforeExpiredOnes() throws Exception {
        String phone = OrderFixture.signUpFresh();
        WalletEndpoints.giveCoupon(ShopBackend.shared(), phone, 30, 200, "Old thirty off", "2020-01-01");
        WalletEndpoints.giveCoupon(ShopBackend.shared(), phone, 10, 50, "Ten off fifty", "2030-01-01");
        MyCouponActivity activity = Jobs.start(MyCouponActivity.class);
        Jobs.idleUntil("coupons shown", () -> Screen.text(activity, "Old thirty off") != null);

        String shown = Screen.all(activity);
        int usable = shown.indexOf("Ten off fifty");
        int header = shown.indexOf("已过期");
        int expired = shown.indexOf("Old thirty off");
        // indexOf gives -1 for missing text, which is why usable >= 0 is checked. A missing header
        // or expired title then makes one of the order comparisons fail.
        assertTrue(shown, usable >= 0 && usable < header && header < expired);

        // the toolbar is on top and the list takes the rest of the screen
        Rect list = new Rect();
        activity.findViewById(R.id.list_2).getGlobalVisibleRect(list);
        // The rectangle's string is the failure message. The list's top must equal the toolbar's
        // bottom, and its bottom the decor view's height.
        assertEquals(list.toString(), activity.findViewById(R.id.toolbar).getBottom(), list.top);
        assertEquals(list.toString(), activity.getWindow().getDecorView().getHeight(), list.bottom);
    }
}
