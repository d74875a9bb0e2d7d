/*
 * Holds one recorded element's name and parameters. Equality and hash code use only the name, so
 * list lookups and removals match on the name alone.
 */
package com.dalderio.android.log;

import java.util.Map;

public class DaldeRioAnalytics$RecElement {

  String name;
  Map<String, String> params;

  /**
   * Values are escaped in place in the given map, so the caller's map is changed rather than
   * copied.
   */
  public void setParams(Map<String, String> params) {
    this.params = params;
    if (this.params != null && !this.params.isEmpty()) {
      for (Map.Entry<String, String> entry : this.params.entrySet()) {
        entry.setValue(DaldeRioAnalytics.escape(entry.getValue()));
      }
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof DaldeRioAnalytics$RecElement)) {
      return false;
    }

    DaldeRioAnalytics$RecElement that = (DaldeRioAnalytics$RecElement) o;

    return !(name != null ? !name.equals(that.name) : that.name != null);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + (name != null ? name.hashCode() : 0);
    return result;
  }
}
