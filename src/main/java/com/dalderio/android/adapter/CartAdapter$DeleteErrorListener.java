/*
 * Handles a failed cart-delete request by showing an error toast on the adapter's context, so the
 * row stays in the list untouched.
 */
package com.dalderio.android.adapter;

import android.support.volley.VolleyHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CartAdapter$DeleteErrorListener implements Response.ErrorListener {

  final CartAdapter adapter;

  CartAdapter$DeleteErrorListener(CartAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onErrorResponse(VolleyError err) {
    VolleyHelper.errorToast(adapter.getContext(), err);
  }
}
