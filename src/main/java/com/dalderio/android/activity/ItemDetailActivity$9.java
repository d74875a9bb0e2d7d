/*
 * Volley error callback that turns a failed request into a toast on the item detail activity by
 * passing the error to VolleyHelper.errorToast.
 */
package com.dalderio.android.activity;

import android.support.volley.VolleyHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ItemDetailActivity$9
  implements Response.ErrorListener
{
  final ItemDetailActivity activity;

  ItemDetailActivity$9(ItemDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onErrorResponse(VolleyError error)
  {
    VolleyHelper.errorToast(this.activity, error);
  }
}
