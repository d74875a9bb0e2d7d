package com.dalderio.android.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class ItemDetailActivity$5
  implements Response.Listener<JSONObject>
{
  final ItemDetailActivity activity;

  ItemDetailActivity$5(ItemDetailActivity paramItemDetailActivity)
  {
    this.activity = paramItemDetailActivity;
  }
  
  /**
   * The response object is not passed on; setupContent receives null.
   */
  public void onResponse(JSONObject paramJSONObject)
  {
    this.activity.setupContent(null);
  }
}
