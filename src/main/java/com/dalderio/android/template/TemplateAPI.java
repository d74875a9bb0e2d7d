/*
 * Retrofit interface for template endpoints: each method issues a GET and hands the parsed
 * response to its callback instead of returning it. Path values fill {board_id}, and nextFlashFeed
 * adds topic_id as a query parameter.
 */
package com.dalderio.android.template;

import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.template.resp.BoardSubStateResp;
import com.dalderio.android.template.resp.FlashFeedResponse;
import com.dalderio.android.template.resp.MainNavigationResp;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface TemplateAPI {
    @GET("/page_view/main_navigation")
    void getNavigationCategory(Callback<MainNavigationResp> callback);

    @GET("/board/{board_id}/subscribe")
    void subscribeFlashBoard(@Path("board_id") String boardId, Callback<BaseResponse> callback);

    @GET("/board/{board_id}/is_subscribed")
    void isFlashBoardSubscribed(@Path("board_id") String boardId, Callback<BoardSubStateResp> callback);

    @GET("/page_view/update_flash_feeds")
    void nextFlashFeed(@Query("topic_id") String topicId, Callback<FlashFeedResponse> callback);
}
