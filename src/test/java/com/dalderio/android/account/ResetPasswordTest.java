/*
 * Walks the forgotten-password flow on ResetPasswordActivity. The flow reads the phone number,
 * requests an SMS code, types the code, moves to the password page, then sets a new password. The
 * activity is built through a controller rather than Jobs.start, so it can be recreated halfway.
 * This shows the password page survives a configuration change. Last, it checks that the old
 * password no longer signs in and the new one does.
 */
package com.dalderio.android.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.backend.AccountEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(BackendTestRunner.class)
public class ResetPasswordTest {

    @Before
    public void signedOut() {
        AccountManager.clearPreferences();
        AccountManager.getInstance().currentAccount = null;
    }

    private static Fragment shown(ResetPasswordActivity activity) {
        // Whichever fragment currently fills the container is the page on screen.
        return activity.getSupportFragmentManager().findFragmentById(com.dalderio.android.R.id.container);
    }

    @Test
    public void forgottenPassword_codeThenNewPassword_newPasswordSignsIn() throws Exception {
        String phone = String.format("1370%07d", System.nanoTime() % 10_000_000L);
        AccountEndpoints.addUser(phone, "oldpass1");

        ActivityController<ResetPasswordActivity> screen = Robolectric.buildActivity(ResetPasswordActivity.class).setup();
        ResetPasswordActivity activity = screen.get();
        ResetPasswordActivity$CodeValidationFragment codePage = (ResetPasswordActivity$CodeValidationFragment) shown(activity);
        codePage.edtPhone.setText(phone);
        Jobs.tap(codePage.btnSendCode);
        // The backend records each issued code by phone, so the test waits for the entry and types
        // that same code.
        Jobs.idleUntil("code issued", () -> ShopBackend.shared().smsCodes.containsKey(phone));
        codePage.edtCode.setText(ShopBackend.shared().smsCodes.get(phone));
        Jobs.tap(codePage.btnNext);
        Jobs.idleUntil("password page", () -> shown(activity) instanceof ResetPwdCompletionFragment);

        // the screen turns: the password page stays
        ResetPasswordActivity turned = screen.recreate().get();
        ResetPwdCompletionFragment pwdPage = (ResetPwdCompletionFragment) shown(turned);
        pwdPage.edtPassword.setText("newpass2");
        pwdPage.edtConfirm.setText("newpass2");
        Jobs.tap(pwdPage.btnComplete);
        Jobs.idleUntil("reset done, screen closes", turned::isFinishing);

        // The old password is tried directly through the account manager, and after a short idle
        // the user must still be signed out.
        AccountManager.getInstance().signInByAccount(phone, "oldpass1");
        Jobs.idleFor(300);
        assertFalse(AccountManager.isLoggedIn());
        Jobs.signIn(phone, "newpass2");
        assertTrue(AccountManager.isLoggedIn());
    }
}
