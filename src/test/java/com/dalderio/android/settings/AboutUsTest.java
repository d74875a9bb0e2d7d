/*
 * Opens the About Us screen and checks its version text, that the disclaimer opens a web page, and
 * that tapping the version eight times reveals a hidden entry leading to the advanced settings.
 */
package com.dalderio.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.settings.advance.AdvancedSettingsActivity;
import com.dalderio.android.web.MomosoWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class AboutUsTest {

    @Test
    public void aboutUs_disclaimerOpensWeb_tapsOnVersionRevealDeveloperSettings() throws Exception {
        AboutUsActivity about = Jobs.start(AboutUsActivity.class);
        assertTrue(about.versionView.getText().toString().contains("5.01"));

        // The disclaimer view starts MomosoWebActivity.
        Jobs.tap(about.declareView);
        Intent disclaimer = shadowOf(about).getNextStartedActivity();
        assertEquals(MomosoWebActivity.class.getName(), disclaimer.getComponent().getClassName());

        assertEquals(View.GONE, about.brickView.getVisibility());
        // Eight taps on the version text make the hidden entry visible. The entry is checked as
        // gone before the taps and visible after them.
        for (int i = 0; i < 8; i++) {
            Jobs.tap(about.versionView);
        }
        assertEquals(View.VISIBLE, about.brickView.getVisibility());
        Jobs.tap(about.brickView);
        assertEquals(AdvancedSettingsActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
