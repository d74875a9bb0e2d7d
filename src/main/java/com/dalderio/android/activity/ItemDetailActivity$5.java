/*
 * Volley success callback that ignores the response body and rebuilds the activity's content by
 * calling setupContent with a null argument.
 */
package com.dalderio.android.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class ItemDetailActivity$5
  implements Response.Listener<JSONObject>
{
  final ItemDetailActivity activity;

  ItemDetailActivity$5(ItemDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onResponse(JSONObject response)
  {
    this.activity.setupContent(null);
  }
}
