/*
 * Handles a failed order statistics request: it shows an error toast through VolleyHelper and
 * redraws the list with the counts the adapter already holds.
 */
package com.dalderio.android.fragment.featrue;

import android.support.volley.VolleyHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProfileFragment$4 implements Response.ErrorListener {
  private final ProfileFragment fragment;

ProfileFragment$4(ProfileFragment fragment) {
  this.fragment = fragment;
}

  @Override public void onErrorResponse(VolleyError volleyError) {
              VolleyHelper.errorToast(fragment.getActivity(), volleyError);
              fragment.adapter.notifyDataSetChanged();
            }
}
