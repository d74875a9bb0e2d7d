/*
 * Hosts a WebView in a RecyclerView row and loads a URL into it. loadContent first configures the
 * view: a client that routes link clicks, a chrome client that drives the progress bar, and
 * settings that also push the cookie header. It then loads the URL if it is non-empty. Links
 * starting with http stay in the view, links whose scheme begins with shopapp go to SchemeParser,
 * and others go to an external activity. The progress bar hides when loading finishes or progress
 * reaches 99.
 */
package com.dalderio.android.distribution.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.scheme.SchemeParser;

public class WebViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.webview)
    WebView webView;

    @InjectView(R.id.progress)
    ProgressBar progressBar;

    public WebViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_webview, parent, false));
        ButterKnife.inject(this, itemView);
    }

    public void loadContent(String url) {
        // Setup runs on every call, so a rebound holder gets fresh clients and a cookie resynced
        // from the current header.
        setupWebView();
        // A null or empty URL still configures the view but loads nothing, leaving any page
        // already shown.
        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url);
    }

    private void setupWebView() {
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createChromeClient());
        configureSettings();

    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "InlinedApi"})
    private void configureSettings() {
        WebSettings settings = webView.getSettings();

        // Cookies are set here, before loadUrl is reached, so the first request can carry them.
        syncCookies(itemView.getContext());

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The marker is appended after a semicolon to the default user agent instead of replacing
        // it.
        String newUa = settings.getUserAgentString() + ";" + "AndroidShopapp";
        settings.setUserAgentString(newUa);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCachePath(itemView.getContext().getCacheDir().getAbsolutePath() + "/web/cache/");
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(false);

        // Render priority and smooth transition are set only below JELLY_BEAN_MR2 and
        // JELLY_BEAN_MR1 respectively.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            settings.setEnableSmoothTransition(true);
        settings.setSaveFormData(true);
        settings.setDefaultTextEncodingName("UTF-8");

        // setMixedContentMode exists from Lollipop on. With NEVER_ALLOW, a secure page will not
        // load insecure subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    private void syncCookies(Context context) {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        try {
            cookieManager.setAcceptCookie(true);
            // Any exception while setting the cookie removes all cookies. The finally block syncs
            // on either path, so the cookie store is flushed whatever happened.
            cookieManager.setCookie("http://m.shopapp.example", AccountManager.getCookieHeader());
        } catch (Exception e) {
            cookieManager.removeAllCookie();
        } finally {
            cookieSyncManager.sync();
        }
    }

    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for an empty URL leaves the WebView to handle it itself.
                if (TextUtils.isEmpty(url))
                    return false;
                else if (url.startsWith("http")) {
                    view.loadUrl(url);
                    return true;
                } else {
                    try {
                        Uri uri = Uri.parse(url);
                        // A URL with no scheme gives a null from getScheme, and the resulting
                        // exception falls to the catch, which returns false.
                        if (uri.getScheme().startsWith("shopapp")) {
                            SchemeParser.handleScheme(itemView.getContext(), url);
                        } else {
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            it.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Clearing the component and selector keeps the intent implicit, so
                            // only the action, category and data pick the receiving app.
                            it.setComponent(null);
                            it.setSelector(null);
                            // startActivity throws when no app can handle the intent, and the
                            // catch turns that into false.
                            itemView.getContext().startActivity(it);
                        }
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hiding the bar on finish also covers pages whose reported progress never reaches
                // 99.
                if (progressBar != null) progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
        };
    }

    private WebChromeClient createChromeClient() {
        return new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if(progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // Progress runs from 0 to 100. Hiding at 99 or more removes the bar once
                    // loading is nearly done.
                    if(newProgress >= 99)
                        progressBar.setVisibility(View.GONE);
                }
            }
        };
    }

}
