package com.dalderio.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.support.volley.VolleyProvider;

import com.android.volley.RequestQueue;

import com.easemob.chat.EMChat;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.analytics.TalkingDataTracker;
import com.dalderio.android.common.IOUtils;
import com.dalderio.android.common.LoginHintPrefs;
import com.dalderio.android.common.MomosoPrefs;
import com.dalderio.android.common.NetworkUtils;
import com.dalderio.android.common.StringUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.data.MomosoDbManager;
import com.dalderio.android.dataobs.GlobalControl;
import com.dalderio.android.dataobs.GlobalControlResponse;
import com.dalderio.android.hack.CUIMLeaks;
import com.dalderio.android.hack.EndPointSettings;
import com.dalderio.android.hack.IMMLeaks;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.CrashHandler;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.Security;
import com.dalderio.android.helper.SlideReturnHintHelper;
import com.dalderio.android.itemshow.contact.ContactUploadService;
import com.dalderio.android.itemshow.contact.ContactUploader;
import com.dalderio.android.itemshow.widget.LikedUserLayout;
import com.dalderio.android.jpush.JPushUtils;
import com.dalderio.android.log.ILogElement;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.receiver.NetworkStatusReceiver;
import com.dalderio.android.search.SearchHomePref;
import com.dalderio.android.settings.kefu.utils.CustomerServiceHelper;
import com.dalderio.android.settings.kefu.utils.CustomerServicePreferenceUtils;
import com.dalderio.android.template.DynamicAPIService;
import com.dalderio.android.upgrade.UpgradeService;
import com.dalderio.android.user.UserAPI;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;

import timber.log.Timber;

public class DaldeRio extends Application {
    private SharedPreferences preferences;
    public static final String TAG = DaldeRio.class.getSimpleName();
    public static DaldeRio instance;
    private RefWatcher refWatcher;

    /**
     * Does nothing before onCreate assigns both instance and refWatcher.
     */
    public static void watch(Object object) {
        if (instance != null && instance.refWatcher != null) {
            instance.refWatcher.watch(object);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // When this returns true, onCreate stops here. Instance, preferences and every later setup
        // step stay unset for this process.
        if (LeakCanary.isInAnalyzerProcess((Context) this)) {
            return;
        }

        // Assigned before the setup steps below, because watch() and initCustomerService read it.
        instance = this;

        Timber.plant(new DaldeRio$UMengCrashTree(this));

        MomosoPrefs.applyAppLanguage(this);
        EndPointSettings.init(this);
        // The legacy screens queue their requests on it (VolleyProvider.addToQueue).
        android.support.volley.VolleyProvider.getInstance().init(this);
        android.support.volley.VolleyAuth.init(this);
        DeviceInfo.loadDisplayMetrics(this);
        CommonHelper.noOp();
        SlideReturnHintHelper.loadFirstRunState(this);

        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, so decoded bitmaps take
        // half the memory.
        Picasso.setSingletonInstance(new Picasso.Builder(this)
                .defaultBitmapConfig(Bitmap.Config.RGB_565)
                .indicatorsEnabled(false)
                .build());

        EventBus.builder()
                .sendNoSubscriberEvent(false)
                .logNoSubscriberMessages(false)
                .logSubscriberExceptions(false)
                .installDefaultEventBus();

        // watch() stays a no-op until this assignment.
        refWatcher = LeakCanary.install(this);
        LikedUserLayout.updateMaxShowCount(this);
        MomosoDbManager.getInstance().init(this);
        AccountManager.getInstance().init(this);
        MomosoApiService.init(this);
        DynamicAPIService.init(this);
        // Must follow MomosoApiService.init, because the request is built from that service.
        fetchSessionKey();

        TalkingDataTracker.init(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        if (MomosoPrefs.isCustomFlagEnabled()) {
            JPushUtils.initJPush(this);
        }

        /* Upload contacts */
        if (AccountManager.isLoggedIn()) {
            ContactUploader uploader = ContactUploader.getInstance();
            if (uploader.needsUpload()) {
                ContactUploadService.start(this, false);
            }
        }

        String versionName = getDeviceInfo();
        AnalyticsProxy.getInstance().init(this);
        AnalyticsProxy.newEvent()
                .setCategory("App")
                .setAction("Start")
                .addLabel(AccountManager.getUserId("Android_Guest"))
                .track();

        AnalyticsProxy.newEvent()
                .setCategory("App")
                .setAction("Version")
                .addLabel(versionName)
                .track();

        DaldeRioAnalytics.newElement(StringUtils.join("App", "Start"))
                .put("Version", versionName)
                .send();

        GlobalControl.init(this);

        // Throwable is caught so that a failed native load or check cannot abort startup. In that
        // case securityVerified stays false and no kill is scheduled.
        try {
            Security.getInstance().nativeInit();
            securityVerified = Security.getInstance().verifySignature(this);

            // The kill runs 3000 ms later on the main looper.
            if (!securityVerified) {
                // Terminate the app shortly after a failed signature check.
                new Handler(getMainLooper()).postDelayed(DaldeRio$$Lambda$1.getInstance(), 3000L);
            }
        } catch (Throwable e) {
            Timber.e(e, e.getMessage());
        }

        // Reads the previous launch time before recordLaunchTime overwrites it. Swapping these two
        // lines would compare the launch with itself.
        LoginHintPrefs.setOver24Hours(MomosoPrefs.getLastLaunchTime());
        MomosoPrefs.recordLaunchTime();
        MomosoPrefs.updateVersionInfo();
        CrashHandler.getInstance().install();
        CUIMLeaks.fixLeak(this);
        IMMLeaks.fixLeak(this);

        registerNetworkReceiver();
        registerActivityCallbacks();

        // Clears the search home data once, on the first run after an upgrade.
        if (MomosoPrefs.checkFirstRunAfterUpgrade()) {
            SearchHomePref.clear();
        }

        initCustomerService();
    }

    /**
     * Package-private and static so the shared Runnable can call it without an instance.
     */
    static void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new DaldeRio$1(this));
    }

    /**
     * Caches the annotation lookup per activity class. Lifecycle callbacks arrive on the main
     * thread only.
     */
    private HashMap<Class<?>, Boolean> loggedActivityCache = new HashMap<Class<?>, Boolean>();

    /**
     * An activity is logged only when its class carries ILogElement.
     */
    boolean shouldLogActivity(Activity activity) {
        boolean shouldLog;
        Class<?> activityClass = activity.getClass();

        if (loggedActivityCache.containsKey(activityClass)) {
            shouldLog = loggedActivityCache.get(activityClass);
        } else {
            shouldLog = (activityClass.getAnnotation(ILogElement.class) != null);
            loggedActivityCache.put(activityClass, shouldLog);
        }

        return shouldLog;
    }

    /**
     * Registered once against the application context and kept for the life of the process.
     */
    private void registerNetworkReceiver() {
        NetworkStatusReceiver receiver = new NetworkStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * A request is made only when no valid session exists. The reply is handled by DaldeRio$2.
     */
    private void fetchSessionKey() {
        if (!AccountManager.isSessionValid()) {
            MomosoApiService.createRepository(UserAPI.class, "DaldeRio").getWrapped()
                    .getSessionKey(new DaldeRio$2(this));
        }
    }

    private String getDeviceInfo() {
        return DeviceInfo.versionName;
    }


    private boolean securityVerified = false;

    public boolean isSecurityVerified() {
        return securityVerified;
    }

    /**
     * MultiDex must be installed here, before onCreate, so that classes from secondary dex files
     * can load.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void initCustomerService() {
        String appKey = CustomerServicePreferenceUtils.getInstance(this).getAppSecret();
        EMChat.getInstance().setAppkey(appKey);
        CustomerServiceHelper.getInstance().init(instance);
    }

    /**
     * Null until onCreate reaches its assignment, and it stays null when onCreate returns early.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

    public static DaldeRio getInstance() {
        return instance;
    }

    /** The application object; the same as {@link #getInstance()}. */
    public static DaldeRio getApplication() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected(this);
    }

    /** Checks the server's version info for a newer build, as the user asked from the settings. */
    public void reload() {
        GlobalControl.startUpgradeService(this, true);
    }

    /** The process-wide Volley queue of the older screens, created on first use. */
    public RequestQueue getRequestQueue() {
        return VolleyProvider.getInstance().init(this);
    }

    /**
     * Downloads the version the server offers (GlobalControl), whatever the network, and offers to
     * install it when done.
     */
    public void startUpgrade() {
        GlobalControlResponse.VersionDetail version = GlobalControl.getVersionDetail();
        if (version == null || android.text.TextUtils.isEmpty(version.url)) {
            return;
        }
        Intent intent = new Intent(this, UpgradeService.class);
        intent.putExtra("url", version.url);
        intent.putExtra("md5", version.md5);
        intent.putExtra("local", new File(IOUtils.getCacheDirectory(this), "upgrade.apk").getAbsolutePath());
        startService(intent);
    }
}
