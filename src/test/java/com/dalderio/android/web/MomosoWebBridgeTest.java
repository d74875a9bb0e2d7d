package com.dalderio.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.cart.Shopper;
import com.dalderio.android.order.Screen;
import com.dalderio.android.share.widget.MomosoShareActivity;
import com.dalderio.backend.CheckoutEndpoints;
import com.dalderio.backend.MiscEndpoints;
import com.dalderio.backend.ShopBackend;
import com.tencent.tauth.Tencent;

import java.lang.reflect.Method;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A web page talks to the app through the momoso bridge, and the app answers the page's callback. */
@RunWith(BackendTestRunner.class)
public class MomosoWebBridgeTest {

    /** What the page does: momoso.call(target, params, callback). */
    private static void call(WebView webView, String target, String params, String callback) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface(MomosoWebActivity.JS_BRIDGE);
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, target, params, callback);
    }

    private static MomosoWebActivity open() {
        return Jobs.start(MomosoWebActivity.class, MomosoWebActivity.createIntent(RuntimeEnvironment.getApplication(),
                ShopBackend.shared().imageUrl("/help"), "Help", false));
    }

    @Test
    public void outsidePageGetsNoSessionCookie() throws Exception {
        Jobs.signIn();
        String outside = "http://other.example/page";
        MomosoWebActivity page = Jobs.start(MomosoWebActivity.class,
                MomosoWebActivity.createIntent(RuntimeEnvironment.getApplication(), outside, null, false));
        WebView webView = Screen.first(page.getWindow().getDecorView(), WebView.class);
        assertEquals(outside, shadowOf(webView).getLastLoadedUrl());
        String cookie = CookieManager.getInstance().getCookie(outside);
        assertFalse(cookie, cookie != null && cookie.contains(AccountManager.getCookieHeader().split(";")[0]));
    }

    @Test
    public void pageSharesAndHearsTheResult() throws Exception {
        MomosoWebActivity page = open();
        WebView webView = Screen.first(page.getWindow().getDecorView(), WebView.class);
        assertEquals(ShopBackend.shared().imageUrl("/help"), shadowOf(webView).getLastLoadedUrl());
        int before = MiscEndpoints.sharesRecorded().size();

        call(webView, "share", "{\"title\":\"Spring sale\",\"desc\":\"All linen 20% off\",\"link\":\"http://shop.example/sale\","
                + "\"img_url\":\"\",\"share_to\":[\"qq\",\"weibo\"]}", "onShared");
        Jobs.idleFor(100);
        Intent sheetIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(MomosoShareActivity.class.getName(), sheetIntent.getComponent().getClassName());
        MomosoShareActivity sheet = Jobs.start(MomosoShareActivity.class, sheetIntent);
        Jobs.tap(sheet.findViewById(R.id.item_qq));
        Jobs.idleUntil("the page's callback",
                () -> "javascript:onShared('{\"message\":\"ok\"}')".equals(shadowOf(webView).getLastLoadedUrl()));
        assertEquals("Spring sale", Tencent.lastShare().getString("title"));
        // Reports of earlier tests' shares may still arrive, so look for this one among the new records.
        Jobs.idleUntil("the report", () -> {
            List<String> shares = MiscEndpoints.sharesRecorded();
            return shares.subList(before, shares.size()).contains("web/Spring sale/qq");
        });
    }

    @Test
    public void pagePaysAndTheAppReportsIt() throws Exception {
        String order = CheckoutEndpoints.placeOrder(ShopBackend.shared(), Shopper.signInNew("1002-l"));
        MomosoWebActivity page = open();
        WebView webView = Screen.first(page.getWindow().getDecorView(), WebView.class);
        PayTask.paid = true;
        try {
            call(webView, "pay", "{\"type\":\"alipay\",\"ptype\":\"WITHOUT_TAX\",\"object_id\":\"" + order + "\"}", "onPaid");
            Jobs.idleUntil("the client's report",
                    () -> ShopBackend.shared().log.contains("POST /ios/v1/orders/" + order + "/paid_from_client"));
        } finally {
            PayTask.paid = false;
        }
    }

    @Test
    public void pageSignsInAndOut() throws Exception {
        MomosoWebActivity page = open();
        WebView webView = Screen.first(page.getWindow().getDecorView(), WebView.class);

        call(webView, "login", "{}", "onLogin");
        Jobs.idleFor(100);
        assertEquals(SignInActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        Jobs.signIn();
        assertTrue(AccountManager.isLoggedIn());
        Jobs.idleUntil("the sign-in answer",
                () -> "javascript:onLogin('{\"message\":\"OK\"}')".equals(shadowOf(webView).getLastLoadedUrl()));
        call(webView, "logout", "{}", "onLogout");
        Jobs.idleUntil("the sign-out answer",
                () -> "javascript:onLogout('{\"message\":\"ok\"}')".equals(shadowOf(webView).getLastLoadedUrl()));
        assertFalse(AccountManager.isLoggedIn());

        // an unknown command is answered with an error
        call(webView, "teleport", "{}", "onOdd");
        Jobs.idleUntil("the error answer", () -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:onOdd('{\"message\":\"ERROR\""));
    }
}
