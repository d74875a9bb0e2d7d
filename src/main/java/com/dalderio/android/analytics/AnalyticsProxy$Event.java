/*
 * Fluent builder for one analytics event. Callers set a category and action and add any labels.
 * track() then checks the event and forwards it to the AnalyticsProxy singleton, with the labels
 * joined by slashes.
 */
package com.dalderio.android.analytics;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsProxy$Event {
    private String category;
    private String action;
    private List<String> labels;

    private String separator = "/";

    public AnalyticsProxy$Event() {
    }

    public AnalyticsProxy$Event setCategory(String category) {
      this.category = category;
      return this;
    }

    public AnalyticsProxy$Event setAction(String action) {
      this.action = action;
      return this;
    }

    public AnalyticsProxy$Event addLabel(String label) {
      // Null or empty labels are skipped, so they never leave empty segments.
      if (!TextUtils.isEmpty(label)) {
        if (labels == null) {
          labels = new ArrayList<>();
        }
        labels.add(label);
      }

      return this;
    }

    public void track() {
      // Category and action are both required, and a missing one throws instead of logging.
      if (TextUtils.isEmpty(category)) {
        throw new IllegalArgumentException("Analytic Category is required.");
      }

      if (TextUtils.isEmpty(action)) {
        throw new IllegalArgumentException("Analytic Action is required.");
      }

      // With no labels the label sent is the empty string, never null, and labels a and b become
      // a/b.
      String labelStr = "";

      if (labels != null) {
        labelStr = TextUtils.join(separator, labels);
      }

      AnalyticsProxy.getInstance().logEvent(category, action, labelStr);
    }
  }
