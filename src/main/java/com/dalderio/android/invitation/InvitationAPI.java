/*
 * Retrofit endpoints for invitations: a GET for the user's own invitation data, and a form-encoded
 * POST that redeems a code sent as the "code" field. Both calls are asynchronous and deliver their
 * results through the given Callback.
 */
package com.dalderio.android.invitation;

import com.dalderio.android.invitation.resp.InvitationCodeResp;
import com.dalderio.android.invitation.resp.MyInvitationResp;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public interface InvitationAPI {

    @GET("/invitation/me")
    void myInvitationCode(Callback<MyInvitationResp> callback);

    @POST("/redeem/code")
    @FormUrlEncoded
    void redeemCode(@Field("code") String code, Callback<InvitationCodeResp> callback);

}
