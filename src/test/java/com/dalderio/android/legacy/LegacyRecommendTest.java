package com.dalderio.android.legacy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.RecommendActivity;
import com.dalderio.android.itemshow.Screens;
import com.dalderio.backend.ShopBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(BackendTestRunner.class)
public class LegacyRecommendTest {

    /** The legacy friend recommendation lists the backend's hot users to follow. */
    @Test
    public void recommendActivity_listsHotUsers() throws Exception {
        Jobs.signIn();
        RecommendActivity activity = Jobs.start(RecommendActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // three header rows (search, contacts, title), then the backend's hot users
        Jobs.idleUntil("hot users", () -> list.getAdapter().getCount() > 3);
        assertTrue(LegacyAccountTest.logHas("GET /ios/v1/itemshow/hot_users"));
        ImageView avatar = (ImageView) list.getChildAt(3).findViewById(R.id.recommend_avatar); // the first hot user's
        Jobs.idleUntil("the avatar", () -> Screens.afterTick(() -> avatar.getDrawable() != null));
        Jobs.tap(avatar); // opens the user
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Leaving the screen before the hot users arrive: their late answer finds the screen gone and is dropped. */
    @Test
    public void recommendActivity_leftBeforeTheListLoads() throws Exception {
        Jobs.signIn();
        List<String> log = ShopBackend.shared().log;
        int before = log.size();
        Robolectric.buildActivity(RecommendActivity.class).create().start().stop().destroy();
        Jobs.idleUntil("the hot users request", () -> {
            List<String> seen = new ArrayList<>(log);
            return seen.subList(before, seen.size()).toString().contains("/itemshow/hot_users");
        });
        Jobs.idleFor(300); // the answer arrives after the screen is gone
    }
}
