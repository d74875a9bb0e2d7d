/*
 * Declares the app's user-related server endpoints as a Retrofit 1 interface: session, sign-in,
 * sign-up, account merge, follow, profile edits, phone binding, ID cards, password reset, mall
 * subscriptions, feedback and cash logs. Each method returns void, and Retrofit delivers the
 * parsed body or an error to the trailing Callback asynchronously. @Path values fill the braces in
 * the URL, @Query values are appended to it, and @Field values form the request body, which
 * requires @FormUrlEncoded on that method. Phone sign-up and password reset each use a code-send
 * call, a validate call that returns a TokenResponse, and a finish call that posts that token with
 * the password.
 */
package com.dalderio.android.user;

import com.dalderio.android.cash.data.CashSourceResponse;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.item.data.ItemWithStrMallsResponse;
import com.dalderio.android.itemshow.data.ItemShowsResponse;
import com.dalderio.android.mall.MallSubscriptionsResponse;
import com.dalderio.android.user.idcard.IdCardsResponse;
import com.dalderio.android.user.phonestatus.PhoneStatusResponse;
import com.dalderio.android.user.resp.AvatarTokenResponse;
import com.dalderio.android.user.resp.BindPhoneStateResponse;
import com.dalderio.android.user.resp.OrderCountResponse;
import com.dalderio.android.user.resp.SessionResponse;
import com.dalderio.android.user.resp.TokenResponse;
import com.dalderio.android.user.sharelog.ShareLogsResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface UserAPI {

    /**
     * Returns a SessionResponse. bindPhone later takes a value named sessionKey and sends it in
     * its "token" field.
     */
    @GET("/session_key")
    void getSessionKey(Callback<SessionResponse> cb);

    /**
     * Sends the number and password as form fields; the resulting UserResponse carries the user
     * and sign-in state.
     */
    @FormUrlEncoded
    @POST("/login_phone")
    void signInByPhone(@Field("number") String phone, @Field("password") String password, Callback<UserResponse> cb);

    @GET("/user_info")
    void getUserInfo(Callback<UserResponse> cb);

    /**
     * The phone number becomes a path segment rather than a parameter, and Retrofit URL-encodes it
     * into the path.
     */
    @GET("/phone_signup/{number}")
    void sendCode(
            @Path("number") String phone,
            Callback<PhoneStatusResponse> cb
    );

    @GET("/phone_signup/{number}/resend")
    void resendCode(
            @Path("number") String phone,
            Callback<PhoneStatusResponse> cb
    );

    /**
     * Both the number and the code go in the path of a GET. The TokenResponse it returns supplies
     * the token for signUpByPhone.
     */
    @GET("/phone_signup/{number}/validate/{code}")
    void validateCode(
            @Path("number") String phone,
            @Path("code") String code,
            Callback<TokenResponse> cb);

    /**
     * Finishes phone sign-up by posting the password together with the token from validateCode,
     * under the same number path.
     */
    @FormUrlEncoded
    @POST("/phone_signup/{number}/finish")
    void signUpByPhone(
            @Path("number") String phone,
            @Field("password") String password,
            @Field("token") String token,
            Callback<UserResponse> cb);

    /**
     * Combines the phone fields with third-party account fields (site, site_uid, access_token,
     * unionid, expires_in). expiresIn is an int here but a long in signInByOpenId.
     */
    @FormUrlEncoded
    @POST("/signup")
    void signUp(
            @Field("mobile_number") String phone,
            @Field("code") String code,
            @Field("name") String name,
            @Field("password") String password,
            @Field("site") String site,
            @Field("site_uid") String siteUid,
            @Field("access_token") String accessToken,
            @Field("unionid") String unionid,
            @Field("expires_in") int expiresIn,
            @Field("avatar_url") String avatarUrl,
            Callback<BaseResponse> cb);

    @FormUrlEncoded
    @POST("/account/bind_merge_to_social_oauth")
    void mergeSocialOauth(
            @Field("mobile_number") String mobileNumber,
            @Field("token") String token,
            @Field("password") String password,
            Callback<UserResponse> cb
    );

    /**
     * Signs in with a third-party identity. The boolean createWithoutPhone is sent as the text
     * "true" or "false" in the form body.
     */
    @FormUrlEncoded
    @POST("/login_openid")
    void signInByOpenId(
            @Field("site") String site,
            @Field("site_uid") String siteUid,
            @Field("access_token") String accessToken,
            @Field("unionid") String unionid,
            @Field("expires_in") long expiresIn,
            @Field("refresh_token") String refreshToken,
            @Field("create_without_phone") boolean createWithoutPhone,
            @Field("name") String name,
            @Field("avatar") String avatar,
            Callback<UserResponse> cb);

    /**
     * Takes the same phone and social fields as signUp, minus the code, and returns only a
     * BaseResponse.
     */
    @FormUrlEncoded
    @POST("/account/merge_user")
    void mergeUser(
            @Field("mobile_number") String mobileNumber,
            @Field("name") String name,
            @Field("password") String password,
            @Field("site") String site,
            @Field("site_uid") String siteUid,
            @Field("access_token") String accessToken,
            @Field("unionid") String unionid,
            @Field("expires_in") int expiresIn,
            @Field("avatar_url") String avatarUrl,
            Callback<BaseResponse> cb
    );

    /**
     * Sign-out is a plain GET with no parameters.
     */
    @GET("/logout")
    void signOut(Callback<BaseResponse> cb);

    /**
     * Follow and unfollow are GET requests that change state, with the target user's id as a path
     * segment.
     */
    @GET("/user/follow/{user_id}")
    void follow(@Path("user_id") String uId, Callback<BaseResponse> cb);

    @GET("/user/unfollow/{user_id}")
    void unfollow(@Path("user_id") String uId, Callback<BaseResponse> cb);

    @FormUrlEncoded
    @POST("/user/edit_avatar")
    void editAvatar(@Field("avatar_url") String avatarUrl, Callback<BaseResponse> cb);

    @FormUrlEncoded
    @POST("/user/edit_nickname")
    void editNickName(@Field("name") String nickname, Callback<BaseResponse> cb);

    @FormUrlEncoded
    @POST("/account/update_password")
    void updatePassword(@Field("password") String password, Callback<BaseResponse> cb);

    /**
     * Not to be confused with validateBindNumberCode further down, which checks the code that
     * bindPhone sent for the user id in its path.
     */
    @FormUrlEncoded
    @POST("/account/validate_binding_phone_code")
    void validateBindPhoneCode(@Field("mobile_number") String phone, @Field("code") String code, Callback<TokenResponse> cb);

    @FormUrlEncoded
    @POST("/account/phone_code_login")
    void signInByValidationCode(@Field("mobile_number") String phone, @Field("code") String code, Callback<UserResponse> cb);

    /**
     * This and the next two listings return a UsersResponse, which takes no paging parameter.
     */
    @GET("/user/fashionistas")
    void listFashionistas(Callback<UsersResponse> cb);

    @GET("/user/fashionistas/not_following")
    void listNotFollowingFashionistas(Callback<UsersResponse> cb);

    @GET("/user/followings")
    void listFollowing(Callback<UsersResponse> cb);

    /**
     * page is sent as the "page" query parameter.
     */
    @GET("/user/recently_bought")
    void listRecentlyBought(@Query("page") int page, Callback<ItemWithStrMallsResponse> cb);

    @GET("/cash/source/{share_log_id}")
    void listOrdersFromShareLog(@Path("share_log_id") String shareLogId, Callback<CashSourceResponse> cb);

    @GET("/user/{user_id}/itemshows")
    void listUserItemshows(@Path("user_id") String uId, Callback<ItemShowsResponse> cb);

    @GET("/user/{user_id}/social_info")
    void getSocialInfo(@Path("user_id") String uId, Callback<UserResponse> cb);

    /**
     * The sessionKey argument goes out under the form name "token", and the phone number under
     * "number".
     */
    @FormUrlEncoded
    @POST("/bind_number/{user_id}/send")
    void bindPhone(@Path("user_id") String uId, @Field("token") String sessionKey, @Field("number") String phone, Callback<PhoneStatusResponse> cb);

    /**
     * Checks the code that bindPhone sent for the same user id.
     */
    @FormUrlEncoded
    @POST("/bind_number/{user_id}/validate")
    void validateBindNumberCode(@Path("user_id") String uId, @Field("code") String code, Callback<BaseResponse> cb);

    @GET("/user/idcards")
    void listIdCards(Callback<IdCardsResponse> cb);

    @FormUrlEncoded
    @POST("/user/idcards/add")
    void addIdCard(@Field("no") String no, @Field("name") String name, Callback<BaseResponse> cb);

    /**
     * This overload posts the card number and name to the same path that the GET overload below
     * uses. Java chooses between them by the argument list.
     */
    @FormUrlEncoded
    @POST("/user/idcards/{card_id}/delete")
    void deleteIdCard(
            @Path("card_id") String id,
            @Field("no") String no,
            @Field("name") String name,
            Callback<BaseResponse> cb
    );

    /**
     * Same path as the POST overload, sent as a GET with only the card id.
     */
    @GET("/user/idcards/{card_id}/delete")
    void deleteIdCard(@Path("card_id") String id, Callback<BaseResponse> cb);

    @GET("/avatar/upload_token")
    void getTokenForUploadAvatar(Callback<AvatarTokenResponse> cb);

    /**
     * Starts the password-reset flow. validateResetPwdCode then returns a TokenResponse, and
     * resetPassword posts that token with the new password.
     */
    @GET("/forgot_password/phone/{number}")
    void sendResetPwdCode(@Path("number") String phone, Callback<BaseResponse> cb);

    @GET("/forgot_password/phone/{number}/validate/{code}")
    void validateResetPwdCode(@Path("number") String phone, @Path("code") String code, Callback<TokenResponse> cb);

    @FormUrlEncoded
    @POST("/forgot_password/phone/{number}/finish")
    void resetPassword(@Path("number") String phone, @Field("token") String token, @Field("password") String password, Callback<BaseResponse> cb);

    /**
     * Its BindPhoneStateResponse reports whether the account has a verified phone number.
     */
    @GET("/account/is_number_verified")
    void hasBindPhone(Callback<BindPhoneStateResponse> cb);

    /**
     * Sends mobile_number as a query parameter on a GET, whereas validateBindPhoneCode posts the
     * same key as a form field.
     */
    @GET("/account/binding_phone_code")
    void getBindPhoneCode(@Query("mobile_number") String phone, Callback<PhoneStatusResponse> cb);

    @GET("/forgot_password/phone/{number}/resend")
    void resendResetPwdCode(@Path("number") String phone, Callback<BaseResponse> cb);

    /**
     * 通过手机号获取登录码
     */
    @FormUrlEncoded
    @POST("/account/get_login_phone_code")
    void getPhoneLoginValidationCode(
            @Field("mobile_number") String mobileNumber,
            Callback<BaseResponse> cb
    );

    /**
     * Subscribe and unsubscribe both answer with a MallSubscriptionsResponse, which lets the
     * caller replace its list from a single reply.
     */
    @FormUrlEncoded
    @POST("/user/subscribe_mall")
    void subscribeMall(@Field("mall") String mallName, Callback<MallSubscriptionsResponse> cb);

    @FormUrlEncoded
    @POST("/user/unsubscribe_mall")
    void unsubscribeMall(@Field("mall") String mallName, Callback<MallSubscriptionsResponse> cb);

    /**
     * Every map entry becomes one form field, so the caller chooses the keys.
     */
    @FormUrlEncoded
    @POST("/feedback")
    void feedback(@FieldMap Map<String, String> fieldMap, Callback<BaseResponse> cb);

    /**
     * logType selects the path segment after /user/cash/, and page is sent as a query parameter.
     */
    @GET("/user/cash/{log_type}")
    void listShareLogs(
            @Path("log_type") String logType,
            @Query("page") int page,
            Callback<ShareLogsResponse> cb
    );

    /**
     * Returns an OrderCountResponse from /user_order_stats.
     */
    @GET("/user_order_stats")
    void getUserOrderCount(Callback<OrderCountResponse> cb);

}
