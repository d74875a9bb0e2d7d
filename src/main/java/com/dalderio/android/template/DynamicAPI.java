/*
 * Declares Retrofit endpoints whose relative URL is given at call time, so one interface can reach
 * any server path. GET and form-encoded POST each come in three forms: callback-based, an
 * Observable of JSONObject, and a synchronous call that returns the converted body directly.
 */
package com.dalderio.android.template;

import android.support.annotation.Nullable;

import java.util.Map;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

/**
 * Dynamic API
 */
public interface DynamicAPI {

    /**
     * With encode false on the path and on the query map, a path such as "page_view/main_popup"
     * keeps its slash and becomes "/page_view/main_popup", and names and values are sent as given,
     * so callers must pre-encode them.
     */
    @GET("/{path}")
    <T> void dynamicGet(
            @Path(value = "path", encode = false) String path,
            @QueryMap(encodeNames = false, encodeValues = false) Map<String, String> params,
            Callback<T> callback);

    @GET("/{path}")
    Observable<JSONObject> dynamicGet(
            @Path(value = "path", encode = false) String path,
            @QueryMap(encodeNames = false, encodeValues = false) Map<String, String> params);

    @GET("/{path}")
    @Nullable
    <T> T syncDynamicGet(
            @Path(value = "path", encode = false) String path,
            @QueryMap(encodeNames = false, encodeValues = false) Map<String, String> params);

    @FormUrlEncoded
    @POST("/{path}")
    <T> void dynamicPost(
            @Path(value = "path", encode = false) String path,
            @FieldMap(encodeNames = false, encodeValues = false) Map<String, String> params,
            Callback<T> callback);

    @FormUrlEncoded
    @POST("/{path}")
    Observable<JSONObject> dynamicPost(
            @Path(value = "path", encode = false) String path,
            @FieldMap(encodeNames = false, encodeValues = false) Map<String, String> params);

    /**
     * Null is what the service's converter returns when the body isn't valid JSON.
     */
    @FormUrlEncoded
    @POST("/{path}")
    @Nullable
    <T> T syncDynamicPost(
            @Path(value = "path", encode = false) String path,
            @FieldMap(encodeNames = false, encodeValues = false) Map<String, String> params);

    /**
     * Only obj_id is URL-encoded; pay_type and action go in raw, and params use the default query
     * encoding.
     */
    @GET("/orders/{obj_id}/pay/{ptype}/{action}")
    <T> void pay(@Path("obj_id") String obj_id,
                 @Path(value = "ptype", encode = false) String pay_type,
                 @Path(value = "action", encode = false) String action,
                 @QueryMap Map<String, String> params, Callback<T> callback);
}
