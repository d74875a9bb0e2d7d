package com.dalderio.android;

import com.dalderio.backend.QiniuService;
import com.dalderio.backend.ShopBackend;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs a test against the backend stand-in: the backend is started before the application is created, and the
 * app's endpoint setting (property read by hack.EndPointSettings.init) points at it, and the app's Qiniu client at its
 * upload service. The backend's classes are shared with the sandbox, so a test reaches the same instance through
 * {@link ShopBackend#shared()}. Its state
 * lasts for the whole run, so each test makes or finds the state it needs.
 */
public class BackendTestRunner extends RobolectricTestRunner {

    private Sandbox sandbox;
    private Thread.UncaughtExceptionHandler crashHandler;

    public BackendTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.dalderio.backend")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        System.setProperty("dalderio.endpoint", ShopBackend.shared().endpoint());
        this.sandbox = sandbox;
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        super.beforeTest(sandbox, method, bootstrappedMethod);
        QiniuService.pointQiniuClient(ShopBackend.shared());
        // The app's start fetches its session key; a user's first request comes after it, and so does a test's.
        Class.forName("com.dalderio.android.Jobs", true, sandbox.getRobolectricClassLoader()).getMethod("awaitSession").invoke(null);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            Class.forName("com.dalderio.android.Jobs", true, sandbox.getRobolectricClassLoader()).getMethod("settle").invoke(null);
        } catch (ReflectiveOperationException e) {
            System.err.println("Settling after the test failed: " + e.getCause());
        }
        // The sandbox keeps static state from test to test: DaldeRio.onCreate installs the default EventBus and
        // the Picasso singleton, which both refuse to be installed twice, so this test's go before the next.
        clearStatic("de.greenrobot.event.EventBus", "defaultInstance");
        clearStatic("com.squareup.picasso.Picasso", "singleton");
        // ActivityTracker would still list this test's activities (never destroyed) as open in the next test.
        clearStatic("com.dalderio.android.dataobs.ActivityTracker", "instance");
        // ShoppingCart keeps this test's cart, and a refresh still in flight would block the next one's.
        clearStatic("com.dalderio.android.dataobs.ShoppingCart", "instance");
        // AccountManager keeps the first application's preferences and account: the next test's app starts signed out.
        clearInstanceFields("com.dalderio.android.account.AccountManager", "preferences", "currentAccount");
        // ShareProvider keeps the WeChat client made with the first application, which would answer to that one.
        clearInstanceFields("com.dalderio.android.share.ShareProvider", "wxApi", "tencent");
        // GlobalControl's "answered in this process" flag: the next test's app is a new process.
        setStatic("com.dalderio.android.dataobs.GlobalControl", "ready", false);
        // ButterKnife's click debouncer re-enables itself by a post that a test may leave unrun: enable it for the next.
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        // Each test's app start chains the app's crash handler onto the one before; a process has only one start.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        super.afterTest(method, bootstrappedMethod);
    }

    private void clearInstanceFields(String className, String... fieldNames) {
        try {
            Class<?> type = Class.forName(className, false, sandbox.getRobolectricClassLoader());
            Object instance = type.getMethod("getInstance").invoke(null);
            for (String name : fieldNames) {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(instance, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setStatic(String className, String fieldName, Object value) {
        try {
            Field field = Class.forName(className, false, sandbox.getRobolectricClassLoader()).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void clearStatic(String className, String fieldName) {
        try {
            Field field = Class.forName(className, false, sandbox.getRobolectricClassLoader()).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
