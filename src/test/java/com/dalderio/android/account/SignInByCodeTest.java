/*
 * Signs in by SMS code on SignInActivity's code page. The page is fetched by scanning the
 * activity's fragments. The first test sends a code, lets the resend countdown run, and checks
 * that a wrong code is refused and the issued code signs in. The second test moves focus from the
 * phone field to the code field and checks that the soft keyboard stays up.
 */
package com.dalderio.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;

import java.time.Duration;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.backend.ShopBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class SignInByCodeTest {

    /** The account manager is a process-wide singleton: start signed out, whatever ran before. */
    @Before
    public void signedOut() {
        AccountManager.clearPreferences();
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void signInByCode_countsDown_refusesWrongCode_acceptsIssuedOne() throws Exception {
        SignInActivity activity = Jobs.start(SignInActivity.class);
        final SignInByCodeFragment codePage = codePage(activity);
        // Removing any earlier code for this phone makes the wait below see only the code this tap
        // issues.
        ShopBackend.shared().smsCodes.remove(Jobs.PHONE);
        codePage.edtPhone.setText(Jobs.PHONE);
        Jobs.tap(codePage.btnSendCode);
        Jobs.idleUntil("code issued", () -> ShopBackend.shared().smsCodes.containsKey(Jobs.PHONE));
        // Moving the clock 2.1 s lets the resend countdown tick, so the button's text ends in the
        // remaining seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(codePage.btnSendCode.getText().toString(), codePage.btnSendCode.getText().toString().matches(".*\\d+$"));
        String code = ShopBackend.shared().smsCodes.get(Jobs.PHONE);

        // Picks one of two fixed codes, whichever differs from the issued one, so the attempt is
        // always wrong.
        codePage.edtCode.setText(code.equals("000000") ? "111111" : "000000");
        // typing the code keeps the resend lock: still counting down, still disabled
        assertTrue(codePage.btnSendCode.getText().toString(), codePage.btnSendCode.getText().toString().matches(".*\\d+$"));
        assertFalse(codePage.btnSendCode.isEnabled());
        Jobs.tap(codePage.btnSignIn);
        Jobs.idleUntil("refusal", () -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.isLoggedIn());

        codePage.edtCode.setText(code);
        Jobs.tap(codePage.btnSignIn);
        Jobs.idleUntil("welcome, screen closes", activity::isFinishing);
        // The signed-in account must carry the phone number that was typed.
        assertEquals(Jobs.PHONE, AccountManager.getInstance().getCurrentAccount().mobileNumber);
    }

    @Test
    public void movingFromPhoneToCode_keepsTheKeyboardUp() throws Exception {
        SignInActivity activity = Jobs.start(SignInActivity.class);
        SignInByCodeFragment page = codePage(activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        page.edtPhone.requestFocus();
        imm.showSoftInput(page.edtPhone, 0);
        page.edtCode.requestFocus();
        // Idling runs the focus-change handlers posted to the main looper before the keyboard
        // state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.edtCode.hasFocus());
        assertTrue("keyboard hidden on moving to the code field", shadowOf(imm).isSoftInputVisible());
    }

    /**
     * Returns the last code-page fragment listed, or null if the activity has none.
     */
    private static SignInByCodeFragment codePage(SignInActivity activity) {
        SignInByCodeFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SignInByCodeFragment) {
                page = (SignInByCodeFragment) f;
            }
        }
        return page;
    }
}
