package com.dalderio.android;

import com.dalderio.backend.ShopBackend;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs a test against the backend stand-in: the backend is started before the application is created, and the
 * app's endpoint setting (property read by hack.EndPointSettings.init) points at it. The backend's classes are
 * shared with the sandbox, so a test reaches the same instance through {@link ShopBackend#shared()}.
 */
public class BackendTestRunner extends RobolectricTestRunner {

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
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
