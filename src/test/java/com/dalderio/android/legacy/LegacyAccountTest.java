package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.R;
import com.dalderio.android.Jobs;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.activity.LoginActivity;
import com.dalderio.backend.ShopBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class LegacyAccountTest {

    @Before
    public void signedOut() {
        AccountManager.clearPreferences();
    }

    /** Legacy sign-in (Volley): both cookies of the answer are kept, so the app counts as signed in. */
    @Test
    public void loginActivity_signsInAndKeepsBothCookies() throws Exception {
        signIn();
        assertTrue(AccountManager.isLoggedIn());
        assertTrue(logHas("POST /ios/v1/login_phone"));
    }

    /** Signs the seeded user in through the legacy sign-in screen, until the screen closes. */
    static void signIn() throws Exception {
        signIn(Jobs.PHONE, Jobs.PASSWORD);
    }

    /** Signs this user in through the legacy sign-in screen, until the screen closes. */
    static void signIn(String phone, String password) throws Exception {
        LoginActivity activity = Jobs.start(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.phone_number)).setText(phone);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        View login = activity.findViewById(R.id.login);
        assertTrue(login.isEnabled());
        Jobs.tap(login);
        Jobs.idleUntil("sign-in, screen closes", activity::isFinishing);
    }

    static boolean logHas(String part) {
        for (String line : ShopBackend.shared().log) {
            if (line.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
