/*
 * Builds and holds the single RestAdapter and the shared request-header map used by the dynamic
 * API services. init must run first: it fills the headers from package, screen, device and account
 * data, then builds an OkHttp-backed adapter. The adapter's interceptor copies that map onto every
 * request, and its converter turns each response body into a JSONObject. getRestAdapter,
 * createService and getHeaders throw IllegalStateException until their state exists, and
 * initHeaders refreshes the same map in place later.
 */
package com.dalderio.android.template;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.base.RetrofitRepoWrapper;
import com.dalderio.android.common.MomosoPrefs;
import com.dalderio.android.common.NetworkUtils;
import com.dalderio.android.common.StringUtils;
import com.dalderio.android.data.MomosoOKClient;
import com.dalderio.android.hack.EndPointSettings;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.IOHelper;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

import timber.log.Timber;

public final class DynamicAPIService {
    /**
     * Static state shared by all callers; set by createRestAdapter and handed out by
     * getRestAdapter.
     */
    private static RestAdapter restAdapter;
    /**
     * Mutated in place by populateHeaders, and addHeaders reads it per request, so a refresh
     * reaches services that were already created.
     */
    private static Map<String, String> headers;
    private static MomosoOKClient client;

    private DynamicAPIService() {
    }

    public static void init(Application context) {
        populateHeaders(context);
        createRestAdapter(context);
    }

    private static void createRestAdapter(Application context) {
        OkHttpClient httpClient = new OkHttpClient();
        httpClient.setReadTimeout(30, TimeUnit.SECONDS);
        httpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        // 30 * 1024 * 1024 = 31,457,280 bytes of HTTP response cache in the app's cache directory;
        // the pool below keeps up to 4 idle connections.
        httpClient.setCache(new Cache(context.getCacheDir(), 30 * 1024 * 1024));
        // init connection pool with 3m keep-alive
        httpClient.setConnectionPool(new ConnectionPool(4, 3 * 60 * 1000));
        client = new MomosoOKClient(httpClient);
        // The endpoint is read only here, so a changed EndPointSettings value takes effect only
        // after init runs again.
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(EndPointSettings.getEndpoint())
                .setRequestInterceptor(createInterceptor())
                .setConverter(new JSONObjectConverter())
                .setLogLevel(createLogLevel())
                .setClient(client)
                .setLog(DynamicAPIService::logMessage)
                .build();
    }

    private static void logMessage(String message) {
        Timber.d(message);
    }

    private static RequestInterceptor createInterceptor() {
        return DynamicAPIService::addHeaders;
    }

    private static void addHeaders(RequestInterceptor.RequestFacade requestFacade) {
        // Runs for each request and sends whatever the shared map holds at that moment; it throws
        // if the map was never created.
        for (Map.Entry<String, String> entry : getHeaders().entrySet()) {
            requestFacade.addHeader(entry.getKey(), entry.getValue());
        }
    }

    private static RestAdapter.LogLevel createLogLevel() {
        RestAdapter.LogLevel level;
        // only "full" turns on request logging
        switch ("none") {
            case "full":
                level = RestAdapter.LogLevel.FULL;
                break;
            default:
                level = RestAdapter.LogLevel.NONE;
                break;
        }
        return level;
    }

    /**
     * Creates the map on first use and overwrites each key on later calls, so repeated calls
     * refresh values rather than add entries.
     */
    private static void populateHeaders(Application context) {
        try {
            String pkg = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            ApplicationInfo applicationInfo = context.getPackageManager().
                    getApplicationInfo(pkg, PackageManager.GET_META_DATA);

            String devId = CommonHelper.getDeviceId(context);
            String macAddr = NetworkUtils.getMacAddress(context);

            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put("Momoso-Client", StringUtils.removeNulls("android/" + packageInfo.versionName));
            headers.put("Momoso-Channel", StringUtils.removeNulls(applicationInfo.metaData.getString("UMENG_CHANNEL")));
            headers.put("Momoso-Vendor", StringUtils.removeNulls(Build.MANUFACTURER));
            headers.put("Momoso-Device", StringUtils.removeNulls(Build.MODEL));
            headers.put("Momoso-System", StringUtils.removeNulls(Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT));
            headers.put("Momoso-Screen", StringUtils.removeNulls(dm.widthPixels + "/" + dm.heightPixels));
            headers.put("Momoso-DPI", String.valueOf(dm.densityDpi));
            headers.put("Momoso-DevId", StringUtils.removeNulls(devId));
            headers.put("Momoso-Mac", StringUtils.removeNulls(macAddr));
            headers.put("Momoso-UUID-Old", StringUtils.removeNulls(Build.SERIAL));
            // Joins serial, device id and MAC with "|", e.g. "S1|D2|M3" for those three values.
            headers.put("Momoso-UUID", StringUtils.removeNulls(Build.SERIAL + "|" + devId + "|" + macAddr));
            headers.put("t_v", EndPointSettings.getTvHeaderValue());
            headers.put("Momoso-SessionId", AccountManager.getSessionKey(null));

            headers.put("Accept-Language", MomosoPrefs.getAppLanguageCode());
            headers.put("Cookie", AccountManager.getCookieHeader());
            // The user id key is removed when not logged in, so a refresh after logout stops
            // sending the earlier id.
            if (AccountManager.isLoggedIn()) {
                headers.put("Momoso-UserId", AccountManager.getUserId((String) null));
            } else {
                headers.remove("Momoso-UserId");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public static void initHeaders() {
        populateHeaders(DaldeRio.getInstance());
    }

    public static RestAdapter getRestAdapter() {
        if (restAdapter == null) {
            throw new IllegalStateException("Can't create api service. Did you forget to initial " +
                    "DynamicApiService in Application class?");
        }
        return restAdapter;
    }

    /**
     * The tag is set on MomosoOKClient before the proxy is created; the returned wrapper holds the
     * Retrofit proxy for dynamicAPIClass.
     */
    public static <T> RetrofitRepoWrapper<T> createService(Class<T> dynamicAPIClass, String tag) {
        MomosoOKClient.setRequestTag(tag);
        T service = getRestAdapter().create(dynamicAPIClass);
        return new RetrofitRepoWrapper<>(service);
    }

    public static Map<String, String> getHeaders() {
        if (headers == null) {
            throw new IllegalStateException("Can't get api headers. Did you forget to initial " +
                    "DynamicApiService in Application class?");
        }
        return headers;
    }

    /**
     * Response converter for every service built from this adapter: the body is read as text and
     * parsed into a JSONObject whatever return type the method declares.
     */
    public static class JSONObjectConverter implements Converter {
        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            JSONObject data = null;
            // Any failure, from I/O or invalid JSON, is swallowed and null is returned, so success
            // callbacks and sync calls may receive null.
            try {
                data = new JSONObject(readStream(body.in()));
            } catch (Throwable ignored) {
            }
            return data;
        }

        @Override
        public TypedOutput toBody(Object object) {
            return null;
        }

        /**
         * Decodes with the platform default charset and appends the line separator after each
         * line, so a body "{\"a\":1}" comes back as "{\"a\":1}\n" on Android; the stream is closed
         * in finally even when reading fails.
         */
        public static String readStream(InputStream is) throws IOException {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                final StringBuilder sb = new StringBuilder();
                String content = null;
                final String divider = System.getProperty("line.separator");
                while ((content = reader.readLine()) != null) {
                    sb.append(content).append(divider);
                }

                return sb.toString();
            } finally {
                IOHelper.closeQuietly(is);
            }
        }
    }
}
