package com.dalderio.android.activity.invite;

import android.os.Bundle;

import com.android.volley.VolleyError;

/**
 * Result of redeeming a code.
 */
public interface InputInvitationCodeCallback {

    /**
     * @param type "coupon" or "invitation"
     * @param data title and content, with the "coupon" or the inviter's avatar and name
     */
    void onRedeemSuccess(String type, Bundle data);

    /**
     * @param error null when the server refused the code
     * @param message the text to show
     */
    void onRedeemFailed(VolleyError error, String message);
}
