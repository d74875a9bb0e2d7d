/*
 * Holder class that cannot be instantiated, and it declares no members.
 */
package com.dalderio.android.analytics;

public final class AnalyticAction {

  private AnalyticAction() {
  }
}
