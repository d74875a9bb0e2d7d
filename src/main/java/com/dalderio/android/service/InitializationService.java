/*
 * Runs app start-up syncing on the IntentService worker thread. For a logged-in user it queues
 * Volley requests for the profile and social info. When more than 31 days have passed since the
 * stored initialization time, it fetches a session key. When external storage is mounted, it
 * reloads categories, malls, express logos, brands and the launch screen if a week has passed or
 * Wi-Fi is available, then broadcasts that loading is done. Catalog fetches call the blocking
 * requestJson directly, which relies on onHandleIntent running off the main thread.
 */
package com.dalderio.android.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.helper.IOHelper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.volley.VolleyAuth;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;
import android.util.Log;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.api.InitializationAPI;
import com.dalderio.android.api.UserAPI;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.UriHelper;
import com.dalderio.android.metadata.Brand;
import com.dalderio.android.metadata.Category;
import com.dalderio.android.metadata.Mall;
import com.dalderio.android.processor.UserProcessor$UserProfileProcessor;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class InitializationService extends IntentService {
    public static final String TAG = InitializationService.class.getSimpleName();

    public InitializationService() {
        super(TAG);
        // Logs once per service instance, not once per handled intent.
        Log.i(TAG, "begin app initialization!");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = DaldeRio.getInstance().getPreferences();
        // The default of 0 marks a first run: the difference is then the full current epoch time,
        // so both the week check and the 31-day check pass.
        long lastInitializationMillis =
                sharedPreferences.getLong("last_initialization_millis", 0);
        long currentTimeMillis = System.currentTimeMillis();
        boolean overDueWeek = true;

        if (currentTimeMillis - lastInitializationMillis <= 7 * 24 * 3600 * 1000L) {
            overDueWeek = false;
        }

        if (CommonHelper.isLoggedIn()) {
            fetchUserProfile();
            // A null stored id makes fetchSocialInfo return without a request.
            fetchSocialInfo(sharedPreferences.getString("id", null));
        }

        // 31 * 24 * 3600 * 1000L is 2,678,400,000 ms, more than int can hold, so the long factor
        // matters. The age comes from last_initialization_millis, which only the catalog refresh
        // below updates; last_session_key_millis is written but not read here.
        if (currentTimeMillis - lastInitializationMillis > 31 * 24 * 3600 * 1000L) {
            fetchSessionKey(sharedPreferences, currentTimeMillis);
        }

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // On Wi-Fi the catalog refreshes on every run; otherwise it refreshes only after more
            // than 7 days (604,800,000 ms).
            if (overDueWeek || android.support.helper.CommonHelper.isWIFIAvailable(this)) {
                fetchCategories();
                fetchMalls();
                fetchExpressLogos();
                fetchBrands();
                fetchLaunchScreen();
                // The timestamp is stored even if some fetches failed, because each fetch treats a
                // null response as nothing to do.
                sharedPreferences.edit().putLong("last_initialization_millis",
                        currentTimeMillis).commit();
            }

            // Sent whenever storage is mounted, even when the refresh was skipped, and never sent
            // when it is not mounted.
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(new Intent("action_load_resource_done"));
        }
    }

    private void fetchLaunchScreen() {
        JSONObject jsonObject = requestJson("https://api.app.example/ios/v1" + File.separator +
                "page_view/launch_screen");
        if (jsonObject != null) {
            // The launch screen goes to features/launch_screen.json in the internal cache
            // directory.
            String launchScreenDirectory = getCacheDir().getPath() + File.separator + "features" + File.separator;
            File launchScreenDirectoryFile = new File(launchScreenDirectory);
            try {
                // If the directory cannot be created the method returns; an exception from exists
                // or mkdirs is swallowed and the write is still attempted.
                if (!launchScreenDirectoryFile.exists() && !launchScreenDirectoryFile.mkdirs()) {
                    return;
                }
            } catch (Exception e) {
            }
            IOHelper.writeFileFromString(new File(launchScreenDirectory + "launch_screen.json"),
                    String.valueOf(jsonObject), true);
        }
    }

    /**
     * Static, so it can be called without a service instance. On success it stores the key with
     * its fetch time and also hands it to VolleyAuth.
     */
    public static void fetchSessionKey(SharedPreferences sharedPreferences, long currentTimeMillis) {
        JSONObject jsonObject = requestJson(UserAPI.getSessionKey().uri);
        if (!CommonHelper.hasError(jsonObject)) {
            sharedPreferences.edit().putString("session_key",
                    jsonObject.optString("session_key"))
                    .putLong("last_session_key_millis",
                            currentTimeMillis)
                    .commit();

            VolleyAuth.setSessionKey(jsonObject.optString("session_key"));
        } else {
            Log.wtf(TAG, "fetch session key fail!");
        }
    }

    private void fetchUserProfile() {
        // Asynchronous: the response is handled later by the shared profile processor, possibly
        // after onHandleIntent has returned.
        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(this,
                UserAPI.getUserInfo(),
                UserProcessor$UserProfileProcessor.getInstance()));
    }

    private void fetchSocialInfo(final String id) {
        if (null == id) {
            Timber.i("user id is null, stop fetch social info!");
            return;
        }

        DaldeRio.getInstance().getRequestQueue().add(new VolleyRequest(this,
                UserAPI.getSocialInfo(id),
                new InitializationService$1(this, id)));
    }

    private void fetchExpressLogos() {
        JSONObject jsonObject = requestJson(InitializationAPI.expressProviders().uri);
        if (jsonObject != null) {
            JSONArray expressArray = jsonObject.optJSONArray("express");
            if (expressArray != null) {
                // Logos are cached as express/<key>.png under the external cache directory.
                String cachePath = getExternalCacheDir().getPath() + File.separator + "express";
                if (ensureDirectory(cachePath)) {
                    // One 1 KB buffer is reused for every logo download.
                    byte[] buffer = new byte[1024];
                    for (int i = 0; i < expressArray.length(); i++) {
                        JSONObject expressProviderObj = expressArray.optJSONObject(i);
                        // Entries with an empty or missing logo are skipped; a failed download is
                        // logged and the loop moves on to the next entry.
                        if (!TextUtils.isEmpty(expressProviderObj.optString("logo"))) {
                            try {
                                String logoUri = expressProviderObj.optString("logo");
                                File logoFile = new File(cachePath + File.separator +
                                        expressProviderObj.optString("key") + ".png");
                                IOHelper.writeFileFromInternet(logoFile, logoUri, buffer, false);
                            } catch (Exception e) {
                                Log.wtf(TAG, e);
                            }
                        }
                    }
                }

                Log.i(TAG, "load express done!");
            }
        }
    }

    private void fetchCategories() {
        JSONObject jsonObject = requestJson(InitializationAPI.categories().uri);
        if (jsonObject != null) {
            ContentValues[] categories = Category.CONVERTER.convert(jsonObject);
            // Categories are cleared before inserting, so the table mirrors the latest response.
            getContentResolver().delete(UriHelper.buildUri("categories"), null, null);
            getContentResolver().bulkInsert(UriHelper.buildUri("categories"), categories);

            Log.i(TAG, "categories load done!");
        }
    }

    private void fetchBrands() {
        JSONObject jsonObject = requestJson(InitializationAPI.brands().uri);
        if (jsonObject != null) {
            ContentValues[] brands = Brand.CONVERTER.convert(jsonObject);
            // Brands are inserted without clearing the table first, unlike categories.
            getContentResolver().bulkInsert(UriHelper.buildUri("brands"), brands);

            Log.i(TAG, "brands load done!");
        }
    }

    private void fetchMalls() {
        JSONObject jsonObject = requestJson(InitializationAPI.malls().uri);
        if (jsonObject != null) {
            ContentValues[] malls = Mall.CONVERTER.convert(jsonObject);
            // Malls are also inserted without clearing the table first.
            getContentResolver().bulkInsert(UriHelper.buildUri("malls"), malls);

            Log.i(TAG, "malls load done!");
        }
    }

    /**
     * Sends a blocking GET to the rewritten URL with VolleyAuth's user-agent headers and parses
     * the whole body as one JSON object. Any failure gives null.
     */
    private static JSONObject requestJson(String urlString) {
        InputStream is = null;
        Scanner scanner = null;

        try {
            HttpURLConnection connection = (HttpURLConnection) new URL
                    (new android.support.volley.VolleyProvider.EndPointRewriter().rewriteUrl(urlString))
                    .openConnection();

            connection.setRequestMethod("GET");
            for (Map.Entry<String, String> eachHeader : VolleyAuth.getUserAgentHeaders().entrySet()) {
                connection.setRequestProperty(eachHeader.getKey(), eachHeader.getValue());
            }

            connection.setDoInput(true);
            connection.connect();

            is = connection.getInputStream();
            // The "\A" delimiter matches only the start of input, so next() returns the entire
            // body as one token. An empty body makes hasNext false, and the method returns null.
            scanner = new Scanner(is).useDelimiter("\\A");

            return scanner.hasNext() ? new JSONObject((scanner.next())) : null;
        } catch (Exception e) {
            // Network errors, HTTP error statuses (for which getInputStream throws) and invalid
            // JSON all end here and are logged.
            Log.wtf(TAG, e);
            return null;
        } finally {
            if (scanner != null) {
                scanner.close();
            }
            IOHelper.close(is);
        }
    }

    private static boolean ensureDirectory(String path) {
        File file = new File(path);
        // mkdir creates only the last path element, so the parent directory must already exist.
        return file.exists() || file.mkdir();
    }
}
