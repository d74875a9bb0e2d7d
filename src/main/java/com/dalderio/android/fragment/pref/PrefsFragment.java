/*
 * Builds the settings screen from R.xml.prefs and turns preference clicks into navigation: about,
 * help, guide, feedback, store rating, a data reload and logout. onCreate loads the XML and writes
 * the installed version name into the version preference's summary. onPreferenceTreeClick
 * dispatches first on the preference key, then on the title resource. Logout goes through a
 * confirmation dialog, then a logout request on the app's Volley queue whose processor tears down
 * local account state and whose listener restarts at BootstrapActivity.
 */
package com.dalderio.android.fragment.pref;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v4.preference.PreferenceFragment;
import android.support.v7.app.ActionBarActivity;
import android.support.volley.VolleyAuth;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyProcessor;
import android.support.volley.VolleyRequest;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.BootstrapActivity;
import com.dalderio.android.activity.FeedBackActivity;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.MobileWebActivity;
import com.dalderio.android.welcome.WelcomeActivity;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.dataobs.GlobalControl;
import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.service.InitializationService;

import org.json.JSONObject;

public class PrefsFragment extends PreferenceFragment {

    public static final String TAG = PrefsFragment.class.getSimpleName();

    /**
     * Shared preferences taken from the application singleton once in onCreate.
     */
    private SharedPreferences prefs;
    private Preference logoutPreference;

    public static Intent createIntent(Context context) {
        return FragmentActivity.createIntent(context, PrefsFragment.class, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be inflated before the findPreference calls below, which return null
        // for keys not yet added.
        addPreferencesFromResource(R.xml.prefs);

        prefs = DaldeRio.getInstance().getPreferences();
        logoutPreference = getPreferenceManager().findPreference(getString(R.string.prefs_key_feedback));

        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            Preference versionPreference = getPreferenceManager().findPreference(getString(R.string.prefs_key_version)) ;
            // If the package lookup throws, the summary is left as it was inflated.
            versionPreference.setSummary(getString(R.string.text_prefs_summary_version, packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException ignored) {
            // version summary simply stays unset
        }


    }

    /**
     * The host activity must be an ActionBarActivity with a support action bar, since the title is
     * set through an unchecked cast.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((ActionBarActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.text_prefs));
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // The key check runs first and returns true, so a preference matched by key never reaches
        // the title switch or the superclass.
        if (getString(R.string.prefs_key_feedback).equals(preference.getKey())) {
            openFeedback();
            return true;
        } else {
            // Other preferences are matched by their title string resource; one whose title was
            // not set from a resource matches no case and only reaches the superclass call below.
            switch (preference.getTitleRes()) {
                case R.string.prefs_title_about:
                    startActivity(AboutFragment.createIntent(getActivity()));
                    break;
                case R.string.prefs_title_feedback:
                    openFeedback();
                    break;
                case R.string.prefs_title_help:
                    startActivity(new Intent(getActivity(), MobileWebActivity.class)
                            .putExtra("link", "http://m.store.example/#help_panel"));
                    break;
                case R.string.prefs_title_logout:
                    showLogoutConfirm();
                    break;
                case R.string.prefs_title_guide:
                    startActivity(new Intent(getActivity(), WelcomeActivity.class).setAction("ACTION_VIEW_FROM_PREF"));
                    break;
                case R.string.prefs_title_version:
                    // When GlobalControl is not ready the reload is skipped and a toast with
                    // text_get_promo_fail is shown instead.
                    if (! GlobalControl.isReady()) {
                        Toast.makeText(getActivity(), getString(R.string.text_get_promo_fail), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    DaldeRio.getInstance().reload();
                    break;
                case R.string.prefs_title_recommend:
                    // Opens the store listing for this app's own package through a market: URI; if
                    // nothing can handle it the click does nothing.
                    try{
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getActivity().getPackageName())));
                    }
                    catch(ActivityNotFoundException e){
                        // no app store installed
                    }
                    break;
            }
            // Every title-matched branch and any unmatched preference end here, so the superclass
            // still sees the click and its result is returned.
            return super.onPreferenceTreeClick(preferenceScreen, preference);
        }
    }

    /**
     * Does nothing when no user is logged in; otherwise the request is only sent after OK, and No
     * just closes the dialog.
     */
    private void showLogoutConfirm() {
        if (CommonHelper.isLoggedIn()) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.text_logout_confirm))
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // UserAPI.logout() supplies the call, the processor clears local
                            // session state, the listener navigates and the error listener shows a
                            // toast.
                            DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(getActivity(),
                                    UserAPI.logout(),
                                    new VolleyProcessor<JSONObject>() {
                                        @Override
                                        public void asyncProcess(Context context, JSONObject rawObj) {
                                            clearUserData(context, rawObj);
                                        }

                                        private void clearUserData(Context context, JSONObject rawObj) {
                                            // Local teardown order: VolleyAuth state and web
                                            // cookies, then the login flag and a new session key;
                                            // the cart is refreshed for the guest afterwards.
                                            // clear VolleyAuth relative data
                                            VolleyAuth.destroy();

                                            // createInstance is needed before the sync below,
                                            // which pushes the cookie removals to persistent
                                            // storage.
                                            CookieSyncManager manager = CookieSyncManager.createInstance(DaldeRio.getInstance());
                                            CookieManager cookieManager = CookieManager.getInstance();
                                            // Both session and persistent cookies go, so web views
                                            // no longer carry the old login.
                                            cookieManager.removeSessionCookie();
                                            cookieManager.removeAllCookie();
                                            manager.sync();

                                            // Once the account is cleared, a fresh session key is
                                            // requested, stamped with the current time in
                                            // milliseconds.
                                            CommonHelper.clearAccount();
                                            InitializationService.fetchSessionKey(DaldeRio.getInstance().getPreferences(), System.currentTimeMillis());
                                        }
                                    },
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject jsonObject) {
                                            android.support.v4.app.FragmentActivity activity;
                                            // The fragment may be detached when the response
                                            // arrives; then getActivity() is null and navigation
                                            // is skipped, while the cart refresh still runs.
                                            if ((activity = getActivity()) != null) {
                                                // CLEAR_TOP with NEW_TASK clears the activities
                                                // above an existing BootstrapActivity instead of
                                                // stacking a new one over the settings screen.
                                                startActivity(new Intent(activity, BootstrapActivity.class)
                                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK));
                                            }

                                            ShoppingCart.getInstance().refresh();
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                            VolleyHelper.errorToast(getActivity(), volleyError);
                                        }
                                    }))
                            .setTag(this);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests on the app-wide queue whose tag is this fragment object.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
    }

    private void openFeedback() {
        // Shared by the key match and the title match, so both feedback entries open the same
        // activity.
        startActivity(new Intent(getActivity(), FeedBackActivity.class));
    }

}
