package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TabHost;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.activity.BootstrapActivity;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class LegacyBootstrapTest {

    /**
     * The legacy launcher opens signed in on its home page, which loads its header from the backend, and shows each
     * of its five tabs, the profile tab included.
     */
    @Test
    public void bootstrapActivity_opensOnHomeTab() throws Exception {
        Jobs.signIn();
        BootstrapActivity activity = Jobs.start(BootstrapActivity.class);
        TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
        assertEquals("index", tabHost.getCurrentTabTag());
        Jobs.idleUntil("home header", () -> LegacyAccountTest.logHas("GET /ios/v1/page_view/home_header"));
        for (String tab : new String[]{"search", "wardrobe", "cart", "profile"}) {
            tabHost.setCurrentTabByTag(tab);
            Jobs.idleFor(100);
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(tab).getView());
        }
    }
}
