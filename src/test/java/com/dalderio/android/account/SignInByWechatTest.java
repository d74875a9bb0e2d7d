/*
 * Signs in through WeChat on SignInActivity. The app-side WeChat API answers by starting
 * WXEntryActivity from the application context. The test finds that started intent, starts the
 * entry screen with it, and waits for a signed-in account. The backend must then hold a social
 * user with no phone number bound.
 */
package com.dalderio.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.wxapi.WXEntryActivity;
import com.dalderio.backend.AccountEndpoints;
import com.tencent.mm.sdk.openapi.LocalWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class SignInByWechatTest {

    @Before
    public void signedOut() {
        AccountManager.clearPreferences();
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void wechatButton_authCodeComesBackToEntryScreen_signsInAsNewSocialUser() throws Exception {
        SignInActivity activity = Jobs.start(SignInActivity.class);
        Jobs.tap(activity.btnWechat);
        // Tapping WeChat closes the sign-in screen at once, and the answer comes back through a
        // separate entry screen.
        assertTrue(activity.isFinishing());

        // WeChat answers by starting the app's entry screen, as the SDK does
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(answer);
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Jobs.start(WXEntryActivity.class, answer);
        Jobs.idleUntil("signed in", () -> AccountManager.isLoggedIn()
                && AccountManager.getInstance().getCurrentAccount() != null);

        // The social user is keyed by the prefix wechat: plus the last auth code, and an empty
        // phone shows that no phone number was bound.
        assertEquals("", AccountEndpoints.phoneOfSocial("wechat:" + LocalWXAPI.lastAuthCode()));
        assertEquals("WeChat user", AccountManager.getInstance().getCurrentAccount().name);
    }
}
