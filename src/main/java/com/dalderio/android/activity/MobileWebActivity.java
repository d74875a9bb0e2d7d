/*
 * Hosts the shop's mobile web pages in a WebView and gives them a JavaScript bridge through which
 * they ask the app to log in, log out, pay, share, or finish with a payment result. The bridge
 * method yoyo stores the page's callback name in callbackName and starts the requested work. Each
 * later outcome (login activity result, Alipay message, QQ or Weibo share response, image download
 * error) is turned into JSON and passed through sendResultToJs to that callback, which then clears
 * the name. pageUrl is updated whenever a page load starts, and the bridge answers only while it
 * is on a shop host. For flash sale intents, item URLs are intercepted and sent through
 * messageHandler so the native item screen opens.
 */
package com.dalderio.android.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.helper.BitmapHelper;
import android.support.volley.VolleyAuth;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.Result;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.fragment.featrue.SharePanelFragment;
import com.dalderio.android.helper.AlipayHelper;
import com.dalderio.android.helper.AlipayHelper$AlipayResult;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.share.ShareCallback;
import com.dalderio.android.helper.ShareHelper;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.service.InitializationService;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

@SuppressWarnings("unused")
public class MobileWebActivity extends MomosoActivity implements ShareCallback, IWeiboHandler.Response {
    public static final String TAG = MobileWebActivity.class.getSimpleName();
    /**
     * Argument key under which showSharePanel passes its hideWechat flag to the share panel.
     */
    public static final String MOBILE_HIDE_WECHAT = "mobile_hide_wechat";
    public static final String TITLE = "TITLE";
    public static final String LINK = "link";

    /**
     * Compared with the intent action by equals, so only an intent whose action is exactly this
     * string turns on item interception.
     */
    public static final String ACTION_FLASH_SALE = "ACTION_FLASH_";

    public static final String DEFAULT_LINK = "http://m.shop.example";

    public static final int ACTION_LOGIN = 1;

    /**
     * Result code that a login activity may return so that its message extra reaches the page as
     * it is. Integer.MAX_VALUE keeps it apart from RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int MOBILE_RESULT_ERROR = Integer.MAX_VALUE;

    /**
     * Set only for flash sale intents that start on a shop host. shouldInterceptRequest reads it
     * off the main thread and does nothing while it is null.
     */
    Pattern urlPattern;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mobile_web);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_navigation_back);

        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // Replaces the WebView's default user agent entirely, so pages see only this string.
        settings.setUserAgentString("AndroidShopApp");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(false);

        // Falls back to DEFAULT_LINK when there is no intent, or when the link extra is null or
        // empty.
        String url;
        if (getIntent() == null) {
            url = DEFAULT_LINK;
        } else {
            url = getIntent().getStringExtra(LINK);
            if (TextUtils.isEmpty(url)) {
                url = DEFAULT_LINK;
            }
        }

        // currentUrl keeps the starting link for finishWithResult, while pageUrl follows later
        // navigations. Both start equal so the bridge check works before the first onPageStarted.
        currentUrl = url;
        pageUrl = url;

        Uri uri = Uri.parse(url);
        // Cookie, bridge and share setup happen only when the starting link is on a shop host; for
        // any other start page the bridge object is never added.
        if (isShopHost(uri.getHost())) {
            // enable js interface
            setupCookie(webView.getContext());
            // Registers this activity under the name AndroidJsBridge, so page scripts can call
            // yoyo, the method marked @JavascriptInterface.
            webView.addJavascriptInterface(this, "AndroidJsBridge");

            // share...
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
            weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
            // Registration and response handling are skipped when the Weibo app is absent, though
            // weiboShareApi is still created.
            if (weiboShareApi.isWeiboAppInstalled()) {
                weiboShareApi.registerApp();
                if (savedInstanceState != null) {
                    // Only a recreated activity passes its intent to handleWeiboResponse, which
                    // reports through onResponse.
                    weiboShareApi.handleWeiboResponse(getIntent(), this);
                }
            }

            if (ACTION_FLASH_SALE.equals(getIntent().getAction())) {
                // matches() needs the whole URL to fit. For example,
                // .../api/mobileweb/v1/items/123 matches, but .../items/123?x=1 does not, because
                // \\d+ must run to the end.
                urlPattern = Pattern.compile("http://m.shop.example/api/mobileweb/v1/items/\\d+");
            }
        }

        if (getIntent().hasExtra(TITLE)) {
            setTitle(getIntent().getStringExtra(TITLE));
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself instead of handing it to
                // another app.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Written from the WebView callback and read in yoyo's runnable on the main
                // thread, hence the field is volatile.
                pageUrl = url;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // For a matching URL, the last path segment is posted to messageHandler; for
                // example, .../items/123 posts "123". The message's what stays 0, so it lands in
                // the handler's default branch.
                if (urlPattern != null) {
                    Matcher matcher = urlPattern.matcher(url);
                    if (matcher.matches()) {
                        Uri uri = Uri.parse(url);
                        String itemId = uri.getLastPathSegment();
                        Message message = new Message();
                        message.obj = itemId;
                        messageHandler.sendMessage(message);
                    }
                }
                // The request still loads normally; the native screen opens as well, and
                // handleMessage then steps the WebView back.
                return super.shouldInterceptRequest(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each page title the WebView reports replaces the action bar title, including one
                // set from the TITLE extra.
                setTitle(title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Accepts shop.example and any subdomain, ignoring case. For example, M.Shop.Example passes,
     * while othershop.example fails because the suffix check includes the leading dot.
     */
    private static boolean isShopHost(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(java.util.Locale.US);
        return h.equals("shop.example") || h.endsWith(".shop.example");
    }

    /**
     * Copies the app's Cookie header into the WebView cookie store for the mobile shop origin, so
     * pages open already signed in.
     */
    public static void setupCookie(Context context) {
        // init cookie manager
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        try {
            // VolleyAuth holds the headers once it is set up; otherwise the app's api headers carry the cookie
            Map<String, String> headers = VolleyAuth.getUserAgentHeaders().isEmpty() || VolleyAuth.getAuthHeaders() == null
                    ? com.dalderio.android.data.MomosoApiService.getHeaders() : VolleyAuth.getAuthHeaders();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie("http://m.shop.example", headers.get("Cookie"));
        } catch (Exception e) {
            // If reading the headers or setting the cookie throws, all WebView cookies are cleared
            // rather than left half set.
            cookieManager.removeAllCookie();
        } finally {
            // Sync runs on both paths so the cookie store is flushed either way.
            cookieSyncManager.sync();
        }
    }

    /**
     * Created with the activity on the main thread, so messages posted from Alipay work or from
     * the WebView loading thread are handled there.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // resultStatus 6001 maps to CANCEL, 9000 to OK, and any other value to ERROR, and
                // the raw result string is added. A failure while parsing yields ERROR with the
                // exception text.
                case AlipayHelper.MSG_ALIPAY_RESULT:
                    JSONObject payResultJson = new JSONObject();
                    try {
                        Result alipayResult = new Result(((AlipayHelper$AlipayResult) msg.obj).payResult);
                        if (TextUtils.equals(alipayResult.resultStatus, "6001")) {
                            payResultJson.put("message", "CANCEL");
                        } else if (TextUtils.equals(alipayResult.resultStatus, "9000")) {
                            payResultJson.put("message", "OK");
                        } else {
                            payResultJson.put("message", "ERROR");
                        }
                        payResultJson.put("result", alipayResult.result);
                    } catch (Exception e) {
                        try {
                            payResultJson.put("message", "ERROR");
                            payResultJson.put("result", e.getLocalizedMessage());
                        } catch (JSONException ignored) {
                        }
                    }
                    // Goes to the callback that yoyo stored when the pay request arrived.
                    sendResultToJs(String.valueOf(payResultJson));
                    break;
                default:
                    // item id intercepted from a flash sale page
                    startActivity(new Intent(MobileWebActivity.this, ItemDetailActivity.class)
                            .putExtra("id", Long.parseLong((String) msg.obj)));
                    // Steps back from the item page the WebView began loading, leaving the native
                    // detail screen above the previous page.
                    webView.goBack();
                    break;
            }
        }
    };

    WebView webView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The refresh item is built in code rather than inflated from a menu resource, and always
        // shows in the action bar.
        MenuItem item = menu.add(Menu.NONE, R.id.refresh, 0,
                getString(R.string.menu_title_refresh));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.drawable.ic_action_refresh);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed so an open share panel closes first; refresh reloads the
        // current page.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.refresh:
                webView.reload();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        // Back closes an open share panel first, then walks the WebView history, and only after
        // both fails does it fall to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                    break;
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                    break;
                }
                // nothing to go back to: fall through to the default handling
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void share(SharePlatform platform, final String title, final String description, String imgUrl, final String link) {
        // Called by the share panel through ShareCallback; platforms other than qq and weibo are
        // ignored.
        switch (platform) {
            case qq:
                shareToQq(title, description, imgUrl, link);
                break;
            case weibo:
                // Without an image URL, Weibo gets the bundled shopping bag drawable instead of a
                // download.
                if (TextUtils.isEmpty(imgUrl)) {
                    shareToWeibo(((BitmapDrawable)getResources().getDrawable(R.drawable.shopping_bag)).getBitmap(), title, description, link);
                } else {
                    // A non-cancelable spinner covers the screen until the download succeeds or
                    // fails, and both listeners dismiss it.
                    final ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.reading_picture), true, false);
                    // Method 0 is GET in Volley's Request.Method constants.
                    Request<Bitmap> request = new Request<Bitmap>(0, imgUrl, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialog.dismiss();
                            JSONObject shareResult = new JSONObject();
                            try {
                                shareResult.put("message", "ERROR");
                                shareResult.put("result", error.getLocalizedMessage());
                            } catch (JSONException ignored) {
                            }
                            // On a download error nothing is shared, and the page receives ERROR
                            // with Volley's message.
                            sendResultToJs(String.valueOf(shareResult));
                        }
                    }) {
                        protected void onBitmapReady(Bitmap bitmap) {
                            dialog.dismiss();
                            shareToWeibo(bitmap, title, description, link);
                        }

                        @Override
                        protected void deliverResponse(Bitmap response) {
                            // Volley delivers on the main thread, so the dialog and the Weibo call
                            // run there.
                            onBitmapReady(response);
                        }

                        @Override
                        protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
                            Bitmap bitmap;
                            // Images under 32 KB (32768 bytes) are decoded at full size; larger
                            // ones go through BitmapHelper.decodeBitmap with arguments 100 and
                            // 100.
                            if (response.data.length < 32 * 1024) { // < 32K
                                bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
                            } else {
                                bitmap = BitmapHelper.decodeBitmap(response.data, 100, 100);
                            }
                            return Response.success(bitmap, android.support.volley.VolleyHelper.parseCacheHeaders(response));
                        }
                    };
                    // Tagged with the activity so onDestroy can cancel it through cancelAll(this).
                    DaldeRio.getInstance().getRequestQueue().add(request).setTag(this);
                }
                break;
        }
    }

    private IWeiboShareAPI weiboShareApi;

    private void shareToWeibo(Bitmap image, String title, String description, String link) {
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.multiMessage = ShareHelper.buildWeiboMessage(title, description, link, image);
        // The current time in milliseconds serves as the transaction string for this request.
        request.transaction = String.valueOf(System.currentTimeMillis());
        // The outcome arrives later through onResponse, not here.
        weiboShareApi.sendRequest(request);
    }

    private void shareToQq(String title, String description, String imgUrl, String link) {
        Bundle params = ShareHelper.buildQqParams(this, title, description, imgUrl, link);
        // Each of the three listener outcomes sends OK, ERROR or CANCEL JSON to the page's stored
        // callback.
        tencent.shareToQQ(MobileWebActivity.this, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                Timber.d("qq share done with: " + response);
                JSONObject shareResult = new JSONObject();
                try {
                    shareResult.put("message", "OK");
                    shareResult.put("share_type", "qq");
                } catch (JSONException ignored) {
                }
                sendResultToJs(String.valueOf(shareResult));
            }

            @Override
            public void onError(UiError error) {
                Timber.d("qq share error: " + error.errorDetail);
                JSONObject shareResult = new JSONObject();
                try {
                    shareResult.put("message", "ERROR");
                    shareResult.put("result", String.valueOf(error.errorMessage));
                } catch (JSONException ignored) {
                }
                sendResultToJs(String.valueOf(shareResult));
            }

            @Override
            public void onCancel() {
                Timber.v("qq share cancel...");
                JSONObject shareResult = new JSONObject();
                try {
                    shareResult.put("message", "CANCEL");
                } catch (JSONException ignored) {
                }
                sendResultToJs(String.valueOf(shareResult));
            }
        });
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        JSONObject shareResult = new JSONObject();
        // errCode 0, 1 and 2 map to OK, CANCEL and ERROR. Any other code sends the empty object
        // {}.
        switch (baseResponse.errCode) {
            case 0:
                try {
                    shareResult.put("message", "OK");
                    shareResult.put("share_type", "Weibo");
                } catch (JSONException e) {}
                break;
            case 1:
                try {
                    shareResult.put("message", "CANCEL");
                    shareResult.put("result", baseResponse.errMsg);
                } catch (JSONException e) {}
                break;
            case 2:
                try {
                    shareResult.put("message", "ERROR");
                    shareResult.put("result", baseResponse.errMsg);
                } catch (JSONException e) {}
                break;
        }
        sendResultToJs(String.valueOf(shareResult));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent);
    }

    /**
     * The starting link, kept so finishWithResult can take an order id from it.
     */
    private String currentUrl;
    /** The page now shown, as its load started; the bridge answers only while it is a shop page. */
    private volatile String pageUrl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are matched by result code first, then by request code; each branch handles only
        // ACTION_LOGIN.
        switch (resultCode) {
            case RESULT_CANCELED:
                switch (requestCode) {
                    case ACTION_LOGIN:
                        // A cancelled login reports message canceled to the stored callback.
                        sendResultToJs("{\"message\":\"canceled\"}");
                        break;
                }
                break;
            case RESULT_OK:
                switch (requestCode) {
                    case ACTION_LOGIN:
                        if (data != null) {
                            // The login activity's message extra must parse as a JSON object. If
                            // it does not, the callback name is cleared and the page gets no
                            // reply.
                            String result = data.getStringExtra("message");
                            try {
                                JSONObject json = new JSONObject(result);
                                SharedPreferences preferences = DaldeRio.getInstance().getPreferences();
                                // The stored Cookie preference is added only while the WebView
                                // shows a shop host page, so other sites never receive it.
                                if (webView.getUrl() != null && isShopHost(Uri.parse(webView.getUrl()).getHost())) {
                                    json.put("Cookie", preferences.getString("Cookie", null));
                                }
                                callJs(callbackName, json.toString());
                            } catch (JSONException e) {
                                callbackName = null;
                            }
                        }
                        break;
                }
                break;
            // For this code, the message extra goes to the page as it is, without being wrapped in
            // JSON.
            case MOBILE_RESULT_ERROR:
                switch (requestCode) {
                    case ACTION_LOGIN:
                        if (data != null) {
                            String errMsg = data.getStringExtra("message");
                            sendResultToJs(errMsg);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Constant names must equal the page's target string exactly, because valueOf is
     * case-sensitive. An unknown name throws, and the error is reported as ERROR.
     */
    enum DispatchTarget {
        logout,
        login,
        pay,
        share,
        payment_callback
    }

    @JavascriptInterface
    public void yoyo(final String target, final String payload, final String callback) {
        Log.d(TAG, "type: " + target + ", args: " + payload);

        // the page calls in on a binder thread; the WebView and the fragments are used on the main thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // only the shop's own pages may use the bridge, not the outside sites they link to
                if (TextUtils.isEmpty(target) || !isShopHost(Uri.parse(pageUrl).getHost())) {
                    return;
                }

                // Stored before dispatch so whichever asynchronous result comes back is delivered
                // to this callback; a later bridge call overwrites it.
                callbackName = callback;
                try {
                    DispatchTarget dispatchTarget = DispatchTarget.valueOf(target);
                    // The payload must parse as a JSON object even for login and logout, which
                    // ignore it; otherwise the catch below reports ERROR.
                    JSONObject params = new JSONObject(payload);
                    switch (dispatchTarget) {
                        case login:
                            login(payload, callback);
                            break;
                        case logout:
                            logout(payload, callback);
                            break;
                        case pay:
                            String type = params.optString("type");
                            String ptype = params.optString("ptype");
                            // Only alipay pay requests do anything. For alipay with a ptype other
                            // than WITHOUT_TAX or TAX, the callback is cleared and no reply is
                            // sent.
                            if ("alipay".equals(type)) {
                                if ("WITHOUT_TAX".equals(ptype)) {
                                    payWithoutTax(params);
                                } else if ("TAX".equals(ptype)) {
                                    payWithTax(params);
                                } else {
                                    callbackName = null;
                                }
                            }
                            break;
                        case share:
                            showSharePanel(params.optString("title"),
                                    params.optString("desc"),
                                    params.optString("img_url"),
                                    params.optString("link"),
                                    true); // forbid wechat share panel in mobile
                            break;
                        case payment_callback:
                            finishWithResult(params.optString("payment_result"), callback);
                        default:
                            break;
                    }
                } catch (Exception e) {
                    JSONObject shareResult = new JSONObject();
                    try {
                        shareResult.put("message", "ERROR");
                        shareResult.put("result", e.getLocalizedMessage());
                    } catch (JSONException ignored) {
                    }
                    // The exception text reaches the page through the callback stored above.
                    sendResultToJs(String.valueOf(shareResult));
                }
            }
        });
    }

    private void finishWithResult(String result, String callback) {
        Intent intent = new Intent();
        if (currentUrl.endsWith("order")) {
            currentUrl = currentUrl.substring(0, currentUrl.lastIndexOf('/'));
            String id = currentUrl.substring(currentUrl.lastIndexOf("/") + 1);
            intent.putExtra("order_id", id);
        }
        // "ok" in any letter case gives RESULT_OK; any other result, including an empty one, gives
        // -100.
        setResult("ok".equalsIgnoreCase(result) ? RESULT_OK : -100, intent);
        finish();
    }

    private Tencent tencent;
    private String callbackName;

    private void showSharePanel(String title, String desc, String imgUrl, String link, boolean hideWechat) {
        SharePanelFragment fragment = SharePanelFragment.newInstance(HomelessAPI.ShareType.web, 0);
        SharePanelFragment.ShareContent content = new SharePanelFragment.ShareContent();
        content.title = title;
        content.description = desc;
        content.imageUrl = imgUrl;
        content.link = link;
        // Content and the hide flag are added to the argument bundle the fragment already carries
        // from newInstance.
        fragment.getArguments().putParcelable("parcelable", content);
        fragment.getArguments().putBoolean(MOBILE_HIDE_WECHAT, hideWechat);
        fragment.setShareCallback(this);
        // The panel slides in over the whole content view and goes on the back stack, which
        // onBackPressed and the back key pop.
        getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.slide_in, R.anim.slide_out)
                            .add(android.R.id.content, fragment)
                            .addToBackStack(null)
                            .commit();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending share image download tagged in share, so its listeners do not run
        // after the activity is gone.
        DaldeRio.getInstance().getRequestQueue().cancelAll(this);
        if (tencent != null) {
            tencent.releaseResource();
        }
        super.onDestroy();
    }

    public void login(String payload, String callback) {
        // The result returns in onActivityResult under ACTION_LOGIN; payload and callback go
        // unused here because yoyo has already stored the callback.
        startActivityForResult(new Intent(this, LoginActivity.class).setAction("ACTION_WEB_LOGIN"), ACTION_LOGIN);
    }

    private void logout(String payload, String callback) {
        // Clears the stored account, the Volley cache and the auth state, then requests a new
        // session key before every WebView cookie is wiped.
        CommonHelper.clearAccount();
        DaldeRio.getInstance().getRequestQueue().getCache().clear();
        VolleyAuth.destroy();
        InitializationService.fetchSessionKey(DaldeRio.getInstance().getPreferences(), System.currentTimeMillis());
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cm = CookieManager.getInstance();
        cm.removeSessionCookie();
        cm.removeAllCookie();
        cookieSyncManager.sync();
        // Replies ok at once, using the callback passed in rather than the stored one.
        callJs(callback, "{\"message\":\"ok\"}");
    }

    private void payWithoutTax(JSONObject params) {
        // The Alipay outcome arrives on messageHandler as MSG_ALIPAY_RESULT. This method and
        // payWithTax differ only in the boolean they pass: false here, true there.
        AlipayHelper.requestOrder(params.optString("object_id"), false, this, messageHandler);
    }

    private void payWithTax(JSONObject params) {
        AlipayHelper.requestOrder(params.optString("object_id"), true, this, messageHandler);
    }

    private void callJs(String callback, String resultJson) {
        // quoted so the result reaches the callback as one escaped JS string literal
        String func = String.format("javascript:%s(%s)", callback, JSONObject.quote(resultJson));
        Timber.v("js: " + func);
        // For example, callback onDone with {"message":"ok"} loads
        // javascript:onDone("{\"message\":\"ok\"}"), so the page receives a string it must parse
        // itself.
        webView.loadUrl(func);
        // Clearing the name means each stored callback receives one reply.
        callbackName = null;
    }

    private void sendResultToJs(String resultJson) {
        // Replies to whichever callback the last bridge call stored.
        callJs(callbackName, resultJson);
    }
}
