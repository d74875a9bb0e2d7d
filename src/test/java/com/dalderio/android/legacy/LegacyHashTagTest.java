package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.wardrobe.HashTagActivity;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class LegacyHashTagTest {

    /** The legacy hash-tag screen, opened with a tag as a tag tap opens it, loads the topic and hides the no-connection hint. */
    @Test
    public void hashTagActivity_loadsTopic() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HashTagActivity.class).putExtra("tag", "summer");
        HashTagActivity activity = Jobs.start(HashTagActivity.class, intent);
        Jobs.idleUntil("topic loaded", () -> LegacyAccountTest.logHas("/itemshow/topic"));
        Jobs.idleUntil("hint hidden", () -> activity.findViewById(R.id.internet_hint).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.getHintView().getVisibility());
        // none of the topic screen's views
        assertNull(activity.findViewById(R.id.container));
        assertNull(activity.findViewById(R.id.hash_tag_content));
    }

    /** The topic fails to load, so the no-connection hint shows; a tap on its image loads the topic again. */
    @Test
    public void hashTagActivity_retriesFromTheHint() throws Exception {
        ShopBackend.shared().failingPaths.add("/itemshow/topic");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HashTagActivity.class).putExtra("tag", "winter");
            HashTagActivity activity = Jobs.start(HashTagActivity.class, intent);
            ViewGroup hint = activity.getHintView();
            Jobs.idleUntil("retry set", () -> hint.getChildCount() > 0 && hint.getChildAt(0).hasOnClickListeners());
            ShopBackend.shared().failingPaths.remove("/itemshow/topic");
            Jobs.tap(hint.getChildAt(0));
            Jobs.idleUntil("hint hidden", () -> hint.getVisibility() == View.GONE);
        } finally {
            ShopBackend.shared().failingPaths.remove("/itemshow/topic");
        }
    }
}
