/*
 * Retrofit service with one form-encoded POST that uploads a batch of behaviour log data with
 * version, platform, grant code and timestamp fields. The BaseResponse comes back asynchronously
 * to the callback.
 */
package com.dalderio.android.analytics;

import com.dalderio.android.data.BaseResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface DaldeRioAnalyticsAPI {

  @FormUrlEncoded
  @POST("/tracking/new_behavior_log_batch") void uploadUserBehaviorLog(
      @Field("log_data") String trackLog, @Field("log_version") String version,
      @Field("platform") String platform, @Field("grant_code") String grantCode,
      @Field("timestamp") String timestamp, Callback<BaseResponse> callback);
}
