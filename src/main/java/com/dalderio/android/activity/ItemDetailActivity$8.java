/*
 * Volley success callback that ignores the response and calls the detail adapter's
 * notifyMiscInserted on the activity.
 */
package com.dalderio.android.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class ItemDetailActivity$8
  implements Response.Listener<JSONObject>
{
  final ItemDetailActivity activity;

  ItemDetailActivity$8(ItemDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onResponse(JSONObject response)
  {
    this.activity.adapter.notifyMiscInserted();
  }
}
