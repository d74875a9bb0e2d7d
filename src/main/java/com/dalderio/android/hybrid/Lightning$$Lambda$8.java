/*
 * Item-click listener that passes the captured ListView and LightningAdapter, then the four
 * standard click arguments, to the static Lightning.onListItemClick. It holds no Lightning
 * instance.
 */
package com.dalderio.android.hybrid;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class Lightning$$Lambda$8 implements AdapterView.OnItemClickListener {
  private final ListView listView;
  private final LightningAdapter adapter;

  private Lightning$$Lambda$8(ListView listView, LightningAdapter adapter) {
    this.listView = listView;
    this.adapter = adapter;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    Lightning.onListItemClick(this.listView, this.adapter, parent, view, position, id);
  }

  public static AdapterView.OnItemClickListener create(ListView listView, LightningAdapter adapter) {
    return new Lightning$$Lambda$8(listView, adapter);
  }
}
