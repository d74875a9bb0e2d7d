/*
 * Hosts a web payment page in a WebView and passes its outcome back to the page and to
 * PaymentManager. start packs the URL, order id, payment and type into an Intent, and
 * onActivityCreate reads them back, sets up the WebView with JavaScript, the shop session cookie
 * and a JavaScript bridge named AndroidJsBridge, then loads the URL. Results from a child activity
 * with request code 1 are sent into the page by calling the function named in callbackName through
 * a javascript: URL, and the name is cleared after that call. Pressing home reports a cancel for
 * the stored payment and order.
 */
package com.dalderio.android.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.volley.VolleyAuth;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.MomosoActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class WebPayActivity extends MomosoActivity {
    private WebView webView;

    private String paymentUrl;
    private PaymentManager.SupportedPayment payment;
    private PaymentType paymentType;
    private String orderId;
    /**
     * Holds the name of the page function that receives the next result; invokeJavascript clears
     * it after every call, and a JSON parse failure in onActivityResult clears it too.
     */
    private String callbackName;

    public static void start(Context context, String paymentUrl,
                             PaymentManager.SupportedPayment payment,
                             PaymentType paymentType,
                             String orderId,
                             Map<String, String> extras) {

        // The Intent carries four extras under keys that onActivityCreate reads back, and payment
        // and paymentType are read with getParcelableExtra.
        final Intent i = new Intent(context, WebPayActivity.class);
        i.putExtra("payment_url", paymentUrl);
        i.putExtra("order_id", orderId);
        i.putExtra("payment_action", payment);
        i.putExtra("payment_type", paymentType);
        context.startActivity(i);
    }

    @Override protected void onActivityCreate(Bundle savedInstanceState) {
        // Without a payment URL there is nothing to load, so the screen closes at once and the
        // other fields stay null.
        if (getIntent() == null || !getIntent().hasExtra("payment_url")) {
            Timber.w("can not find payment url");
            finish();
        } else {
            paymentType = getIntent().getParcelableExtra("payment_type");
            orderId = getIntent().getStringExtra("order_id");
            paymentUrl = getIntent().getStringExtra("payment_url");
            payment = getIntent().getParcelableExtra("payment_action");

            setContentView(R.layout.activity_web_pay);
            // The Up arrow is hidden, but onOptionsItemSelected still handles the home id if it
            // arrives.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            webView = (WebView) findViewById(R.id.wv_mask);

            final WebSettings settings = webView.getSettings();
            // A fixed user agent string replaces the WebView default for every page request, and
            // app cache and database storage are turned off.
            settings.setUserAgentString("AndroidShop");
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setAppCacheEnabled(false);
            settings.setDatabaseEnabled(false);

            // Cookies are set before loadUrl so that the first page request already carries the
            // session cookie.
            configureCookies(webView.getContext());

            // add channel interface
            webView.addJavascriptInterface(this, "AndroidJsBridge");

            // Returning false from shouldOverrideUrlLoading keeps every navigation inside this
            // WebView, while the request hook and the alert hook fall back to the default
            // behaviour.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }

                @Override public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    return super.shouldInterceptRequest(view, url);
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {
                @Override public void onReceivedTitle(WebView view, String title) {
                    // The activity title follows the page's document title.
                    setTitle(title);
                }

                @Override public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }
            });

            webView.loadUrl(paymentUrl);
        }
    }

    /**
     * Copies the Cookie header value used for API calls into the WebView cookie store for the shop
     * host. If any exception occurs, for example a null header map, it removes all WebView cookies
     * instead, and sync still runs in the finally block.
     */
    public void configureCookies(Context context) {
        final CookieSyncManager cm = CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cn = CookieManager.getInstance();
        try {
            final Map<String, String> cookie = VolleyAuth.getUserAgentHeaders();
            cn.setAcceptCookie(true);

            cn.setCookie("https://m.shop.example", cookie.get("Cookie"));
        } catch (Exception e) {
            cn.removeAllCookie();
        } finally {
            cm.sync();
        }
    }

    @Override public String getAnalyticID() {
        return "web_pay";
    }

    /**
     * Returns true for every item except home, so other items are consumed here with no action,
     * while home reports a cancel with null extras and then lets the superclass handle it.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean bRet = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                PaymentManager.getInstance(this).notifyCancel(payment, paymentType, orderId, null);
                bRet = super.onOptionsItemSelected(item);
                break;
        }
        return bRet;
    }

    /**
     * Dispatches on the result code first and then on the request code, and only request code 1 is
     * handled in each case; Integer.MAX_VALUE acts as a result code whose message is passed
     * through unchanged.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        if (data != null) {
                            // On RESULT_OK the message must parse as a JSON object, and a
                            // malformed message throws JSONException, which clears callbackName so
                            // no callback runs.
                            final String s = data.getStringExtra("message");
                            try {
                                final JSONObject j = new JSONObject(s);
                                final String current = webView.getUrl();
                                // The stored Cookie preference is added only when the page
                                // currently shown is on the shop host, so pages on other hosts
                                // never receive it.
                                if (current != null && "m.shop.example".equals(Uri.parse(current).getHost())) {
                                    j.put("Cookie", DaldeRio.getInstance().getPreferences().getString("Cookie", null));
                                }
                                invokeJavascript(callbackName, j.toString());
                            } catch (JSONException e) {
                                callbackName = null;
                            }
                        }
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                switch (requestCode) {
                    case 1:
                        // A canceled child result sends a fixed canceled message to the callback.
                        sendResult("{\"message\":\"canceled\"}");
                        break;
                }
                break;
            case Integer.MAX_VALUE:
                switch (requestCode) {
                    case 1:
                        if (data != null) {
                            sendResult(data.getStringExtra("message"));
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Builds javascript:name('data') and loads it, which runs the page function with the result
     * string as its only argument. Backslashes are doubled before quotes are escaped, so for data
     * it's the literal becomes it\'s and that added backslash is not doubled again.
     */
    private void invokeJavascript(String name, String data) {
        // escape the data so it stays inside the quoted javascript string
        final String quoted = data == null ? null : data.replace("\\", "\\\\").replace("'", "\\'");
        final String url = String.format("javascript:%s('%s')", name, quoted);
        webView.loadUrl(url);
        // Clearing the name here means each callback name serves only one result.
        callbackName = null;
    }

    /**
     * Passes data unchanged, because invokeJavascript does the escaping.
     */
    private void sendResult(String data) {
        invokeJavascript(callbackName, data);
    }

}
