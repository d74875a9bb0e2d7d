package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.MobileWebActivity;
import com.dalderio.android.order.OrderFixture;
import com.dalderio.backend.OrderEndpoints;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class LegacyMobileWebTest {

    /** The legacy shop web page opens with the session cookie; its pay call runs Alipay for the order and answers the page's callback. */
    @Test
    public void mobileWebActivity_paysFromThePage() throws Exception {
        String orderId = OrderFixture.placeOrder("1003", "1003-40");
        String link = "http://m.shop.example/#lianlian/" + orderId + "/order";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileWebActivity.class).putExtra("link", link);
        MobileWebActivity activity = Jobs.start(MobileWebActivity.class, intent);
        WebView web = (WebView) activity.findViewById(R.id.webview);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertNotNull(CookieManager.getInstance().getCookie("http://m.shop.example"));

        activity.yoyo("pay", "{\"type\":\"alipay\",\"ptype\":\"WITHOUT_TAX\",\"object_id\":\"" + orderId + "\"}", "onPaid");
        Jobs.idleUntil("the page's callback", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:onPaid("));
        // the Alipay stand-in answers as a cancelled payment, and the page hears so
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("CANCEL"));
        assertTrue(LegacyAccountTest.logHas("/" + orderId + "/pay"));
        assertEquals("unpaid", OrderEndpoints.orderState(ShopBackend.shared(), orderId));
    }

    /** The page's pay call with the tax type asks for the order's customs tax, not the paid order. */
    @Test
    public void mobileWebActivity_paysTheTaxFromThePage() throws Exception {
        String orderId = OrderFixture.placeOrder("1003", "1003-40");
        OrderEndpoints.markPaid(ShopBackend.shared(), orderId);
        OrderEndpoints.chargeTax(ShopBackend.shared(), orderId, 15);
        String link = "http://m.shop.example/#lianlian/" + orderId + "/tax";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileWebActivity.class).putExtra("link", link);
        MobileWebActivity activity = Jobs.start(MobileWebActivity.class, intent);
        WebView web = (WebView) activity.findViewById(R.id.webview);

        activity.yoyo("pay", "{\"type\":\"alipay\",\"ptype\":\"TAX\",\"object_id\":\"" + orderId + "\"}", "onPaid");
        Jobs.idleUntil("the page's callback", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:onPaid("));
        assertTrue(LegacyAccountTest.logHas("/" + orderId + "/pay/TAX/alipay"));
    }

    /** The page's logout call comes in on the bridge's own thread; the app handles it on the main thread and answers the page there. */
    @Test
    public void mobileWebActivity_logsOutFromThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileWebActivity.class).putExtra("link", "http://m.shop.example/me");
        MobileWebActivity activity = Jobs.start(MobileWebActivity.class, intent);
        WebView web = (WebView) activity.findViewById(R.id.webview);

        Thread bridge = new Thread(() -> activity.yoyo("logout", "{}", "onOut"));
        bridge.start();
        bridge.join();
        assertEquals("http://m.shop.example/me", shadowOf(web).getLastLoadedUrl()); // nothing touched the page off the main thread
        Jobs.idleUntil("the page's callback", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:onOut("));
        Jobs.settle();
    }

    /** The page's share call slides the share panel in; the back key takes it away again and leaves the page open. */
    @Test
    public void mobileWebActivity_backClosesTheSharePanel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileWebActivity.class).putExtra("link", "http://m.shop.example/sale");
        MobileWebActivity activity = Jobs.start(MobileWebActivity.class, intent);
        activity.yoyo("share", "{\"title\":\"Spring sale\",\"link\":\"http://m.shop.example/sale\"}", "onShared");
        Jobs.idleUntil("the share panel", () -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
        assertFalse(activity.isFinishing());
    }
}
