/*
 * Tests rows of the settings list: language, push, clear cache, help, rate and check upgrade.
 * open() starts the activity and waits until the fragment's ListView has an adapter, so each test
 * calls it before tap(). tap() finds a row by its title resource and clicks it the way the list
 * would. Outcomes are read from started-activity intents, dialogs, toasts, shared preferences and
 * the headers the test backend recorded.
 */
package com.dalderio.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.dataobs.GlobalControl;
import com.dalderio.android.upgrade.UpgradeDialogActivity;
import com.dalderio.android.web.MomosoWebActivity;
import com.dalderio.backend.ShopBackend;
import com.dalderio.backend.TemplateEndpoints;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class SettingsTest {

    private SettingsActivity activity;
    private SettingsFragment settings;

    private void open() throws Exception {
        activity = Jobs.start(SettingsActivity.class);
        settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        // Rows exist only once the fragment's view is a ListView with an adapter, and tap() needs
        // both.
        Jobs.idleUntil("rows", () -> settings.getView() != null && ((ListView) settings.getView()).getAdapter() != null);
    }

    /** Taps the row with this title, as the list does. */
    private void tap(int titleRes) {
        // Each adapter item is cast to Preference, and the first with a matching title is clicked
        // with its own view, position and id. If no row matches, the test fails with the row's
        // name.
        ListView list = (ListView) settings.getView();
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (((Preference) rows.getItem(i)).getTitleRes() == titleRes) {
                list.performItemClick(rows.getView(i, null, list), i, rows.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + activity.getString(titleRes));
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void language_choiceIsKeptAndSentAsAcceptLanguage() throws Exception {
        open();
        tap(R.string.settings_language);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(3); // 日本語
        // The chosen language is applied to the activity's configuration at once.
        assertEquals("ja", activity.getResources().getConfiguration().locale.getLanguage());

        // Clearing the recorded headers first ensures the accept-language read below comes from
        // the fetch that follows, not an earlier call.
        ShopBackend.shared().lastHeaders.clear();
        AccountManager.getInstance().fetchUserInfo();
        Jobs.idleUntil("a later call", () -> ShopBackend.shared().lastHeaders.containsKey("accept-language"));
        assertEquals("ja", ShopBackend.shared().lastHeaders.get("accept-language"));
    }

    @Test
    public void push_switchStopsAndResumesPush() throws Exception {
        open();
        // Resuming push first fixes the starting state. The first tap stops push and stores false,
        // and the second resumes it and stores true.
        JPushInterface.resumePush(activity);
        String key = activity.getString(R.string.pref_key_jpush);
        tap(R.string.settings_push);
        assertTrue(JPushInterface.isPushStopped(activity));
        // Each read uses the opposite of the expected value as its default, so an unset key fails
        // the assertion.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(key, true));
        tap(R.string.settings_push);
        assertFalse(JPushInterface.isPushStopped(activity));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(key, false));
    }

    @Test
    public void clearCacheHelpAndRate_openTheirScreens() throws Exception {
        open();
        tap(R.string.settings_clear_cache);
        // Confirming the clear-cache dialog makes the app open the system's app-details screen for
        // this package.
        Jobs.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Jobs.idleFor(50);
        Intent details = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + activity.getPackageName(), details.getDataString());

        tap(R.string.settings_help);
        Intent help = nextStarted();
        assertEquals(MomosoWebActivity.class.getName(), help.getComponent().getClassName());

        tap(R.string.settings_rate_app);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());
    }

    @Test
    public void checkUpgrade_newerReleaseIsOffered() throws Exception {
        // the start's own global-control answer lands first, so it can't overwrite the release below
        Jobs.idleUntil("the start's global control", GlobalControl::isReady);
        // Publishes release code 999 on the backend, and the finally block withdraws it so other
        // tests don't see it.
        TemplateEndpoints.publishRelease(ShopBackend.shared(), "9.99", 999, new byte[]{1, 2, 3}, null);
        try {
            GlobalControl.refresh();
            // Waits until the refreshed control data reports code 999, so the upgrade check runs
            // against the new release.
            Jobs.idleUntil("release known", () -> GlobalControl.getVersionDetail() != null
                    && GlobalControl.getVersionDetail().versionCode == 999);
            open();
            tap(R.string.settings_check_upgrade);
            // The check shows a toast first and then starts the upgrade dialog activity.
            assertEquals(activity.getString(R.string.momoso_upgrade_being_checked), ShadowToast.getTextOfLatestToast());
            assertEquals(UpgradeDialogActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            TemplateEndpoints.withdrawRelease(ShopBackend.shared());
        }
    }
}
