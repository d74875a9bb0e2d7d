/*
 * Checks that a user signed in through a WeChat login can bind a new phone. A code is sent, a
 * wrong code is refused with a toast and the screen stays open, and then the right code binds the
 * phone to the social account and closes the screen.
 */
package com.dalderio.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.backend.AccountEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class ValidatePhoneTest {

    @Before
    public void signedOut() {
        AccountManager.clearPreferences();
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void wechatUser_bindsNewPhone_afterWrongCodeIsRefused() throws Exception {
        // nanoTime keeps both the open id and the phone new on each run.
        String openId = "bind-" + System.nanoTime();
        String phone = String.format("1390%07d", System.nanoTime() % 10_000_000L);
        AccountManager.getInstance().signInBySocial("wechat", openId, openId, "", 0L, "", true, "", "");
        Jobs.idleUntil("social sign-in", AccountManager::isLoggedIn);

        ValidatePhoneActivity activity = Jobs.start(ValidatePhoneActivity.class);
        activity.edtPhoneNum.setText(phone);
        Jobs.tap(activity.btnSendValidation);
        Jobs.idleUntil("code issued", () -> ShopBackend.shared().smsCodes.containsKey(phone));
        String code = ShopBackend.shared().smsCodes.get(phone);

        // Picks whichever of the two fixed strings differs from the issued code, so the entered
        // code is surely wrong.
        activity.edtValidationCode.setText(code.equals("000000") ? "111111" : "000000");
        Jobs.tap(activity.btnConfirm);
        Jobs.idleUntil("refusal", () -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        activity.edtValidationCode.setText(code);
        Jobs.tap(activity.btnConfirm);
        Jobs.idleUntil("bound, screen closes", activity::isFinishing);
        // The binding is read back from the backend by the social key: the platform and the open
        // id joined with a colon.
        assertEquals(phone, AccountEndpoints.phoneOfSocial("wechat:" + openId));
    }
}
