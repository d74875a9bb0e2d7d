/*
 * Builds a named analytics action with string parameters, and its setters return the same object
 * for chaining. send queues a log line in which the action is nested under the last recorded
 * element, with its parameters escaped in place. If no element is recorded, the queued line is
 * empty.
 */
package com.dalderio.android.log;

import android.text.TextUtils;

import com.dalderio.android.common.StringUtils;

import java.util.HashMap;

public class DaldeRioAnalytics$Action {

  private String name;
  /**
   * Created on the first put, succeed or fail, and stays null for an action without parameters.
   */
  private HashMap<String, String> params;
  private String ref;

  public DaldeRioAnalytics$Action(String name) {
    this.name = name;
  }

  public DaldeRioAnalytics$Action(String... name) {
    this.name = StringUtils.join(name);
  }

  public DaldeRioAnalytics$Action setRef(String ref) {
    this.ref = ref;
    return this;
  }

  public DaldeRioAnalytics$Action put(String key, int value) {
    return put(key, Integer.toString(value));
  }

  public DaldeRioAnalytics$Action put(String key, boolean value) {
    return put(key, Boolean.toString(value));
  }

  public DaldeRioAnalytics$Action put(String key, String value) {
    // Only the key is checked: a null or empty key throws, while a null value is stored as given.
    if (TextUtils.isEmpty(key)) {
      throw new NullPointerException("Action key cannot be null or empty.");
    }

    if (params == null) {
      params = new HashMap<String, String>(1);
    }

    params.put(key, value);
    return this;
  }

  public DaldeRioAnalytics$Action succeed() {
    if (params == null) {
      params = new HashMap<String, String>(1);
    }

    params.put("result", "success");
    return this;
  }

  public DaldeRioAnalytics$Action fail() {
    if (params == null) {
      params = new HashMap<String, String>(1);
    }

    params.put("result", "failed");
    return this;
  }

  public void send() {
    DaldeRioAnalytics analytics = DaldeRioAnalytics.getInstance();
    analytics.getWriteExecutor().submit(new DaldeRioAnalytics$LogWriter(analytics, DaldeRioAnalytics.buildLogFor(analytics, ref, name, params)));
  }
}
