/*
 * Builds VolleyAPI request descriptors for redeeming an invitation code, sent by POST with a
 * single "code" entity, and for fetching the current user's invitation by GET without a body.
 */
package com.dalderio.android.api;

import android.support.volley.VolleyAPI;

import java.util.HashMap;

public class InvitationAPI {
  public static VolleyAPI redeemInvitationCode(String code) {
    HashMap<String, String> entities = new HashMap<>(1);
    entities.put("code", code);
    return new VolleyAPI(
        1, // POST
        "https://api.shop.example/ios/v1/redeem/code",
        true,
        entities);
  }

  public static VolleyAPI getMyInvitation() {
    return new VolleyAPI(
        0, // GET
        "https://api.shop.example/ios/v1/invitation/me",
        true,
        null);
  }
}
