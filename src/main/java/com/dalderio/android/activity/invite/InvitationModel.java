package com.dalderio.android.activity.invite;

/**
 * Source of the user's invitation data: the own invitation code and the redeeming of a code.
 */
public interface InvitationModel {

    void redeemInvitationCode(String code, InputInvitationCodeCallback callback);

    void loadInviteMe(InviteMeCallback callback);

    /**
     * Drops every pending request; their callbacks are not called.
     */
    void cancelAll();
}
