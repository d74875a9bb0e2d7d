package com.dalderio.android.legacy;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.activity.wardrobe.WardrobeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class LegacyWardrobeDetailTest {

    /** The legacy show detail, opened as the timeline opens it, loads the show and lists it. */
    @Test
    public void wardrobeDetailActivity_showsShow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WardrobeDetailActivity.class).putExtra("item_show_id", "s1");
        WardrobeDetailActivity activity = Jobs.start(WardrobeDetailActivity.class, intent);
        Jobs.idleUntil("show listed", () -> LegacyWardrobeTest.rows(activity.getWindow().getDecorView()) > 0);
        assertTrue(LegacyAccountTest.logHas("/itemshow/s1"));
    }
}
