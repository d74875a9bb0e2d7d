/*
 * Shows a web page on a screen built in code (toolbar, progress bar, WebView) and passes calls
 * from a JavaScript bridge to the presenter. The static open and createIntent methods build the
 * launch intent; createContentView builds the views, and initWebView, which needs those views,
 * sets up the settings, the clients and the bridge. pageUrl follows every navigation, and a bridge
 * call is dispatched only while that page is on the start URL's host. onDestroy removes the bridge
 * and nulls the WebView, and every later use of the WebView checks for that.
 */
package com.dalderio.android.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.scheme.SchemeParser;

/**
 * In-app web page with a JavaScript bridge: the page calls
 * {@code momoso.call(target, paramsJson, callbackName)}, and MomosoWebPresenter dispatches the
 * call (login, logout, pay, share, payment_callback, coin) and answers the named callback.
 */
public class MomosoWebActivity extends AbsSwipeBackActivity<MomosoWebPresenter> {

    /**
     * Intent extras; getUrl reads the URL again each time it is needed, and createContentView
     * reads the title once.
     */
    public static final String EXTRA_URL = "extra.url";
    public static final String EXTRA_TITLE = "extra.title";

    /** Name of the bridge object the pages call. */
    static final String JS_BRIDGE = "momoso";

    private Toolbar toolbar;
    private ProgressBar progressBar;
    private WebView webView;
    private String fixedTitle;
    /**
     * True between onResume and onPause, exposed through isActivityActive.
     */
    private boolean active;
    /** The page now shown: the last loaded or started page, not a javascript: answer. */
    private String pageUrl;

    /**
     * @param clearTop reuse an open web screen instead of stacking another one
     */
    public static Intent createIntent(Context context, String url, String title, boolean clearTop) {
        Intent intent = new Intent(context, MomosoWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // An empty title is left out of the intent, so createContentView reads null and the
        // toolbar shows the page titles instead.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(EXTRA_TITLE, title);
        }
        // With CLEAR_TOP and SINGLE_TOP, an instance already in the task is reused and the
        // activities above it are closed, instead of a new screen being stacked.
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    public static void open(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = createIntent(context, url, title, false);
        // Starting an activity from a non-activity context, such as the application, needs a new
        // task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void open(Context context, String url) {
        open(context, url, null);
    }

    public static void start(Context context, String url) {
        open(context, url, null);
    }

    public static void launch(Context context, String url) {
        open(context, url, null);
    }

    @Override
    protected MomosoWebPresenter createPresenter() {
        return new MomosoWebPresenter(this);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        // The screen is built in code.
        return 0;
    }

    @Override
    protected View createContentView(Bundle savedInstanceState) {
        fixedTitle = getIntent().getStringExtra(EXTRA_TITLE);

        // The views stack vertically; the WebView gets height 0 and weight 1, so it takes all the
        // space left under the toolbar and the progress bar.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        toolbar = new Toolbar(this);
        toolbar.setTitle(fixedTitle);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // The toolbar's back arrow goes through onBackPressed, so it steps back through the web
        // history before it leaves the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The horizontal style with a max of 100 matches the 0 to 100 progress that
        // onProgressChanged passes in.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        webView = new WebView(this);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    public String getUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The bridge is registered under JS_BRIDGE and is removed again in onDestroy.
        webView.addJavascriptInterface(new JsBridge(), JS_BRIDGE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The app's own links open their screens; web links stay in this view.
                if (url != null && url.startsWith("momoso://")) {
                    SchemeParser.handleScheme(MomosoWebActivity.this, url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Link clicks and redirects arrive here without going through loadUrl, so pageUrl
                // is also set here; isOpenedHostPage depends on it.
                pageUrl = url;
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(fixedTitle)) {
                    toolbar.setTitle(title);
                }
            }
        });
        // Cookies are set for the start URL only when presenter.isMomosoUrl accepts it; other
        // start pages get none from here.
        if (presenter.isMomosoUrl(getUrl())) {
            syncCookies(getUrl());
        }
    }

    /** Hands the signed-in user's cookies to the page's host, only ever the shop's own, as the app's other web screens do. */
    private void syncCookies(String url) {
        // createInstance runs before the CookieManager is used; the finally block syncs both when
        // the cookie was set and when all cookies were cleared after a failure.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        try {
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, AccountManager.getCookieHeader());
        } catch (Exception e) {
            cookieManager.removeAllCookie();
        } finally {
            cookieSyncManager.sync();
        }
    }

    void loadUrl(String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            // A javascript: URL runs script in the current page without navigating; storing it
            // would give pageUrl a null host, and isOpenedHostPage would then reject every bridge
            // call.
            if (!url.startsWith("javascript:")) {
                pageUrl = url;
            }
            webView.loadUrl(url);
        }
    }

    boolean isActivityActive() {
        return active;
    }

    /** True when the page now shown is on the host this screen was opened with. */
    private boolean isOpenedHostPage() {
        String start = getUrl();
        String current = pageUrl;
        if (start == null || current == null) {
            return false;
        }
        // The hosts are compared ignoring case, so hosts that differ only in letter case match; a
        // different host, a missing host or a null URL gives false.
        String host = Uri.parse(start).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(current).getHost());
    }

    void onShareResult(boolean success) {
        // A successful share stays silent; only a failed one shows a toast.
        if (!success) {
            ToastUtils.showShort(R.string.share_failed);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // active is set after super.onResume and cleared before super.onPause, so it is only true
        // while the screen sits between those two calls.
        active = true;
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        active = false;
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history and leaves the screen only when there is no
        // earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The bridge is removed before destroy, and webView is then nulled so that loadUrl,
            // onResume, onPause and onBackPressed skip it afterwards.
            webView.removeJavascriptInterface(JS_BRIDGE);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /** Calls from the page arrive on a binder thread and are handed to the main thread. */
    final class JsBridge {
        @JavascriptInterface
        public void call(final String target, final String params, final String callback) {
            // The presenter and the host are checked when the runnable runs on the main thread,
            // where pageUrl is written, so a navigation between the call and the run is taken into
            // account.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null && isOpenedHostPage()) {
                        presenter.dispatchJsCall(target, params, callback);
                    }
                }
            });
        }
    }
}
