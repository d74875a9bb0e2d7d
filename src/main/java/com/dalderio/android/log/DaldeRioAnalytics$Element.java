/*
 * Names a UI element, either from a string or from the sender's simple class name, and collects
 * its parameters. It then records the element in the shared trail and queues a log line for that
 * trail. send replaces the whole trail, while sendIfNamed appends to it and skips elements without
 * a name.
 */
package com.dalderio.android.log;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DaldeRioAnalytics$Element {

  protected String name;
  protected String ref;
  protected Map<String, String> params;

  public DaldeRioAnalytics$Element(Object sender) {
    if (sender != null) {
      this.name = sender.getClass().getSimpleName();
    }
  }

  public DaldeRioAnalytics$Element(String name) {
    this.name = name;
  }

  public DaldeRioAnalytics$Element setParams(Map<String, String> params) {
    this.params = params;
    return this;
  }

  public DaldeRioAnalytics$Element put(String key, String value) {
    if (params == null) {
      params = new HashMap<String, String>(1);
    }

    params.put(key, value);
    return this;
  }

  public void send() {
    DaldeRioAnalytics$RecElement recElement = new DaldeRioAnalytics$RecElement();
    recElement.name = name;
    // setParams escapes the values in place, so the map given to setParams or put here ends up
    // holding escaped values.
    recElement.setParams(params);

    DaldeRioAnalytics analytics = DaldeRioAnalytics.getInstance();
    // Clearing first leaves this element as the only trail entry, so the written line holds just
    // this element.
    analytics.recElements.clear();
    analytics.recElements.add(recElement);
    analytics.getWriteExecutor().submit(new DaldeRioAnalytics$LogWriter(analytics, DaldeRioAnalytics.buildLogFor(analytics, ref, null, null)));
  }

  public void sendIfNamed() {
    if (!TextUtils.isEmpty(name)) {
      DaldeRioAnalytics$RecElement recElement = new DaldeRioAnalytics$RecElement();
      recElement.name = name;
      recElement.setParams(params);

      DaldeRioAnalytics analytics = DaldeRioAnalytics.getInstance();
      analytics.recElements.add(recElement);
      analytics.getWriteExecutor().submit(new DaldeRioAnalytics$LogWriter(analytics, DaldeRioAnalytics.buildLogFor(analytics, ref, null, null)));
    }
  }
}
