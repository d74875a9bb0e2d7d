/*
 * Drives the sign-up flow through three fragments shown in one container: a phone page, a code
 * page and a password page. A taken number must be refused with a toast while the phone page
 * stays. Then a fresh number moves on with the code the backend issued, and the flow ends signed
 * in as that number.
 */
package com.dalderio.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.backend.ShopBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class SignUpTest {

    @Before
    public void signedOut() {
        // Both the saved preferences and the in-memory account are cleared, so each test starts
        // signed out.
        AccountManager.clearPreferences();
        AccountManager.getInstance().currentAccount = null;
    }

    private static Fragment shown(SignUpActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void signUp_registeredNumberRefused_newNumberGetsCodeThenPassword() throws Exception {
        // An eleven-digit number that is new on each run: nanoTime modulo 10,000,000, for example
        // 1234567, padded to seven digits gives 13501234567.
        String phone = String.format("1350%07d", System.nanoTime() % 10_000_000L);
        SignUpActivity activity = Jobs.start(SignUpActivity.class);
        PhoneInputFragment phonePage = (PhoneInputFragment) shown(activity);
        // Jobs.PHONE is expected to be registered already, since the wait below needs the
        // phone_reged_hint toast.
        phonePage.edtPhone.setText(Jobs.PHONE);
        Jobs.tap(phonePage.btnNext);
        Jobs.idleUntil("refusal", () -> activity.getString(R.string.phone_reged_hint).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(activity) instanceof PhoneInputFragment);

        Jobs.idleFor(750); // the page drops a second tap within 700 ms
        phonePage.edtPhone.setText(phone);
        Jobs.tap(phonePage.btnNext);
        Jobs.idleUntil("code page", () -> shown(activity) instanceof CodeValidationFragment);
        CodeValidationFragment codePage = (CodeValidationFragment) shown(activity);
        // The code is read from the backend's record of the codes it issued, keyed by this number.
        codePage.edtCode.setText(ShopBackend.shared().smsCodes.get(phone));
        Jobs.tap(codePage.btnNext);
        Jobs.idleUntil("password page", () -> shown(activity) instanceof SignUpCompletionFragment);

        SignUpCompletionFragment pwdPage = (SignUpCompletionFragment) shown(activity);
        pwdPage.edtPassword.setText("brandnew1");
        pwdPage.edtConfirm.setText("brandnew1");
        pwdPage.mAgreementCheckBox.setChecked(true);
        Jobs.tap(pwdPage.btnComplete);
        // The activity finishing is the sign that sign-up succeeded; the account checks follow.
        Jobs.idleUntil("signed up, screen closes", activity::isFinishing);
        assertTrue(AccountManager.isLoggedIn());
        assertEquals(phone, AccountManager.getInstance().getCurrentAccount().mobileNumber);
    }
}
