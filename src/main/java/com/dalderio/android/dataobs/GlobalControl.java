package com.dalderio.android.dataobs;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.GsonHelper;
import com.dalderio.android.upgrade.UpgradeV2Service;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * The server's global switches and strings, from {@code GET /global_control}. The last answer is
 * kept in the "pref_global_control" preferences, so the values are at hand before the request
 * returns on the next start.
 */
public final class GlobalControl {

    private static final String PREFS = "pref_global_control";
    private static final String KEY_RESPONSE = "response";

    private static SharedPreferences prefs;
    private static volatile GlobalControlResponse.Control control;
    private static volatile boolean ready;

    private GlobalControl() {
    }

    /**
     * Loads the cached answer, then asks the server for a fresh one.
     */
    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cached = prefs.getString(KEY_RESPONSE, null);
        if (!TextUtils.isEmpty(cached)) {
            try {
                GlobalControlResponse response = GsonHelper.fromJson(cached, GlobalControlResponse.class);
                if (response != null) {
                    control = response.control;
                }
            } catch (RuntimeException e) {
                Timber.w(e, "cached global control unreadable");
            }
        }
        refresh();
    }

    public static void refresh() {
        MomosoApiService.createRepository(GlobalControlAPI.class, "GlobalControl").getWrapped()
                .requestData(new MomosoApiCallback<GlobalControlResponse>() {
                    @Override
                    public void onSuccess(@NonNull GlobalControlResponse response, Response retrofitResponse) {
                        update(response);
                    }

                    @Override
                    public void onFailed(@NonNull GlobalControlResponse response, Response retrofitResponse) {
                        Timber.d("global control failed: %s", response);
                    }

                    @Override
                    public void onNetworkFailure(RetrofitError error) {
                        Timber.d(error, "global control request failed");
                    }
                });
    }

    static void update(GlobalControlResponse response) {
        if (response == null || response.control == null) {
            return;
        }
        control = response.control;
        ready = true;
        if (prefs != null) {
            prefs.edit().putString(KEY_RESPONSE, GsonHelper.toJson(response)).apply();
        }
    }

    /** True once the server answered in this process. */
    public static boolean isReady() {
        return ready;
    }

    public static GlobalControlResponse.Control getControl() {
        return control;
    }

    /** The global images (the promises picture), or null. */
    public static GlobalImages getConfig() {
        GlobalControlResponse.Control c = control;
        return c == null ? null : c.globalImages;
    }

    public static boolean hasNewVersion() {
        GlobalControlResponse.Control c = control;
        return c != null && c.hasNewVersion && c.versionDetail != null;
    }

    public static GlobalControlResponse.VersionDetail getVersionDetail() {
        GlobalControlResponse.Control c = control;
        return c == null ? null : c.versionDetail;
    }

    /**
     * Checks the server's version against this build: a newer one is downloaded (or offered), and
     * a user's check with nothing newer says so.
     */
    public static void startUpgradeService(Context context, boolean userRequested) {
        if (userRequested) {
            UpgradeV2Service.checkUpgrade(context, getVersionDetail());
        } else {
            UpgradeV2Service.tryUpgrade(context, getVersionDetail());
        }
    }

    public static boolean isFansGroupEnabled() {
        GlobalControlResponse.Control c = control;
        return c != null && c.switches != null && c.switches.fansModule;
    }

    /** Debug builds show the legacy item screens' debug panels. */
    public static boolean isDebugMode() {
        return com.dalderio.android.BuildConfig.DEBUG;
    }

    public static boolean isKefuEnabled() {
        GlobalControlResponse.Control c = control;
        return c != null && c.isCustomerServiceOn;
    }

    public static String getCustomerServicePhoneNumber() {
        GlobalControlResponse.Control c = control;
        return c == null ? null : c.customerServicePhoneNumber;
    }

    /** The keyword searched when the search box is left empty; null when the server gave none. */
    public static String defaultKeyword() {
        GlobalControlResponse.Control c = control;
        return c == null ? null : c.searchKeyword;
    }

    /** The server's search prompt, or the given text when it has none. */
    public static CharSequence getSearchText(CharSequence fallback) {
        GlobalControlResponse.Control c = control;
        return c == null || TextUtils.isEmpty(c.searchPrompt) ? fallback : c.searchPrompt;
    }

    public static CharSequence getSearchBarText(CharSequence fallback) {
        return getSearchText(fallback);
    }

    public static CharSequence formatHint(CharSequence fallback) {
        return getSearchText(fallback);
    }

    /** The item-show reward text the server sends for the red-bag rule. */
    public static String getRedbagRule() {
        GlobalControlResponse.Control c = control;
        return c == null || c.shopping == null ? null : c.shopping.itemshowRewardDesc;
    }
}
