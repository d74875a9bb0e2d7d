/*
 * Item-click listener that stores a label, a key, an options JSONObject and a ListPopupWindow when
 * it is built. On each click it hands them to Lightning.onSubscribeItemClick.
 */
package com.dalderio.android.hybrid;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import org.json.JSONObject;

final class Lightning$$Lambda$12 implements AdapterView.OnItemClickListener {
  private final Lightning lightning;
  private final String label;
  private final String key;
  private final JSONObject options;
  private final ListPopupWindow popupWindow;

  private Lightning$$Lambda$12(Lightning lightning, String label, String key, JSONObject options, ListPopupWindow popupWindow) {
    this.lightning = lightning;
    this.label = label;
    this.key = key;
    this.options = options;
    this.popupWindow = popupWindow;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // The captured values come first and the four AdapterView click arguments last. The options
    // reference is the one given to create, so any later changes to that object are visible here.
    this.lightning.onSubscribeItemClick(this.label, this.key, this.options, this.popupWindow, parent, view, position, id);
  }

  public static AdapterView.OnItemClickListener create(Lightning lightning, String label, String key, JSONObject options, ListPopupWindow popupWindow) {
    return new Lightning$$Lambda$12(lightning, label, key, options, popupWindow);
  }
}
