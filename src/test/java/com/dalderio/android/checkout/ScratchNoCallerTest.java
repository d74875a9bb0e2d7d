package com.dalderio.android.checkout;

import android.app.Activity;
import android.content.Intent;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.cart.Shopper;
import com.dalderio.android.item.ViewText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class ScratchNoCallerTest {
    void go(Class<? extends Activity> c, Intent i) throws Exception {
        try {
            Activity a = Jobs.start(c, i);
            Jobs.idleFor(1500);
            System.out.println("DBG " + c.getSimpleName() + " OK: " + ViewText.all(a.getWindow().getDecorView()).replace('\n', '|'));
        } catch (Throwable t) {
            System.out.println("DBG " + c.getSimpleName() + " FAIL: " + t);
            for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().startsWith("com.dalderio")) { System.out.println("DBG   at " + e); }
        }
    }

    @Test
    public void all() throws Exception {
        Shopper.signInNew("1001-s");
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        java.util.ArrayList<String> imgs = new java.util.ArrayList<>(); imgs.add("http://x/a.png");
        go(com.dalderio.android.item.DetailImagesActivity.class, new Intent(ctx, com.dalderio.android.item.DetailImagesActivity.class).putStringArrayListExtra("images", imgs));
        org.json.JSONArray e = new org.json.JSONArray();
        e.put(com.dalderio.android.dataobs.ShoppingCart.getInstance().getCart().entryList.get(0).id);
        go(ChooseLogisticActivity.class, ChooseLogisticActivity.createIntent(ctx, e));
        go(ChooseCouponActivity.class, new Intent(ctx, ChooseCouponActivity.class).putExtra("com.dalderio.android.checkout.choose.coupon.entries", e.toString()));
        go(CheckOutActivity.class, new Intent(ctx, CheckOutActivity.class));
        go(com.dalderio.android.favors.AlbumChooseActivity.class, new Intent(ctx, com.dalderio.android.favors.AlbumChooseActivity.class));
        go(com.dalderio.android.favors.ItemChooseActivity.class, new Intent(ctx, com.dalderio.android.favors.ItemChooseActivity.class));
    }
}
