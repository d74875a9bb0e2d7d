/*
 * Bridges a web page shown in MomosoWebActivity with native sign-in, sign-out, payment, sharing
 * and user-info refresh. Page script calls dispatchJsCall with a target name, a JSON argument
 * string and the name of a JavaScript function. That name is kept in callbackId until a result
 * arrives, whether from a payment callback, an EventBus share or account event, or an immediate
 * error. respondToCallback then runs that function once with a JSON string and clears the name, so
 * only the latest call's name is held. onCreate loads the activity's URL and registers on
 * EventBus, and release unregisters.
 */
package com.dalderio.android.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.account.event.OnAccountChangedEvent;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.DefaultMomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.order.data.OrderAPI;
import com.dalderio.android.payment.PaymentManager;
import com.dalderio.android.payment.PaymentType;
import com.dalderio.android.payment.WebPayResultEvent;
import com.dalderio.android.share.ShareActionResultEvent;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.share.widget.MomosoShareActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MomosoWebPresenter extends ActivityPresenter<MomosoWebActivity, BaseRepository>
        implements PaymentManager.PaymentActionCallback {

    /**
     * Taken from the activity in onCreate and loaded into the web view there.
     */
    private String url;

    // name of the page's JavaScript function awaiting the result of the current call
    private String callbackId;

    public MomosoWebPresenter(MomosoWebActivity display) {
        super(display);
    }

    // Entry point for calls made by the page's JavaScript; any failure is reported back to the callback.
    void dispatchJsCall(String target, String params, String cb) {
        Timber.d("on java script call back: target = %s, args = %s, callback = %s"
                , target, params, cb);
        // An empty target is ignored entirely: callbackId keeps its old value and no reply is
        // sent.
        if (!TextUtils.isEmpty(target)) {
            // Stored before any parsing, so errors from valueOf or the JSON parse below still
            // reach this callback.
            this.callbackId = cb;
            if (TextUtils.isEmpty(params)) {
                // Missing arguments become an empty object, so the optString lookups below return
                // empty strings instead of the parse failing.
                params = "{}";
            }

            try {
                // valueOf is case-sensitive and throws for any name that is not a constant, e.g.
                // "Pay"; the outer catch then replies with an ERROR object.
                DispatchTarget t = DispatchTarget.valueOf(target);
                JSONObject param = new JSONObject(params);
                switch (t) {
                    case login:
                        launchSignIn();
                        break;
                    case logout:
                        signOut();
                        break;
                    case pay:
                        try {
                            // Payment starts only when type, ptype and object_id all resolve;
                            // otherwise, or if anything here throws, the inner catch ends the case
                            // silently and the page gets no reply.
                            PaymentManager.SupportedPayment payment = PaymentManager.SupportedPayment.fromName(param.optString("type"));
                            PaymentType type = PaymentType.fromValue(param.optString("ptype"));
                            String oid = param.optString("object_id");

                            if (payment != null && type != null && !TextUtils.isEmpty(oid)) {
                                // Passing this presenter routes the outcome to onSuccess, onCancel
                                // or onFailure, which answer the stored callback.
                                PaymentManager.getInstance((Context) display).startPayment(display, type, payment, oid, new HashMap<String, String>(), this);
                            }
                        } catch (Throwable ignored) {
                        }
                        break;
                    case share:
                        Timber.d("share action title = %s, desc = %s, link = %s, img_url = %s",
                                param.optString("title"),
                                param.optString("desc"),
                                param.optString("link"), param.optString("img_url"));
                        try {
                            // shareFromJson handles JSONException itself; any other throwable
                            // falls back to shareWeb with just the four basic fields.
                            shareFromJson(param.toString());
                        } catch (Throwable ignored) {
                            shareWeb(param.optString("title"), param.optString("desc"), param.optString("link"), param.optString("img_url"));
                        }
                        break;
                    case payment_callback:
                        // Only "OK" in any letter case counts as success; a missing field gives an
                        // empty string and so false.
                        boolean res = "OK".equalsIgnoreCase(param.optString("payment_result"));
                        // The event is posted only while the activity is active, but a successful
                        // result closes the page either way.
                        if (display.isActivityActive()) {
                            EventBus.getDefault().post(new WebPayResultEvent(res));
                        }
                        if (res) {
                            display.finish();
                        }
                        break;
                    case coin:
                        // No reply is sent for this target; user info is refreshed only when
                        // signed in.
                        if (AccountManager.isLoggedIn()) {
                            AccountManager.getInstance().fetchUserInfo();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
                JSONObject failed = new JSONObject();
                try {
                    failed.put("message", "ERROR");
                    // With Android's org.json, a null localized message removes the key, so result
                    // is then left out.
                    failed.put("result", e.getLocalizedMessage());
                } catch (JSONException ignored) {
                }
                respondToCallback(String.valueOf(failed));
            }
        }
    }

    /**
     * Builds share info from just title, description, link and image, without the QR options that
     * shareFromJson reads.
     */
    void shareWeb(String title, String content, String url, String imgUrl) {
        ShareInfoResp shareInfo = new ShareInfoResp();
        shareInfo.title = title;
        shareInfo.imageUrl = imgUrl;
        shareInfo.content = content;
        shareInfo.shareUrl = url;

        MomosoShareActivity.startWithInfoAndTarget(display, shareInfo, ShareTarget.web, title);
    }

    /**
     * Parses the full share spec; malformed JSON is ignored and no share screen opens.
     */
    void shareFromJson(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            ShareInfoResp infoResp = parseShareInfo(jo);
            MomosoShareActivity.startWithInfoAndTarget(display, infoResp, ShareTarget.web, infoResp.title);
        } catch (JSONException ignored) {
        }
    }

    private void callJavascript(String callback, String params) {
        Timber.d("callJavascript: %s %s", callback, params);
        // Nothing runs after the presenter is destroyed or when no callback name is pending.
        if (!isDestroyed() && !TextUtils.isEmpty(callback)) {
            // the argument is placed inside a single-quoted JavaScript string literal
            String escaped = params == null ? null : params.replace("\\", "\\\\").replace("'", "\\'");
            // E.g. callback onDone with {"message":"ok"} gives
            // javascript:onDone('{"message":"ok"}'); null params are formatted as the text null.
            String js = String.format("javascript:%s('%s')", callback, escaped);
            Timber.d("js: %s", js);
            display.loadUrl(js);
        }
    }

    private void respondToCallback(String content) {
        callJavascript(callbackId, content);
        // Clearing makes each stored callback run at most once; a later result with nothing
        // pending is dropped by callJavascript's empty-name check.
        this.callbackId = null;
    }

    private void launchSignIn() {
        Intent intent = new Intent(display, SignInActivity.class);
        display.startActivity(intent);
    }

    private void signOut() {
        AccountManager.getInstance().signOut();
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        url = display.getUrl();

        // The web view is set up before the first page load.
        display.initWebView();

        display.loadUrl(url);

        // Events arrive on the main thread through the onEventMainThread overloads below.
        EventBus.getDefault().register(this);
    }

    /**
     * True only for host shop.example or a subdomain, in any letter case: Pay.Shop.Example passes,
     * myshop.example fails because the suffix includes the dot; a null, hostless or unparseable
     * URL gives false.
     */
    boolean isMomosoUrl(String url) {
        boolean res = false;
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            res = !TextUtils.isEmpty(host) && (host.equalsIgnoreCase("shop.example")
                    || host.toLowerCase(java.util.Locale.US).endsWith(".shop.example"));
        } catch (Throwable t) {
            Timber.e(t, "error when parse uri");
        }
        return res;
    }

    /**
     * Replies ok or failed to the pending callback; the activity is told only if the presenter is
     * still alive.
     */
    public void onEventMainThread(ShareActionResultEvent res) {
        if (res.success) {
            respondToCallback("{\"message\":\"ok\"}");
        } else {
            respondToCallback("{\"message\":\"failed\"}");
        }
        if (!isDestroyed()) {
            display.onShareResult(res.success);
        }
    }


    /**
     * Missing string keys become empty strings and qr_code_size becomes 0. qr_code_pos and
     * qr_code_bg_size are kept only with at least two entries, using the first two, e.g.
     * [10,20,30] gives [10,20]. share_to drops empty entries and yields a possibly empty list
     * whenever the array exists.
     */
    private ShareInfoResp parseShareInfo(JSONObject json) {
        ShareInfoResp shareInfoResp = new ShareInfoResp();
        shareInfoResp.title = json.optString("title");
        shareInfoResp.shareUrl = json.optString("link");
        shareInfoResp.content = json.optString("desc");
        shareInfoResp.imageUrl = json.optString("img_url");
        shareInfoResp.QRBackgroundUrl = json.optString("qr_code_bg_src");
        shareInfoResp.QRIconUrl = json.optString("qr_code_icon_src");
        shareInfoResp.QRCodeSize = json.optInt("qr_code_size");
        JSONArray ja = json.optJSONArray("qr_code_pos");
        if (ja != null) {
            if (ja.length() >= 2) {
                shareInfoResp.QRPosition = new ArrayList<Integer>(2);
                shareInfoResp.QRPosition.add(ja.optInt(0));
                shareInfoResp.QRPosition.add(ja.optInt(1));
            }
        }
        ja = json.optJSONArray("share_to");
        if (ja != null) {
            int len = ja.length();
            shareInfoResp.sharePlatforms = new ArrayList<String>(len);
            for (int i = 0; i < len; ++i) {
                String p = ja.optString(i);
                if (!TextUtils.isEmpty(p)) {
                    shareInfoResp.sharePlatforms.add(p);
                }
            }
        }

        ja = json.optJSONArray("qr_code_bg_size");
        if (ja != null && ja.length() >= 2) {
            shareInfoResp.QRBgSize = new ArrayList<Integer>(2);
            shareInfoResp.QRBgSize.add(ja.optInt(0));
            shareInfoResp.QRBgSize.add(ja.optInt(1));
        }

        return shareInfoResp;
    }

    @Override
    protected void release() {
        // Unregistered before the base release so no event reaches a released presenter.
        EventBus.getDefault().unregister(this);
        super.release();
    }

    public void onEventMainThread(OnAccountChangedEvent event) {
        // Account events after destruction are ignored, so no reply is attempted then.
        if (!isDestroyed()) {
            switch (event.action) {
                case SIGN_IN:
                    handleAccountResult(event);
                    break;
                case SIGN_OUT:
                    handleLogoutResult(event.isSucceeded());
                    break;
                default:
                    break;
            }
        }
    }

    private void handleLogoutResult(boolean res) {
        if (res) {
            // On successful sign-out, session and persistent cookies are removed and synced so the
            // web view stops sending the old login cookies, then the page gets ok.
            CookieSyncManager syncManager = CookieSyncManager.createInstance(display.getApplicationContext());
            CookieManager cookieManager = CookieManager.getInstance();

            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            syncManager.sync();

            respondToCallback("{\"message\":\"ok\"}");
        } else {
            respondToCallback("{\"message\":\"faled\", \"result\":\"登出失败\"}");
        }
    }

    /**
     * Success replies OK. Cancellation replies cancel, shows a toast and closes the page. Any
     * other failure replies failed.
     */
    private void handleAccountResult(OnAccountChangedEvent event) {
        if (event.isSucceeded()) {
            try {
                JSONObject resp = new JSONObject();
                resp.put("message", "OK");
                respondToCallback(resp.toString());
            } catch (JSONException ignored) {
            }
        } else if (event.isCancelled()) {
            respondToCallback("{\"message\":\"cancel\"}");
            ToastUtils.showShort(R.string.detail_canceled_signin);
            display.finish();
        } else {
            respondToCallback("{\"message\":\"failed\"}");
        }
    }

    @Override
    public void onSuccess(PaymentManager.SupportedPayment payment, PaymentType type, String orderId, Map<String, String> extra) {
        JSONObject response = new JSONObject();
        try {
            response.put("message", "OK");
            response.put("result", orderId);
            respondToCallback(String.valueOf(response));
            PaymentManager.getInstance((Context) display).notifySuccess(payment, type, orderId, extra);
        } catch (JSONException ignored) {
        }

        // Outside the try, so the server report still runs if building the reply throws.
        reportPayment(orderId);
    }

    private void reportPayment(String orderId) {
        OrderAPI api = MomosoApiService.createRepository(OrderAPI.class, getClass().getSimpleName()).getWrapped();

        api.paidFromClient(orderId, orderId, new DefaultMomosoApiCallback<>());
    }

    @Override
    public void onCancel(PaymentManager.SupportedPayment payment, PaymentType type, String orderId, Map<String, String> extra) {
        JSONObject response = new JSONObject();
        try {
            response.put("message", "CANCEL");
            respondToCallback(String.valueOf(response));
            PaymentManager.getInstance((Context) display).notifyCancel(payment, type, orderId, extra);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onFailure(int code, Throwable error, String errorDesc, PaymentManager.SupportedPayment payment, PaymentType type, String orderId, Map<String, String> extra) {
        JSONObject response = new JSONObject();
        try {
            response.put("message", "ERROR");
            response.put("result", errorDesc);
            respondToCallback(String.valueOf(response));
            PaymentManager.getInstance((Context) display).notifyFailure(payment, type, code, error, errorDesc,
                    orderId, extra);
        } catch (Throwable ignored) {
        }
    }
}
