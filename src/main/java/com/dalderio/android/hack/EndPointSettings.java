/*
 * Holds the endpoint settings as static state that is guarded by the class lock and written
 * through to SharedPreferences. init loads every key into the fields. A non-empty system property
 * then replaces the selected API endpoint, and the built-in endpoint is added to the API list.
 * Setters change the field and call save, which does nothing while prefs is null, so any value set
 * before init lives only in memory until init overwrites it. Set getters return copies. The API
 * URL and template getters fall back to BuildConfig when the stored value is empty.
 */
package com.dalderio.android.hack;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalderio.android.BuildConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * The endpoint setting for every API call: the API base URL (with the developer's list of
 * alternatives), the CDN and image hosts, and the template endpoint and version.
 * Values live in the "pref_endpoint" preferences. {@link #init(Context)} runs first in
 * DaldeRio.onCreate; a base URL given as the system property {@code dalderio.endpoint} (tests,
 * the start command) is taken as the selected API endpoint there.
 */
public final class EndPointSettings {

  public static final String PROPERTY_ENDPOINT = "dalderio.endpoint";

  private static final String PREFS = "pref_endpoint";
  private static final String KEY_API_ENDPOINTS = "api_endpoints";
  private static final String KEY_SELECTED_API = "selected_api";
  private static final String KEY_CDN_ENDPOINTS = "cdn_endpoints";
  private static final String KEY_SELECTED_CDN = "selected_cdn";
  private static final String KEY_IMAGE_ENDPOINTS = "image_endpoints";
  private static final String KEY_SELECTED_IMAGE = "selected_image";
  private static final String KEY_TEMPLATE_ENDPOINT = "template_endpoint";
  private static final String KEY_TEMPLATE_VERSION = "template_version";

  /**
   * Null until init runs; both save overloads check it.
   */
  private static SharedPreferences prefs;

  /**
   * These start empty and are replaced by the sets loaded in init.
   */
  private static Set<String> apiEndpoints = new HashSet<>();
  private static String selectedApi;
  private static Set<String> cdnEndpoints = new HashSet<>();
  private static String selectedCdn;
  private static Set<String> imageEndpoints = new HashSet<>();
  private static String selectedImage;
  private static String templateEndpoint;
  private static String templateVersion;
  /**
   * Held only in memory and never saved, so each new process starts with this default again.
   */
  private static String patchHost = "https://patches.example";

  private EndPointSettings() {
  }

  public static synchronized void init(Context context) {
    prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    // Each stored set is copied, because the instance returned by getStringSet must not be
    // modified.
    apiEndpoints = new HashSet<>(prefs.getStringSet(KEY_API_ENDPOINTS, new HashSet<String>()));
    selectedApi = prefs.getString(KEY_SELECTED_API, null);
    cdnEndpoints = new HashSet<>(prefs.getStringSet(KEY_CDN_ENDPOINTS, new HashSet<String>()));
    selectedCdn = prefs.getString(KEY_SELECTED_CDN, null);
    imageEndpoints = new HashSet<>(prefs.getStringSet(KEY_IMAGE_ENDPOINTS, new HashSet<String>()));
    selectedImage = prefs.getString(KEY_SELECTED_IMAGE, null);
    templateEndpoint = prefs.getString(KEY_TEMPLATE_ENDPOINT, null);
    templateVersion = prefs.getString(KEY_TEMPLATE_VERSION, null);

    // The override goes through setApiEndpoint, so it is selected, saved and added to the saved
    // list.
    String forced = System.getProperty(PROPERTY_ENDPOINT);
    if (!TextUtils.isEmpty(forced)) {
      setApiEndpoint(forced);
    }
    // The built-in endpoint is added to the in-memory list only and is not saved.
    if (!apiEndpoints.contains(BuildConfig.ENDPOINT)) {
      apiEndpoints.add(BuildConfig.ENDPOINT);
    }
  }

  private static void save(String key, String value) {
    if (prefs != null) {
      prefs.edit().putString(key, value).apply();
    }
  }

  private static void save(String key, Set<String> values) {
    if (prefs != null) {
      // Stores a copy, so later in-memory changes do not reach the set that was handed to the
      // editor.
      prefs.edit().putStringSet(key, new HashSet<>(values)).apply();
    }
  }

  private static String trimSlash(String url) {
    while (url.endsWith("/")) {
      url = url.substring(0, url.length() - 1);
    }
    return url;
  }

  // ---- API base URL

  /** The API base URL, without a trailing slash: the selected endpoint, else the built-in one. */
  public static synchronized String getEndpoint() {
    // Null and empty both count as unset: with selectedApi "", the result is BuildConfig.ENDPOINT
    // with its trailing slashes removed.
    return trimSlash(TextUtils.isEmpty(selectedApi) ? BuildConfig.ENDPOINT : selectedApi);
  }

  /**
   * getEndPoint, getBaseUrl and getApiEndpoint all return getEndpoint.
   */
  public static String getEndPoint() {
    return getEndpoint();
  }

  public static String getBaseUrl() {
    return getEndpoint();
  }

  public static String getApiEndpoint() {
    return getEndpoint();
  }

  /** Selects the API endpoint and adds it to the list of endpoints. */
  public static synchronized void setApiEndpoint(String endpoint) {
    // The selection is saved even when it is null or empty. Only a non-empty endpoint that is new
    // to the list is added and saved.
    setSelectedApi(endpoint);
    if (!TextUtils.isEmpty(endpoint) && !apiEndpoints.contains(endpoint)) {
      apiEndpoints.add(endpoint);
      save(KEY_API_ENDPOINTS, apiEndpoints);
    }
  }

  public static synchronized Set<String> getApiEndpoints() {
    return new HashSet<>(apiEndpoints);
  }

  public static synchronized void setApiEndpoints(Set<String> endpoints) {
    // A null argument clears the list. Any other argument is copied, so the caller's set stays
    // separate.
    apiEndpoints = endpoints == null ? new HashSet<String>() : new HashSet<>(endpoints);
    save(KEY_API_ENDPOINTS, apiEndpoints);
  }

  public static synchronized String getSelectedApi() {
    return selectedApi;
  }

  public static synchronized void setSelectedApi(String endpoint) {
    selectedApi = endpoint;
    save(KEY_SELECTED_API, endpoint);
  }

  // ---- CDN and image hosts

  public static synchronized Set<String> getCdnEndpoints() {
    return new HashSet<>(cdnEndpoints);
  }

  public static synchronized void setCdnEndpoints(Set<String> endpoints) {
    cdnEndpoints = endpoints == null ? new HashSet<String>() : new HashSet<>(endpoints);
    save(KEY_CDN_ENDPOINTS, cdnEndpoints);
  }

  public static synchronized String getSelectedCdn() {
    return selectedCdn;
  }

  public static synchronized void setSelectedCdn(String endpoint) {
    selectedCdn = endpoint;
    save(KEY_SELECTED_CDN, endpoint);
  }

  public static synchronized Set<String> getImageEndpoints() {
    return new HashSet<>(imageEndpoints);
  }

  public static synchronized void setImageEndpoints(Set<String> endpoints) {
    imageEndpoints = endpoints == null ? new HashSet<String>() : new HashSet<>(endpoints);
    save(KEY_IMAGE_ENDPOINTS, imageEndpoints);
  }

  public static synchronized String getSelectedImage() {
    return selectedImage;
  }

  public static synchronized void setSelectedImage(String endpoint) {
    selectedImage = endpoint;
    save(KEY_SELECTED_IMAGE, endpoint);
  }

  // ---- template

  public static synchronized String getTemplateEndpoint() {
    // An empty or null stored endpoint falls back to BuildConfig.TEMPLATE_ENDPOINT.
    // getTemplateVersion falls back to BuildConfig.TEMPLATE_VERSION in the same way.
    return TextUtils.isEmpty(templateEndpoint) ? BuildConfig.TEMPLATE_ENDPOINT : templateEndpoint;
  }

  public static synchronized void setTemplateEndpoint(String endpoint) {
    templateEndpoint = endpoint;
    save(KEY_TEMPLATE_ENDPOINT, endpoint);
  }

  public static synchronized String getTemplateVersion() {
    return TextUtils.isEmpty(templateVersion) ? BuildConfig.TEMPLATE_VERSION : templateVersion;
  }

  public static synchronized void setTemplateVersion(String version) {
    templateVersion = version;
    save(KEY_TEMPLATE_VERSION, version);
  }

  /** The template version the server renders for, sent as the "t_v" header. */
  public static String getTv() {
    return getTemplateVersion();
  }

  public static String getTvHeaderValue() {
    return getTv();
  }

  // ---- hot patches

  /** The host that serves patch.PatchManager its latest.json and dex files, without a trailing slash. */
  public static synchronized String getPatchHost() {
    return patchHost;
  }

  public static synchronized void setPatchHost(String host) {
    // Not written to preferences.
    patchHost = host;
  }
}
