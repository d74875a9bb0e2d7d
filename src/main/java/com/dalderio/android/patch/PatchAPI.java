/*
 * A Retrofit form POST sends the client, version and pv fields and emits the server's PatchInfo as
 * an Observable.
 */
package com.dalderio.android.patch;

import com.dalderio.android.patch.data.PatchInfo;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public interface PatchAPI {
    @FormUrlEncoded
    @POST("/android/patch/")
    Observable<PatchInfo> detectPatch(@Field("c") String client, @Field("v") String version, @Field("pv") int pv);
}
