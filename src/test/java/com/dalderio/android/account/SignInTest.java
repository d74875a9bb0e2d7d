/*
 * Signs in by password on SignInActivity. The test switches from the code tab to the password tab,
 * and a wrong password must show the server's message. The right password must close the screen,
 * save the account with a cookie, and make the app fetch user info. Pages are looked up among the
 * activity's fragments by class, and a missing page fails the test.
 */
package com.dalderio.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.backend.ShopBackend;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class SignInTest {

    /**
     * Returns the first fragment of the given type, or fails with an AssertionError naming the
     * type.
     */
    private static <T extends Fragment> T page(SignInActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The account manager is a process-wide singleton: start signed out, whatever ran before. */
    @Before
    public void signedOut() {
        AccountManager.clearPreferences();
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void signInByPassword_wrongPasswordShowsServerMessage_rightOneSavesAccount() throws Exception {
        SignInActivity activity = Jobs.start(SignInActivity.class);
        // the screen opens on the code tab; its switch turns to the password tab half a second later
        Jobs.tap(page(activity, SignInByCodeFragment.class).btnSwitch);
        // Idling one second covers the half-second delay before the switch and the start of the
        // pager's slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.mPager.computeScroll(); // the frame that ends the pager's slide, which Robolectric doesn't draw
        SignInByPwdFragment page = page(activity, SignInByPwdFragment.class);
        page.edtPhone.setText(Jobs.PHONE);
        page.edtPassword.setText("wrong99");
        Jobs.tap(page.btnSignIn);
        // Any toast ends the wait, and the next line checks that its text is the server's refusal
        // message.
        Jobs.idleUntil("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.isLoggedIn());

        page.edtPassword.setText(Jobs.PASSWORD);
        Jobs.tap(page.btnSignIn);
        Jobs.idleUntil("welcome, screen closes", activity::isFinishing);
        assertEquals(Jobs.PHONE, AccountManager.getInstance().getCurrentAccount().mobileNumber);
        // A non-empty cookie header shows the session was stored with the account.
        assertTrue(AccountManager.getCookieHeader().length() > 0);
        // After signing in, the app must have fetched the user info from the backend.
        assertTrue(ShopBackend.shared().log.contains("GET /ios/v1/user_info"));
    }
}
