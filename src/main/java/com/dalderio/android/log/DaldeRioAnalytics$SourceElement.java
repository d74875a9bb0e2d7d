/*
 * Keeps a source element whose send and sendIfNamed do nothing, so it cannot be written directly.
 * toElement turns it into an ordinary element with the same name, reference and parameter map.
 */
package com.dalderio.android.log;

import java.util.HashMap;
import java.util.Map;

public class DaldeRioAnalytics$SourceElement extends DaldeRioAnalytics$Element {

  public DaldeRioAnalytics$SourceElement(String name) {
    super(name);
  }

  @Override
  public DaldeRioAnalytics$Element setParams(Map<String, String> params) {
    this.params = params;
    return this;
  }

  @Override
  public DaldeRioAnalytics$Element put(String key, String value) {
    if (params == null) {
      params = new HashMap<String, String>(1);
    }

    params.put(key, value);
    return this;
  }

  @Override
  public void send() {

  }

  @Override
  public void sendIfNamed() {

  }

  public DaldeRioAnalytics$Element toElement() {
    DaldeRioAnalytics$Element element = new DaldeRioAnalytics$Element(name);
    element.ref = ref;
    // The same map object is handed over, so later puts on either element affect both.
    element.params = params;

    return element;
  }
}
