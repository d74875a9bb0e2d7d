package com.dalderio.android.legacy;

import android.app.Activity;
import android.content.Intent;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class ScratchLegacyTest {
    @Test
    public void all() throws Exception {
        Jobs.signIn();
        String[] names = {"CashListActivity", "EmptyDummyActivity", "FilterActivity", "InstagramPersonActivity", "InstagramPostActivity",
            "ItemSelectActivity", "ItemshowMessageActivity", "MobileWebActivity", "NoActionBarFragmentActivity", "OrderPayResultActivity",
            "PayActionActivity", "RecommendActivity", "SignUpActivity", "UploadContactActivity", "invite.InviteMeActivity",
            "wardrobe.EditWardrobeTagActivity", "wardrobe.HashTagActivity", "wardrobe.WardrobeDetailActivity", "wardrobe.WardrobeLikeUserActivity",
            "wardrobe.WardrobePickPhotoActivity", "SplashActivity"};
        for (String n : names) {
            int before = ShopBackend.shared().log.size();
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.dalderio.android.activity." + n);
                Jobs.start(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("id", "1001"));
                Jobs.idleFor(1500);
                System.out.println("RES " + n + " OK " + ShopBackend.shared().log.subList(before, ShopBackend.shared().log.size()));
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                System.out.println("RES " + n + " FAIL " + r + " @ " + (r.getStackTrace().length > 0 ? r.getStackTrace()[0] + " " + (r.getStackTrace().length > 3 ? r.getStackTrace()[3] : "") : "") + " " + ShopBackend.shared().log.subList(before, ShopBackend.shared().log.size()));
            }
        }
    }
}
