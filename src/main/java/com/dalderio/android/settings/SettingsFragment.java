/*
 * Shows the settings screen from a preference XML resource, wiring the switches and the sign-out
 * entry in onCreate and handling other taps by title resource in onPreferenceTreeClick. Switch
 * changes write MomosoPrefs or start and stop JPush, and most actions send an analytics event
 * tagged with the user id read at creation. Sign-out is asynchronous: confirming shows a progress
 * dialog and calls AccountManager, and the result comes back as an OnAccountChangedEvent over
 * EventBus, received only between onStart and onStop. Picking a language updates the resource
 * configuration, stores the choice and rebuilds the API headers.
 */
package com.dalderio.android.settings;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.v4.preference.PreferenceFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.event.OnAccountChangedEvent;
import com.dalderio.android.common.MomosoPrefs;
import com.dalderio.android.common.NetworkUtils;
import com.dalderio.android.common.ServiceUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.dataobs.GlobalControl;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.template.DynamicAPIService;
import com.dalderio.android.upgrade.UpgradeV2Service;
import com.dalderio.android.web.MomosoWebActivity;
import com.dalderio.android.widget.MomosoProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.Locale;

@Deprecated
public class SettingsFragment extends PreferenceFragment {

    private MomosoProgressDialog progressDialog;
    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the setup calls below, which look up preferences this inflates.
        addPreferencesFromResource(R.xml.pref_settings);
        // Read once here; later analytics calls send this value even if the account changes while
        // the screen is open.
        userId = AccountManager.getUserId(null);
        showAppVersion();
        setupJpushPref();
        setupTrafficSaverPref();
        setupLogoutPref();
    }

    private void showAppVersion() {
        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0);
            // Puts the installed version name into the about entry's summary; if the package
            // lookup throws, the summary stays as the XML set it.
            findPref(R.string.pref_key_about).setSummary(
                    getString(R.string.settings_about_format, packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException ignore) {
        }
    }

    private void setupTrafficSaverPref() {
        SwitchPreference pref =
                (SwitchPreference) findPref(R.string.pref_key_traffic_saver);
        pref.setOnPreferenceChangeListener(
                (preference, newValue) -> onTrafficSaverChanged(preference, newValue));
    }

    /**
     * Returning true lets the SwitchPreference keep the new value too; for a switch the value is a
     * Boolean.
     */
    static boolean onTrafficSaverChanged(Preference preference, Object o) {
        MomosoPrefs.setTrafficSaverOn((Boolean) o);
        DaldeRioAnalytics.actionNamed("Change")
                .put("traffic_saver", ((Boolean)o).booleanValue())
                .send();
        return true;
    }

    private void setupJpushPref() {
        SwitchPreference pref =
                (SwitchPreference) findPref(R.string.pref_key_jpush);
        pref.setOnPreferenceChangeListener(
                (preference, newValue) -> onJpushChanged(preference, newValue));
    }

    /**
     * Resumes or stops JPush delivery to match the switch, then logs the change; returning true
     * keeps the new value.
     */
    private static boolean onJpushChanged(Preference preference, Object newValue) {
        if ((Boolean) newValue) {
            JPushInterface.resumePush(DaldeRio.instance);
        } else {
            JPushInterface.stopPush(DaldeRio.instance);
        }
        DaldeRioAnalytics.actionNamed("Change")
                .put("jpush", ((Boolean)newValue).booleanValue())
                .send();
		return true;
    }

    private void setupLogoutPref() {
        Preference pref = findPref(R.string.pref_key_sign_out);
        CharSequence title = pref.getTitle();
        SpannableString spannableTitle = new SpannableString(title);
        // Colors the whole title by spanning from index 0 to its full length.
        spannableTitle.setSpan(new ForegroundColorSpan(0xffff3355), 0, title.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        pref.setTitle(spannableTitle);
        pref.setOnPreferenceClickListener(preference -> onLogoutClick(preference));
    }

    private boolean onLogoutClick(Preference preference) {
        showLogoutDialog();
        return true;
    }

    /**
     * Resolves a preference by the key string behind the resource id; yields null if no preference
     * has that key.
     */
    private Preference findPref(@StringRes int key) {
        return getPreferenceManager().findPreference(getString(key));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so sign-out results are handled only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Matches on the title resource, not the key, so an entry reacts here only if its XML
        // gives one of these titles as a resource; super is called in every case.
        int titleRes = preference.getTitleRes();
        switch (titleRes) {
            case R.string.settings_about_us:
                AboutUsActivity.start(getActivity());
                break;
            case R.string.settings_clear_cache:
                showClearCacheDialog();
                break;
            case R.string.settings_customer_service:
                openCustomerService();
                break;
            case R.string.settings_feedback:
                FeedBackActivity.start(getActivity());
                break;
            case R.string.settings_help:
                MomosoWebActivity.start(getActivity(), "http://m.shop.example/#help_panel");
                break;
            case R.string.settings_language:
                showLanguageDialog();
                break;
            case R.string.settings_rate_app:
                rateApp();
                break;
            case R.string.settings_check_upgrade:
                checkUpgradeManually();
                break;
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    private void showClearCacheDialog() {
        DaldeRioAnalytics.actionNamed("clear_cache")
                .put("u_id", userId)
                .send();
        // Clearing is left to the system app-details screen, which opens only if the user
        // confirms.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.settings_clear_cache)
                .setMessage(R.string.clear_cache_dialog_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (di, i) -> openAppSettings(di, i))
                .show();
    }

    private void openAppSettings(DialogInterface di, int i) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI naming this app makes the settings screen open on this app's details
        // page.
        Uri uri = Uri.parse(String.format("package:%s", getActivity().getPackageName()));
        intent.setData(uri);
        startActivity(intent);
    }

    private void rateApp() {
        DaldeRioAnalytics.actionNamed("rate")
                .put("u_id", userId)
                .send();
        // An ActivityNotFoundException, raised when no installed app handles market: links, is
        // swallowed, so the tap then does nothing.
        try {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(rateIntent);
        } catch (ActivityNotFoundException ignore) {
        }
    }

    private void openCustomerService() {
        DaldeRioAnalytics.actionNamed("customer_service")
                .put("u_id", userId)
                .send();
        KefuDialogFragment.show(getFragmentManager());
    }

    private void checkUpgradeManually() {
        DaldeRioAnalytics.actionNamed("check_upgrade_manually")
                .put("u_id", userId)
                .send();
        // Three outcomes: offline shows a notice; if UpgradeV2Service is not running, one is
        // started with the flag true; if it is running, the user is only told a check is underway.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            ToastUtils.showShort(R.string.momoso_network_disconnected);
        } else if (!ServiceUtils.isServiceRunning(getActivity(), UpgradeV2Service.class)) {
            ToastUtils.showShort(R.string.momoso_upgrade_being_checked);
            GlobalControl.startUpgradeService(getActivity(), true);
        } else {
            ToastUtils.showShort(R.string.momoso_upgrade_is_being_checked);
        }
    }

    private void showLogoutDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.menu_sign_out)
                .setMessage(R.string.settings_logout_alert)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (di, i) -> logoutConfirmed(di, i))
                .show();
    }

    final void logoutConfirmed(DialogInterface di, int i) {
        // Kept in a field so onEventMainThread can dismiss it once the sign-out result arrives.
        progressDialog = MomosoProgressDialog.createAndShow(getActivity());
        AccountManager.getInstance().signOut();
    }

    private void showLanguageDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.settings_language)
                .setItems(R.array.language_items, (di, i) -> applyLanguage(di, i))
                .setCancelable(false)
                .show();
    }

    final void applyLanguage(DialogInterface di, int i) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Maps the chosen item index to a locale: 0 English, 1 simplified Chinese, 2 traditional
        // Chinese, 3 Japanese. Any other index leaves the locale unchanged but is still stored
        // below.
        switch (i) {
            case 0:
                config.locale = Locale.ENGLISH;
                break;
            case 1:
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                config.locale = Locale.TRADITIONAL_CHINESE;
                break;
            case 3:
                config.locale = Locale.JAPANESE;
                break;
        }
        resources.updateConfiguration(config, dm);
        // The choice is kept (every screen applies it when created) and sent as Accept-Language from now on.
        MomosoPrefs.setAppLanguage(i);
        // Both API clients rebuild their headers after the preference is written, so they pick up
        // the new choice.
        MomosoApiService.initFromAppContext();
        DynamicAPIService.initHeaders();
        di.dismiss();
    }

    public void onEventMainThread(OnAccountChangedEvent event) {
        // Dismissed on any account event; progressDialog is only ever set when a sign-out is
        // confirmed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Only sign-out outcomes go further: success closes the host activity, failure shows a
        // toast, and any other state does nothing.
        if (event.isSignOut()) {
            switch (event.state) {
                case SUCCESS:
                    getActivity().finish();
                    break;
                case FAILURE:
                    ToastUtils.showShort(R.string.momoso_sign_out_failure_tips);
                    break;
            }
        }
    }
}
