/*
 * Declares a form-encoded POST to /get_scheme_url that sends the message id as field "key". With a
 * void return and a Retrofit Callback, the result arrives asynchronously through that callback.
 */
package com.dalderio.android.blank;

import com.dalderio.android.jpush.data.SchemeResp;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface BlankApi {
    @FormUrlEncoded
    @POST("/get_scheme_url")
    void getSchemeUrl(@Field("key") String msgId, Callback<SchemeResp> callback);
}
