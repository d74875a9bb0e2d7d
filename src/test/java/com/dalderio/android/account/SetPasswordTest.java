/*
 * Checks that SetPwdActivity refuses a too-short password with the rule toast and stays open. A
 * valid password then closes the screen with the success toast. Last, the test signs out locally
 * and signs in with the new password to show the server took it.
 */
package com.dalderio.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.backend.AccountEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class SetPasswordTest {

    @Before
    public void signedOut() {
        AccountManager.clearPreferences();
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void setPassword_tooShortRefused_newOneSignsIn() throws Exception {
        String phone = String.format("1360%07d", System.nanoTime() % 10_000_000L);
        AccountEndpoints.addUser(phone, "oldpass1");
        Jobs.signIn(phone, "oldpass1");

        SetPwdActivity activity = Jobs.start(SetPwdActivity.class);
        // Three characters break the password rule, so the screen shows the rule toast and stays
        // open.
        activity.edtInputPwd.setText("abc");
        activity.edtConfirmPwd.setText("abc");
        Jobs.tap(activity.btnConfirm);
        assertEquals(activity.getString(R.string.toast_password_rule_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        Jobs.idleFor(100);
        activity.edtInputPwd.setText("setpass9");
        activity.edtConfirmPwd.setText("setpass9");
        Jobs.tap(activity.btnConfirm);
        Jobs.idleUntil("password set, screen closes", activity::isFinishing);
        assertEquals(activity.getString(R.string.toast_password_reset_success), ShadowToast.getTextOfLatestToast());

        // Clearing the local session means the following sign-in has to succeed against the server
        // with the new password.
        signedOut();
        Jobs.signIn(phone, "setpass9");
    }
}
