/*
 * Volley error callback for this request: the failure is shown to the user as a toast through
 * VolleyHelper on the item detail activity.
 */
package com.dalderio.android.activity;

import android.support.volley.VolleyHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ItemDetailActivity$6
  implements Response.ErrorListener
{
  final ItemDetailActivity activity;

  ItemDetailActivity$6(ItemDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onErrorResponse(VolleyError error)
  {
    VolleyHelper.errorToast(this.activity, error);
  }
}
