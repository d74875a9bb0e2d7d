package com.dalderio.android.legacy;

import static org.junit.Assert.assertTrue;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.activity.ItemSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class LegacyItemSelectTest {

    /** The legacy item picker loads the signed-in user's recently bought items into its first tab. */
    @Test
    public void itemSelectActivity_listsItems() throws Exception {
        Jobs.signIn();
        ItemSelectActivity activity = Jobs.start(ItemSelectActivity.class);
        Jobs.idleUntil("items listed", () -> LegacyWardrobeTest.rows(activity.getWindow().getDecorView()) > 0);
        assertTrue(LegacyAccountTest.logHas("GET /ios/v1/user/recently_bought"));
    }
}
