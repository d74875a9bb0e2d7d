/*
 * Runs InputInvitationActivity's redeem flow for one freshly signed-up user, typing each code
 * through the redeem helper. Each outcome is read from the latest toast or from the next activity
 * the screen starts. The order matters. The coupon code is sent twice, so the second try meets the
 * already-redeemed case. The user's own code is tried last.
 */
package com.dalderio.android.invitation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.order.OrderFixture;
import com.dalderio.backend.MiscEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class RedeemCodeTest {

    /** A wrong code is refused; a coupon code opens the coupon result once and is refused when used again; an invitation code joins the inviter's fans; my own code is refused. */
    @Test
    public void redeemCouponAndInvitationCodes() throws Exception {
        String phone = OrderFixture.signUpFresh();
        InputInvitationActivity activity = Jobs.start(InputInvitationActivity.class);

        redeem(activity, "NOSUCHCODE");
        Jobs.idleUntil("wrong code refused", () -> "This code is not valid".equals(ShadowToast.getTextOfLatestToast()));

        redeem(activity, "GIFT50");
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still read and assert it.
        Jobs.idleUntil("coupon result", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(InvitationCouponSuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        redeem(activity, "GIFT50");
        Jobs.idleUntil("used code refused", () -> "You already redeemed this code".equals(ShadowToast.getTextOfLatestToast()));

        redeem(activity, "INVBEN");
        Jobs.idleUntil("invitation result", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvitationCommissionSuccessActivity.class.getName(), result.getComponent().getClassName());
        // After INVBEN is redeemed, the backend must record u2 as this user's inviter.
        assertEquals("u2", MiscEndpoints.inviterOf(ShopBackend.shared(), phone));
        // Starting the success screen with the captured intent checks that it opens from the
        // extras the confirm flow put there.
        Jobs.start(InvitationCommissionSuccessActivity.class, result);

        redeem(activity, MiscEndpoints.invitationCodeOf(ShopBackend.shared(), phone));
        Jobs.idleUntil("own code refused", () -> "This is your own code".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The helper sets the text and taps confirm but does not wait, so every call is followed by an
     * idleUntil on its outcome.
     */
    private static void redeem(InputInvitationActivity activity, String code) {
        activity.mInputCode.setText(code);
        Jobs.tap(activity.mConfirmBtn);
    }
}
