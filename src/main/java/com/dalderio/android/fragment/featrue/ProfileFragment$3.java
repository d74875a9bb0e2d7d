/*
 * Receives the order statistics JSON for a logged-in user, passes the waiting and tax-pending
 * counts to the fragment's adapter and redraws the list.
 */
package com.dalderio.android.fragment.featrue;

import com.android.volley.Response;

import org.json.JSONObject;

import timber.log.Timber;

class ProfileFragment$3 implements Response.Listener<JSONObject> {
  private final ProfileFragment fragment;

ProfileFragment$3(ProfileFragment fragment) {
  this.fragment = fragment;
}

  @Override public void onResponse(JSONObject jsonObject) {
              // Skips the update when the fragment has lost its view or activity before the
              // response arrived.
              if (fragment.getView() != null && fragment.getActivity() != null) {
                Timber.v("order stats response %s", jsonObject);
                // optInt yields 0 when a key is missing.
                int num_waiting = jsonObject.optInt("num_waiting");
                int num_tax_pending = jsonObject.optInt("num_tax_pending");
                fragment.adapter.setWaitingCount(num_waiting);
                fragment.adapter.setTaxPendingCount(num_tax_pending);
                fragment.adapter.notifyDataSetChanged();
              }
            }
}
