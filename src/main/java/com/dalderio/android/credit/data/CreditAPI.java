/*
 * Declares credit-related GET calls for a Retrofit RestAdapter; each method sends its query
 * parameters and hands the decoded body to the Callback asynchronously instead of returning it.
 */
package com.dalderio.android.credit.data;

import com.dalderio.android.distribution.data.FansTradeHistory;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface CreditAPI {

    @GET("/coin/list")
    void getCoinList(@Query("page") int page, Callback<CoinListResponse> callback);

    /**
     * Cash history shares the coin response type.
     */
    @GET("/cash/list")
    void getCashList(@Query("page") int page, Callback<CoinListResponse> callback);

    @GET("/distribution/trade_histories")
    void getTradeHistory(@Query("page") int page, @Query("num_per_page") int numPerPage,
            Callback<FansTradeHistory> callback);

    @GET("/share/shared_list")
    void getSharedList(Callback<SharedListResponse> callback);
}
