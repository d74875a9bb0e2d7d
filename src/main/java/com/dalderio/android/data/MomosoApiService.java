/*
 * Builds one Retrofit RestAdapter and the header map that every request carries, both kept in
 * static fields. init must run first, because getRestAdapter, createRepository and getHeaders
 * throw IllegalStateException until it has. The request interceptor reads the live header map on
 * each call, so initFromAppContext can refresh session, cookie and user headers without rebuilding
 * the adapter. createRepository turns a service interface such as CreditAPI into a proxy and wraps
 * it in RetrofitRepoWrapper.
 */
package com.dalderio.android.data;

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
import com.dalderio.android.hack.EndPointSettings;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.GsonHelper;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

import timber.log.Timber;

public final class MomosoApiService {

  private static RestAdapter restAdapter;
  private static MomosoOKClient client;
  private static Map<String, String> headers;

  private MomosoApiService() {

  }

  public static void init(Application application) {
    // Headers are filled before the adapter is built; the interceptor reads them only when a
    // request is made.
    populateHeaders(application);
    createRestAdapter(application);
  }

  private static void createRestAdapter(Application application) {
    OkHttpClient okHttp = new OkHttpClient();
    okHttp.setReadTimeout(30, TimeUnit.SECONDS);
    okHttp.setConnectTimeout(30, TimeUnit.SECONDS);
    // The disk cache lives in the app cache directory and is capped at 30 * 1024 * 1024 =
    // 31,457,280 bytes.
    okHttp.setCache(new Cache(application.getCacheDir(), (long) (30 * 1024 * 1024)));
    // Keeps up to 5 idle connections alive for 60,000 ms, that is, one minute.
    okHttp.setConnectionPool(new ConnectionPool(5, (60 * 1000)));
    client = new MomosoOKClient(okHttp);

    RestAdapter.Builder builder = new RestAdapter.Builder();
    restAdapter = builder
        .setEndpoint(EndPointSettings.getEndpoint())
        .setRequestInterceptor(createRequestInterceptor())
        .setConverter(new GsonConverter(GsonHelper.getGson()))
        .setLogLevel(createLogLevel())
        .setClient(client)
        .setLog(new RestAdapter.Log() {
          @Override public void log(String message) {
            logMessage(message);
          }
        })
        .build();
  }

  private static void logMessage(String message) {
    Timber.d(message);
  }

  private static RequestInterceptor createRequestInterceptor() {
    return new RequestInterceptor() {
      // Runs for each request, so a header changed later by populateHeaders is sent on the next
      // call.
      @Override public void intercept(RequestFacade facade) {
        addHeaders(facade);
      }
    };
  }

  private static void addHeaders(RequestInterceptor.RequestFacade requestFacade) {
    for (Map.Entry<String, String> entry : getHeaders().entrySet()) {
      requestFacade.addHeader(entry.getKey(), entry.getValue());
    }
  }

  private static RestAdapter.LogLevel createLogLevel() {
    RestAdapter.LogLevel logLevel;
    // The log level name is fixed at build time.
    switch ("none") {
      case "full":
        logLevel = RestAdapter.LogLevel.FULL;
        break;
      case "none":
      default:
        logLevel = RestAdapter.LogLevel.NONE;
    }
    return logLevel;
  }

  private static void populateHeaders(Application application) {
    // A NameNotFoundException from the lookups below stops the filling and is swallowed; on a
    // first call the map then stays null, so getHeaders throws IllegalStateException.
    try {
      String packageName = application.getPackageName();
      PackageInfo info =
          application.getPackageManager().getPackageInfo(packageName, 0);
      DisplayMetrics dm = application.getResources().getDisplayMetrics();

      // Get UMeng channel info.
      ApplicationInfo appInfo = application.getPackageManager()
          .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
      String deviceId = CommonHelper.getDeviceId(application);
      String mac = NetworkUtils.getMacAddress(application);
      // The map is created once and then updated in place, so the interceptor keeps seeing the
      // same object.
      if (headers == null) {
        headers = new HashMap<>();
      }

      headers.put("Momoso-Client", StringUtils.removeNulls("android/" + info.versionName));
      headers.put("Momoso-Channel", StringUtils.removeNulls(appInfo.metaData.getString("UMENG_CHANNEL")));
      headers.put("Momoso-Vendor", StringUtils.removeNulls(Build.MANUFACTURER));
      headers.put("Momoso-Device", StringUtils.removeNulls(Build.MODEL));
      headers.put("Momoso-System", StringUtils.removeNulls(
          Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT));
      headers.put("Momoso-Screen", dm.widthPixels + "/" + dm.heightPixels);
      headers.put("Momoso-DPI", String.valueOf(dm.densityDpi));
      headers.put("Momoso-DevId", StringUtils.removeNulls(deviceId));
      headers.put("Momoso-Mac", StringUtils.removeNulls(mac));
      headers.put("Momoso-UUID-Old", StringUtils.removeNulls(Build.SERIAL));
      headers.put("Momoso-UUID", StringUtils.removeNulls(Build.SERIAL + "|" + deviceId + "|" + mac));
      headers.put("t_v", EndPointSettings.getTv());

      // Session key.
      headers.put("Momoso-SessionId", AccountManager.getSessionKey(null));

      // Language.
      headers.put("Accept-Language", MomosoPrefs.getAppLanguageCode());

      headers.put("Cookie", AccountManager.getCookieHeader());
      // The user id header is removed when no one is logged in, so a logout followed by
      // initFromAppContext stops sending the old id.
      if (AccountManager.isLoggedIn()) {
        headers.put("Momoso-UserId", AccountManager.getUserId((String) null));
      } else {
        headers.remove("Momoso-UserId");
      }
    } catch (PackageManager.NameNotFoundException e) {
    }
  }

  /**
   * Rebuilds the api headers, e.g. after the session key or the logged in user changed.
   */
  public static void initFromAppContext() {
    // Uses the application instance from DaldeRio.getInstance, so it can be called where no
    // Application reference is at hand.
    populateHeaders(DaldeRio.getInstance());
  }

  public static RestAdapter getRestAdapter() {
    // Null until init has run createRestAdapter.
    if (restAdapter == null) {
      throw new IllegalStateException("Can't create api service. "
          + "Did you forget to initial MomosoApiService in Application class?");
    }
    return restAdapter;
  }

  /**
   * Create a repository using Retrofit http client.
   * @return {@link RetrofitRepoWrapper}
   */
  public static <T> RetrofitRepoWrapper<T> createRepository(Class<T> service, String uid) {
    // The uid goes to MomosoOKClient through a static setter before the proxy is made; the adapter
    // and its client are shared by all repositories.
    MomosoOKClient.setUid(uid);
    T repo = getRestAdapter().create(service);
    return new RetrofitRepoWrapper<>(repo);
  }

  /**
   * @return request headers.
   */
  public static Map<String, String> getHeaders() {
    if (headers == null) {
      throw new IllegalStateException("Can't get api headers. "
          + "Did you forget to initial MomosoApiService in Application class?");
    }
    return headers;
  }
}
