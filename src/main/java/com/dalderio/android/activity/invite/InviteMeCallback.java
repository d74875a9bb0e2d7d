package com.dalderio.android.activity.invite;

import com.android.volley.VolleyError;

/**
 * Result of loading the user's own invitation.
 */
public interface InviteMeCallback {

    void onInviteMeLoaded(String code, String desc, String shareTitle, String shareContent, String shareUrl);

    void onInviteMeFailed(VolleyError error);
}
