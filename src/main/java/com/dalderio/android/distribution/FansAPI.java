/*
 * Declares the Retrofit endpoints for the fans feature: the summary, paged trade and fan-level
 * histories, one level's group, the recruit message and the share panel. Each method returns void
 * and takes a Callback, so Retrofit runs the request asynchronously and hands the parsed body or
 * the error to that callback. Query values become URL parameters, and Path values are substituted
 * into the braces of the route.
 */
package com.dalderio.android.distribution;

import com.dalderio.android.distribution.data.FansLevel;
import com.dalderio.android.distribution.data.FansLevelHistories;
import com.dalderio.android.distribution.data.FansRecruit;
import com.dalderio.android.distribution.data.FansResp;
import com.dalderio.android.distribution.data.FansTradeHistory;
import com.dalderio.android.share.data.ShareFans;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface FansAPI {

  @GET("/distribution/summary")
  void getFans(Callback<FansResp> callback);

  /**
   * page and num_per_page are sent as query parameters, so page 2 with 20 per page requests
   * trade_histories?page=2&num_per_page=20.
   */
  @GET("/distribution/trade_histories")
  void getTradeHistory(@Query("page") int page, @Query("num_per_page") int num_per_page,
      Callback<FansTradeHistory> response);

  @GET("/distribution/fansgroup/{level}")
  void getLevelGroup(@Path("level") int level, Callback<FansLevel> response);

  @GET("/distribution/recruit_message")
  void getRecruitMessage(Callback<FansRecruit> response);

  /**
   * Paged in the same way as getTradeHistory, but also filtered by fan_level.
   */
  @GET("/distribution/fans_histories")
  void getHistoriesRecord(@Query("page") int page, @Query("num_per_page") int num_per_page,
      @Query("fan_level") int fanLevel, Callback<FansLevelHistories> callback);

  /**
   * objType is placed into the path, so "fans" requests /share_panel/fans.
   */
  @GET("/share_panel/{obj_type}")
  void getShareFans(@Path("obj_type") String objType, Callback<ShareFans> response);

}
