/*
 * Volley error callback that shows a failed request's error as a toast on the item detail activity
 * through VolleyHelper.errorToast.
 */
package com.dalderio.android.activity;

import android.support.volley.VolleyHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ItemDetailActivity$2
  implements Response.ErrorListener
{
  final ItemDetailActivity activity;

  ItemDetailActivity$2(ItemDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onErrorResponse(VolleyError error)
  {
    VolleyHelper.errorToast(this.activity, error);
  }
}
