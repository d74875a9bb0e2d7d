/*
 * Declares the HTTP endpoints of the item-show feature for Retrofit, which builds the
 * implementation from the annotations. Each annotation supplies the verb and relative path; @Path
 * values are placed into the URL, @Query values are added as parameters, and @Field values are
 * sent as a form-encoded body on the methods marked @FormUrlEncoded. Every method except the
 * second loadHotTags is asynchronous and hands the parsed response to its Callback; that one
 * blocks and returns the response. Publishing, updating and commenting send their payload as one
 * string in a form field named data, and list endpoints page with page and, mostly, num_per_page.
 */
package com.dalderio.android.itemshow.data;

import android.support.annotation.Nullable;

import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.itemshow.resp.ContactFriendsResp;
import com.dalderio.android.itemshow.resp.FriendsToFollowCountResp;
import com.dalderio.android.itemshow.resp.ItemShowBannerResp;
import com.dalderio.android.itemshow.resp.ItemShowCommentResp;
import com.dalderio.android.itemshow.resp.ItemShowCommentsResp;
import com.dalderio.android.itemshow.resp.ItemShowMessagesResp;
import com.dalderio.android.itemshow.resp.ItemShowResp;
import com.dalderio.android.itemshow.resp.ItemShowTopicResp;
import com.dalderio.android.itemshow.resp.ItemShowUnreadResp;
import com.dalderio.android.itemshow.resp.ItemShowsResp;
import com.dalderio.android.itemshow.resp.ItemsResp;
import com.dalderio.android.itemshow.resp.LikeByResp;
import com.dalderio.android.itemshow.resp.QiNiuUploadTokenResp;
import com.dalderio.android.itemshow.tag.HotTagResp;
import com.dalderio.android.itemshow.tag.TagSuggestionsResp;
import com.dalderio.android.user.UserResponse;
import com.dalderio.android.user.UsersResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The social, well-chosen, tag and author timelines share one shape: page, num_per_page and
 * like_avatar_num queries, answered by ItemShowsResp. Liking, unliking, deleting a show, deleting
 * or blocking a comment, and marking messages read are all sent as GET requests. All but the last
 * carry their target id in the path, and each gets a BaseResponse back, as does the POST that
 * uploads image tags.
 */
public interface ItemShowAPI {

    /**
     * 上传图片的token
     */
    @GET("/image/upload_token")
    public void getImageTokenForQiNiu(@Query("number") int number, Callback<QiNiuUploadTokenResp> cb);

    /**
     * 发表晒图
     */
    @FormUrlEncoded
    @POST("/itemshow")
    public void publishItemShow(@Field("data") String data, Callback<ItemShowResp> cb);

    /**
     * 更新单个晒图
     */
    @FormUrlEncoded
    @POST("/itemshow/{item_show_id}/update")
    public void updateItemShow(@Path("item_show_id") String itemShowId, @Field("data") String data, Callback<ItemShowResp> cb);

    /**
     * 上传晒图图片标签
     */
    @FormUrlEncoded
    @POST("/image/{image_id}/tags")
    public void uploadItemShowTags(@Path("image_id") String imageId, @Field("tags") String tags, Callback<BaseResponse> cb);

    /**
     * 获取热门标签
     */
    @GET("/itemshow/hot_tags")
    public void loadHotTags(Callback<HotTagResp> cb);

    /**
     * Blocking twin of the Callback form on the same path. It runs on the caller's thread and
     * returns the parsed reply, and Retrofit reports a network or HTTP failure by throwing
     * RetrofitError instead of calling a failure callback. On Android, network calls on the main
     * thread are refused, so this one belongs on a background thread.
     */
    @GET("/itemshow/hot_tags")
    public HotTagResp loadHotTags();

    /**
     * 获取标签专题
     */
    @GET("/itemshow/topic")
    public void getTagTopic(@Query("tag") String tag, Callback<ItemShowTopicResp> cb);

    /**
     * 根据hashtag获得晒图列表
     */
    @GET("/itemshow/list_by_tag")
    public void getTimelineByHashTag(@Query("tag") String tag, @Query("page") int page,
                                     @Query("num_per_page") int numPerPage,
                                     @Query("like_avatar_num") int likeAvatarNum,
                                     Callback<ItemShowsResp> cb);

    /**
     * 获得单个晒图详细
     */
    @GET("/itemshow/{item_show_id}")
    public void getItemShowById(@Path("item_show_id") String itemShowId, Callback<ItemShowResp> cb);

    /**
     * 晒图广场数据
     */
    @GET("/itemshow/timeline/social")
    public void getSocialTimeline(@Query("page") int page,
                                  @Query("num_per_page") int numPerPage,
                                  @Query("like_avatar_num") int likeAvatarNum,
                                  Callback<ItemShowsResp> cb);

    /**
     * 获取晒圖side banner
     */
    @GET("/itemshow/banner")
    public void getSocialTimelineBanners(Callback<ItemShowBannerResp> cb);

    /**
     * 获取未读消息数
     */
    @GET("/itemshow/unread")
    public void getMyUnreadMessageCount(Callback<ItemShowUnreadResp> cb);

    /**
     * 获取晒图消息
     */
    @GET("/itemshow/message")
    public void loadMyItemShowMessages(@Query("message_id") String messageId,
                                       @Query("num_per_page") int numPerPage,
                                       Callback<ItemShowMessagesResp> cb);


    /**
     * Sends data_source as a query parameter exactly as given and parses the reply as
     * FriendsToFollowCountResp; a null value leaves the parameter out of the URL.
     */
    @GET("/itemshow/friends_to_follow_count")
    public void getFriendsToFollowCount(@Query("data_source") String dataSource, Callback<FriendsToFollowCountResp> cb);

    /**
     * 获取随机要推荐的好友
     */
    @GET("/itemshow/random_hot_user")
    public void getSocialTimelineRandomHotUser(Callback<UserResponse> cb);

    /**
     * 获取推荐优选数据
     */
    @GET("/itemshow/timeline/well_chosen")
    public void getWellChosenTimeline(@Query("page") int page,
                                      @Query("num_per_page") int numPerPage,
                                      @Query("like_avatar_num") int likeAvatarNum,
                                      Callback<ItemShowsResp> cb);

    /**
     * 获取某个晒图的评论
     */
    @GET("/itemshow/{item_show_id}/comments")
    public void getCommentsOfItemShow(@Path("item_show_id") String itemShowId,
                                      @Query("page") int page,
                                      @Query("num_per_page") int numPerPage,
                                      Callback<ItemShowCommentsResp> cb);

    /**
     * 添加一个新评论
     */
    @FormUrlEncoded
    @POST("/itemshow/{item_show_id}/comments")
    public void commentItemShow(@Path("item_show_id") String itemShowId,
                                @Field("data") String commentContent,
                                Callback<ItemShowCommentResp> cb);

    /**
     * 赞
     */
    @GET("/itemshow/{item_show_id}/like")
    public void likeItemShow(@Path("item_show_id") String itemShowId,
                             Callback<BaseResponse> cb);

    /**
     * 取消赞
     */
    @GET("/itemshow/{item_show_id}/unlike")
    public void unlikeItemShow(@Path("item_show_id") String itemShowId,
                               Callback<BaseResponse> cb);


    /**
     * 获取用户的晒图
     */
    @GET("/itemshow/author/{author_id}")
    public void getTimelineOfAuthor(@Path("author_id") String authorId,
                                    @Query("page") int page,
                                    @Query("num_per_page") int numberPerPage,
                                    @Query("like_avatar_num") int likeAvatarNum,
                                    Callback<ItemShowsResp> cb);

    /**
     * 获得与一个晒图相关的商品
     */
    @GET("/itemshow/{item_show_id}/recommend")
    public void getRecommendItemsForItemShow(@Path("item_show_id") String itemShowId,
                                             @Query("page") int page,
                                             Callback<ItemsResp> cb);

    /**
     * 获得有谁赞过晒图
     */
    @GET("/itemshow/{item_show_id}/like_by")
    public void getUsersWhoLikesItemShow(@Path("item_show_id") String itemShowId,
                                         @Query("page") int page,
                                         Callback<LikeByResp> cb);

    /**
     * 删除一条评论
     */
    @GET("/itemshow/comment/{comment_id}/delete")
    public void deleteCommentOfItemShow(@Path("comment_id") String commentId,
                                        Callback<BaseResponse> cb);

    /**
     * 屏蔽一条评论
     */
    @GET("/itemshow/block_comment/{comment_id}")
    public void blockComment(@Path("comment_id") String commmentId,
                             Callback<BaseResponse> cb);

    /**
     * 获取能够导入的通信录好友
     */
    @GET("/itemshow/friends_recommendation")
    public void getContactFriends(@Query("type") String type, Callback<ContactFriendsResp> cb);


    /**
     * userId is marked nullable; when it is null, Retrofit omits user_id from the query string and
     * only num_per_page is sent.
     */
    @GET("/itemshow/hot_users")
    public void loadHotUsers(@Query("num_per_page") int numPerPage, @Query("user_id") @Nullable String userId, Callback<UsersResponse> cb);

    /**
     * Carries no parameters at all; the reply is parsed as BaseResponse, the same type the other
     * state-changing GET calls return.
     */
    @GET("/itemshow/mark_all_read")
    public void markMsgAsAllRead(Callback<BaseResponse> cb);

    /**
     * 获取一个用户的粉丝
     */
    @GET("/itemshow/author/{author_id}/followers")
    public void getFollowersOfUser(@Path("author_id") String authorId, @Query("page") int page, Callback<UsersResponse> cb);


    /**
     * 获取一个用户关注的人
     */
    @GET("/itemshow/author/{author_id}/followings")
    public void getFollowingsOfUser(@Path("author_id") String authorId, @Query("page") int page, Callback<UsersResponse> cb);

    /**
     * 删除晒图
     */
    @GET("/itemshow/{item_show_id}/delete")
    public void deleteItemShow(@Path("item_show_id") String itemShowId, Callback<BaseResponse> cb);


    /**
     * 搜索时的标签提示
     */
    @GET("/itemshow/tag_suggest")
    public void listTagSuggestion(@Query("q") String query, Callback<TagSuggestionsResp> cb);
}
