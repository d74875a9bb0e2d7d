/*
 * Signs in, opens settings, triggers the sign-out row through its click listener, and confirms the
 * dialog. Once settings finishes, it checks that the backend logged the logout request and that
 * the local account and user id are gone. It also checks that the cookie header no longer holds
 * remember_token.
 */
package com.dalderio.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.Preference;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(BackendTestRunner.class)
public class SignOutTest {

    @Test
    public void signOutFromSettings_clearsLocalAccountAndCookies() throws Exception {
        Jobs.signIn();
        SettingsActivity activity = Jobs.start(SettingsActivity.class);
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
        // The row is found by its preference key and its listener is called directly, so the row's
        // list view is never needed.
        Preference signOut = settings.getPreferenceManager().findPreference(activity.getString(R.string.pref_key_sign_out));
        signOut.getOnPreferenceClickListener().onPreferenceClick(signOut);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Jobs.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        Jobs.idleUntil("signed out, settings close", activity::isFinishing);
        assertTrue(ShopBackend.shared().log.contains("GET /ios/v1/logout"));
        assertFalse(AccountManager.isLoggedIn());
        assertNull(AccountManager.getInstance().getCurrentAccount());
        assertNull(AccountManager.getUserId(null));
        // Other cookies may remain in the header; only the remember_token entry must be gone.
        assertFalse(AccountManager.getCookieHeader().contains("remember_token"));
    }
}
