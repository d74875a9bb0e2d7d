/*
 * Counterpart of Lightning$$Lambda$12 that captures the same label, key, options and popup window.
 * It differs only in routing each item click to Lightning.onUnsubscribeItemClick.
 */
package com.dalderio.android.hybrid;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import org.json.JSONObject;

final class Lightning$$Lambda$13 implements AdapterView.OnItemClickListener {
  private final Lightning lightning;
  private final String label;
  private final String key;
  private final JSONObject options;
  private final ListPopupWindow popupWindow;

  private Lightning$$Lambda$13(Lightning lightning, String label, String key, JSONObject options, ListPopupWindow popupWindow) {
    this.lightning = lightning;
    this.label = label;
    this.key = key;
    this.options = options;
    this.popupWindow = popupWindow;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // The argument order matches the subscribe listener: captured values first, then parent, view,
    // position and id from the click.
    this.lightning.onUnsubscribeItemClick(this.label, this.key, this.options, this.popupWindow, parent, view, position, id);
  }

  public static AdapterView.OnItemClickListener create(Lightning lightning, String label, String key, JSONObject options, ListPopupWindow popupWindow) {
    return new Lightning$$Lambda$13(lightning, label, key, options, popupWindow);
  }
}
