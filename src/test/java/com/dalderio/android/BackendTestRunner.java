package com.dalderio.android;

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
 * app's endpoint setting (property read by hack.EndPointSettings.init) points at it. The backend's classes are
 * shared with the sandbox, so a test reaches the same instance through {@link ShopBackend#shared()}. Its state
 * lasts for the whole run, so each test makes or finds the state it needs.
 */
public class BackendTestRunner extends RobolectricTestRunner {

    private Sandbox sandbox;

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
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        // The sandbox keeps static state from test to test: DaldeRio.onCreate installs the default EventBus and
        // the Picasso singleton, which both refuse to be installed twice, so this test's go before the next.
        clearStatic("de.greenrobot.event.EventBus", "defaultInstance");
        clearStatic("com.squareup.picasso.Picasso", "singleton");
        super.afterTest(method, bootstrappedMethod);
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
