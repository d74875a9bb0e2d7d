/*
 * Builds request descriptors for the login, signup, password-reset, phone-binding, social,
 * coin/cash and feedback endpoints. Each static method only assembles a URL from the shared root
 * plus path segments and, for POSTs, a string field map, then wraps them in a VolleyAPI without
 * sending anything. In the four-argument constructor, code 0 is GET and 1 is POST. Its boolean is
 * false for login, signup, password-reset finish, bind-number and merge-user requests, and true
 * for the other requests that use this form. The phone flows split into a code request or resend,
 * a validate call, and a finish call that carries a token. Nothing is shared between calls beyond
 * the root constant and CommonHelper's login check and common query.
 */
package com.dalderio.android.api;

import com.dalderio.android.repos.UserCashRepository$LogType;

import android.support.volley.VolleyAPI;
import android.text.TextUtils;
import android.util.Log;

import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.repos.UserCashRepository;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 用户相关API
 * 请求方法: 0 为 GET, 1 为 POST
 */
public class UserAPI {
    /**
     * Base for every URL in this class. Paths are appended to it directly, so each path piece
     * below starts with a slash.
     */
    private static final String ROOT = "https://api.mall.example/ios/v1";

    /**
     * 通过手机号密码登录
     * @param number 手机号码
     * @param password 用户密码
     */
    public static VolleyAPI loginByPhone(String number, String password) {
        // Capacity 2 matches the two fields. The credentials go in this map rather than in the
        // URL.
        Map<String, String> params = new HashMap<>(2);
        params.put("number", number);
        params.put("password", password);
        // The common query string is added only to this URL, so the map holds just the two
        // credentials.
        return new VolleyAPI(1, ROOT + "/login_phone" + CommonHelper.getCommonQuery(), false, params);
    }

    /**
     * 关注用户
     * @param uid 用户uid
     */
    public static VolleyAPI followUser(String uid) {
        // uid is concatenated as-is into the path, so it must already be URL-safe; a null uid
        // becomes the literal text null.
        return new VolleyAPI(0, ROOT + "/user/follow/" + uid, true, null);
    }

    /**
     * 取消关注用户
     * @param uid 用户uid
     */
    public static VolleyAPI unfollowUser(String uid) {
        return new VolleyAPI(0, ROOT + "/user/unfollow/" + uid, true, null);
    }

    /**
     * 重设密码
     * @param phone 用户号码
     */
    public static VolleyAPI requestPasswordReset(String phone) {
        // The reset flow is this call, optionally resendPasswordResetCode, then
        // validatePasswordResetCode, then finishPasswordReset. The first three share the
        // /forgot_password/phone/{phone} prefix and use the URL-only constructor.
        return new VolleyAPI(ROOT + "/forgot_password/phone/" + phone);
    }

    /**
     * 重新发送密码重置验证码
     */
    public static VolleyAPI resendPasswordResetCode(String phone) {
        return new VolleyAPI(ROOT + "/forgot_password/phone/" + phone + "/resend");
    }

    /**
     * 验证密码重置验证码
     */
    public static VolleyAPI validatePasswordResetCode(String phone, String code) {
        // The code travels as a path segment: phone P and code 1234 give
        // /forgot_password/phone/P/validate/1234.
        return new VolleyAPI(ROOT + "/forgot_password/phone/" + phone + "/validate/" + code);
    }

    /**
     * 完成密码重置
     */
    public static VolleyAPI finishPasswordReset(String phone, String token, String password) {
        // The phone stays in the path while the token and new password go as fields. Unlike
        // finishPhoneSignup, no common query is added.
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("password", password);
        return new VolleyAPI(1, ROOT + "/forgot_password/phone/" + phone + "/finish", false, params);
    }

    /**
     * 手机注册第一步 - 填写手机号
     */
    public static VolleyAPI startPhoneSignup(String phone) {
        // Starts signup with the same request/resend/validate/finish shape as the reset flow, but
        // under /phone_signup/{phone}.
        return new VolleyAPI(ROOT + "/phone_signup/" + phone);
    }

    /**
     * 重新发送手机注册验证码
     */
    public static VolleyAPI resendPhoneSignupCode(String phone) {
        return new VolleyAPI(ROOT + "/phone_signup/" + phone + "/resend");
    }

    /**
     * 手机注册第二步 - 验证验证码
     */
    public static VolleyAPI validatePhoneSignupCode(String phone, String code) {
        return new VolleyAPI(ROOT + "/phone_signup/" + phone + "/validate/" + code);
    }

    /**
     * 手机注册第三步 - 完成注册
     */
    public static VolleyAPI finishPhoneSignup(String phone, String name, String password, String token) {
        // Only this final signup step carries the common query; name, password and token travel as
        // fields.
        Map<String, String> params = new HashMap<>(3);
        params.put("name", name);
        params.put("password", password);
        params.put("token", token);
        return new VolleyAPI(1,
                ROOT + "/phone_signup/" + phone + "/finish" + CommonHelper.getCommonQuery(), false, params);
    }

    /**
     * 快速注册
     */
    public static VolleyAPI signup(final String mobile_number,
                                   final String code,
                                   final String password,
                                   final String name,
                                   final String site,
                                   final String site_uid,
                                   final String avatar_url,
                                   final String access_token,
                                   final long expires_in,
                                   final String unionid) {
        // Mobile number, code and expires_in go through CommonHelper.putParam, which is the only
        // route here for the long expires_in. The remaining direct puts store null values as they
        // are, because HashMap accepts null.
        Map<String, String> params = new HashMap<>();
        Log.d("signup", "email: " + mobile_number + ", name: " + name);
        CommonHelper.putParam(params, "mobile_number", mobile_number);
        CommonHelper.putParam(params, "code", code);
        CommonHelper.putParam(params, "expires_in", expires_in);
        params.put("site", site);
        params.put("avatar_url", avatar_url);
        params.put("access_token", access_token);
        params.put("site_uid", site_uid);
        params.put("name", name);
        params.put("password", password);
        // unionid is left out entirely, not stored as null, when none was supplied.
        if (unionid != null) {
            params.put("unionid", unionid);
        }
        // 只记录参数名, 不记录密码与令牌
        Log.d("signup", String.valueOf(params.keySet()));
        return new VolleyAPI(1, ROOT + "/signup" + CommonHelper.getCommonQuery(),
                false, params);
    }

    /**
     * 绑定手机号码
     * 绑定手机号码第一步 - 发送验证码
     */
    public static VolleyAPI sendBindNumberCode(final Serializable id,
                                               final String token,
                                               final String number) {
        // id is Serializable, so its toString() forms the path segment; an Integer 42 yields
        // /bind_number/42/send.
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("number", number);
        return new VolleyAPI(1, ROOT + "/bind_number/" + id + "/send",
                false, params);
    }

    /**
     * 绑定手机号码第二步 - 验证验证码
     */
    public static VolleyAPI validateBindNumberCode(final Serializable id,
                                                   final String code) {
        // The second bind step reuses the same id, adds the common query, and posts only the code.
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        return new VolleyAPI(1,
                ROOT + "/bind_number/" + id + "/validate" + CommonHelper.getCommonQuery(),
                false, params);
    }

    /**
     * 合并用户
     */
    public static VolleyAPI mergeUser(String mobileNumber, String password, String name,
                                      String uid, String site, String avatarUrl,
                                      String accessToken, long expiresIn, String unionId) {
        Map<String, String> params = new WeakHashMap<>();
        params.put("mobile_number", mobileNumber);
        params.put("password", password);
        params.put("name", name);
        params.put("site_uid", uid);
        params.put("site", site);
        params.put("avatar_url", avatarUrl);
        // TextUtils.isEmpty covers both null and "", so access_token and unionid are dropped in
        // either case while the other fields are always put.
        if (!TextUtils.isEmpty(accessToken)) {
            params.put("access_token", accessToken);
        }
        // The long is stored as text; 7200 becomes "7200".
        params.put("expires_in", String.valueOf(expiresIn));
        if (!TextUtils.isEmpty(unionId)) {
            params.put("unionid", unionId);
        }

        return new VolleyAPI(1, ROOT + "/account/merge_user", false, params);
    }

    /**
     * 获取当前用户的个人信息
     */
    public static VolleyAPI getUserInfo() {
        return new VolleyAPI(0, ROOT + "/user_info", true, null);
    }

    /**
     * 通过第三方登录
     * @param site 用户使用的第三方类型
     * @param accessToken 与从第三方登录获取的access_token
     */
    public static VolleyAPI loginByOpenId(String site, String siteId,
                                          String accessToken, String unionId) {
        // unionid is skipped only when null. An empty string is still sent, unlike in mergeUser,
        // which drops empty values.
        Map<String, String> params = new HashMap<>();
        params.put("site", site);
        params.put("site_uid", siteId);
        params.put("access_token", accessToken);
        if (unionId != null) {
            params.put("unionid", unionId);
        }

        return new VolleyAPI(1, ROOT + "/login_openid" + CommonHelper.getCommonQuery(),
                false, params);
    }

    /**
     * 获取寓币列表
     */
    public static VolleyAPI getCoinList() {
        return new VolleyAPI(0, ROOT + "/coin/list", true, null);
    }

    /**
     * 获取会话密钥
     */
    public static VolleyAPI getSessionKey() {
        return new VolleyAPI(ROOT + "/session_key");
    }

    /**
     * 登出
     */
    public static VolleyAPI logout() {
        return new VolleyAPI(0, ROOT + "/logout", true, null);
    }

    /**
     * 获取用户关注与被关注列表
     */
    public static VolleyAPI getSocialInfo(String uid) {
        String url = ROOT + "/user/" + uid + "/social_info";
        // Logged-in callers get the flagged four-argument GET. Otherwise the two-argument form is
        // built for the same URL.
        if (CommonHelper.isLoggedIn()) {
            return new VolleyAPI(0, url, true, null);
        } else {
            return new VolleyAPI(0, url);
        }
    }

    /**
     * 获取用户穿搭秀输出列表
     */
    public static VolleyAPI getUserItemShows(String uid) {
        // Always uses the two-argument form, whatever the login state.
        String url = ROOT + "/user/" + uid + "/itemshows";
        return new VolleyAPI(0, url);
    }

    /**
     * 获取用户订单统计信息
     */
    public static VolleyAPI getUserOrderStats() {
        return new VolleyAPI(0, ROOT + "/user_order_stats", true, null);
    }

    /**
     * 获取时尚达人列表
     */
    public static VolleyAPI getFashionistas() {
        String url = ROOT + "/user/fashionistas";
        // When logged out this falls back to the URL-only constructor rather than the two-argument
        // one used by getSocialInfo.
        if (CommonHelper.isLoggedIn()) {
            return new VolleyAPI(0, url, true, null);
        } else {
            return new VolleyAPI(url);
        }
    }

    /**
     * 获取现金使用记录
     */
    public static VolleyAPI getCashLog(int page, int numPerPage, UserCashRepository$LogType type) {
        StringBuilder url = new StringBuilder(ROOT);
        url.append("/user/cash/" + type.toString());
        // Page values below 1 become 0 and sizes up to 10 become 10. So page -2 with numPerPage 5
        // gives /user/cash/<type>?page=0&num_per_page=10, while numPerPage 30 stays 30. The type's
        // toString() is the path segment.
        if (page <= 0) {
            page = 0;
        }
        if (numPerPage <= 10) {
            numPerPage = 10;
        }
        url.append("?page=").append(page).append("&num_per_page=").append(numPerPage);
        return new VolleyAPI(0, url, true, null);
    }

    /**
     * 获取寓币兑换列表
     */
    public static VolleyAPI getCoinCashList() {
        return new VolleyAPI(0, ROOT + "/coin/cash/list", true, null);
    }

    /**
     * 获取分享列表
     */
    public static VolleyAPI getSharedList() {
        return new VolleyAPI(0, ROOT + "/share/shared_list", true, null);
    }

    /**
     * 修改昵称
     */
    public static VolleyAPI editNickname(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        // The new name is a posted field; the user is not identified in the URL.
        return new VolleyAPI(1, ROOT + "/user/edit_nickname", true, params);
    }

    /**
     * 获取头像上传token
     */
    public static VolleyAPI getAvatarUploadToken() {
        return new VolleyAPI(0, ROOT + "/avatar/upload_token", true, null);
    }

    /**
     * 提交反馈
     */
    public static VolleyAPI submitFeedback(String content, String contact, String client,
                                           String version, String type,
                                           String vendorVersion) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        // contact is omitted when null or empty. The other fields are always put, with type stored
        // under the key device and vendorVersion under system_version.
        if (!TextUtils.isEmpty(contact)) {
            params.put("contact", contact);
        }
        params.put("client", client);
        params.put("version", version);
        params.put("device", type);
        params.put("device", type);
        params.put("system_version", vendorVersion);
        return new VolleyAPI(1, ROOT + "/feedback", true, params);
    }

    /**
     * 获取现金来源即可兑换列表
     */
    public static VolleyAPI getCashSource(String id) {
        return new VolleyAPI(0, ROOT + "/cash/source/" + id,
                true, null);
    }

    /**
     * 获取可用现金列表
     */
    public static VolleyAPI getCashList() {
        return new VolleyAPI(0, ROOT + "/cash/list", true, null);
    }

    /**
     * 绑定手机号 - 发送验证码
     */
    public static VolleyAPI bindPhoneCode(String phone) {
        // The phone goes raw into the query string of a GET, not into a field map.
        return new VolleyAPI(0, ROOT + "/account/binding_phone_code?mobile_number=" + phone, true, null);
    }

    /**
     * 绑定手机号 - 验证验证码
     */
    public static VolleyAPI validateBindPhoneCode(String phone, String code) {
        // The second binding step posts both the phone and the code, so the server gets the number
        // again instead of relying on the earlier GET.
        Map<String, String> params = new HashMap<>(2);
        params.put("mobile_number", phone);
        params.put("code", code);
        return new VolleyAPI(1, ROOT + "/account/validate_binding_phone_code", true, params);
    }

    /**
     * 把手机账号合并到第三方登录账号
     * @param token 绑定第三方账号时得到的凭证
     */
    public static VolleyAPI mergeToOauth(String phone, String password, String token) {
        // Posts the phone credentials together with the token from the social binding step, all as
        // fields.
        Map<String, String> params = new HashMap<>(3);
        params.put("mobile_number", phone);
        params.put("password", password);
        params.put("token", token);
        return new VolleyAPI(1, ROOT + "/account/bind_merge_to_social_oauth", true, params);
    }

}
