/*
 * Starts the hybrid home activity and checks that its pager exists. It then reads the private
 * navigations field by reflection, polling until the asynchronous load has set it, and compares
 * the first title and the length with the backend's seed.
 */
package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.hybrid.HybridHomActivity;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class LegacyHybridHomeTest {

    /** The hybrid home prototype shows the home layout and loads the main navigation (one entry a category). */
    @Test
    public void hybridHomActivity_loadsMainNavigation() throws Exception {
        HybridHomActivity activity = Jobs.start(HybridHomActivity.class);
        assertNotNull(activity.findViewById(R.id.pager));
        // The field is private, so setAccessible must run before get. A renamed field makes
        // getDeclaredField throw NoSuchFieldException.
        Field field = HybridHomActivity.class.getDeclaredField("navigations");
        field.setAccessible(true);
        Jobs.idleUntil("navigations", () -> field.get(activity) != null);
        JSONArray navigations = (JSONArray) field.get(activity);
        assertEquals("Women", navigations.getJSONObject(0).getString("title"));
        assertEquals(3, navigations.length());
    }
}
