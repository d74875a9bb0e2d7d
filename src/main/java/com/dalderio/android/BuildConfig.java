package com.dalderio.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalderio.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "internal";
  public static final int VERSION_CODE = 501;
  public static final String VERSION_NAME = "5.01";
  // Fields from default config.
  public static final String API_LOG_LEVEL = "none";
  public static final String ENDPOINT = "https://api.shop.example/ios/v1";
  public static final String JPUSH_DEBUG_ALIAS = "Android_Guest";
  public static final String TEMPLATE_ENDPOINT = "https://api.shop.example/ios/v1";
  public static final String TEMPLATE_VERSION = "1.8";
}
