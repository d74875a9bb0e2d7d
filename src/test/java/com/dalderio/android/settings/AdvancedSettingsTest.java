/*
 * Checks that picking an API endpoint on the advanced settings screen sends later backend calls to
 * it. The test writes a settings file listing the standard endpoint and a second one that differs
 * only in host name. It then checks the radio button for the second one and sends feedback from
 * another screen. Finally it reads the Host header the backend fake saw. The finally block puts
 * back the standard endpoint and re-initialises the API service so later tests talk to the usual
 * address.
 */
package com.dalderio.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.common.IOUtils;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.hack.EndPointSettings;
import com.dalderio.android.settings.advance.AdvancedSettingsActivity;
import com.dalderio.backend.ShopBackend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(BackendTestRunner.class)
public class AdvancedSettingsTest {

    /**
     * Depth-first search of the view tree for a RadioButton tagged with the given endpoint string.
     * The first match in tree order wins, and null means none is shown yet.
     */
    static RadioButton radio(View v, String tag) {
        if (v instanceof RadioButton && tag.equals(v.getTag())) {
            return (RadioButton) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RadioButton found = radio(((ViewGroup) v).getChildAt(i), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void apiTab_choosingAnEndpointSendsLaterCallsThere() throws Exception {
        String standard = ShopBackend.shared().endpoint();
        // Same server and port, but another host name, so a call routed to it shows up only in the
        // Host header.
        String other = standard.replace("127.0.0.1", "localhost");
        // External storage is reported mounted before the momoso directory is looked up and the
        // settings file is written into it.
        ShadowEnvironment.setExternalStorageState("mounted");
        File dir = IOUtils.getMomosoDirectory();
        dir.mkdirs();
        Files.write(new File(dir, "momoso_settings.json").toPath(),
                ("{\"api_endpoints\":[\"" + standard + "\",\"" + other + "\"]}").getBytes(StandardCharsets.UTF_8));
        try {
            ActivityController<AdvancedSettingsActivity> screen = Robolectric.buildActivity(AdvancedSettingsActivity.class,
                    new android.content.Intent(RuntimeEnvironment.getApplication(), AdvancedSettingsActivity.class)).setup();
            View root = screen.get().getWindow().getDecorView();
            Jobs.idleUntil("API tab", () -> radio(root, other) != null);
            // Checking the button stores the endpoint at once, as the next assert shows, without
            // leaving the screen.
            radio(root, other).setChecked(true);
            assertEquals(other, EndPointSettings.getApiEndpoint());
            // The settings screen is torn down before the next screen is started.
            screen.pause().stop().destroy();

            FeedBackActivity later = Jobs.start(FeedBackActivity.class);
            // The text differs on every run.
            later.contentView.setText("sent to the chosen endpoint " + System.nanoTime());
            Jobs.tap(later.findViewById(com.dalderio.android.R.id.feedback_submit));
            Jobs.idleUntil("a later call", later::isFinishing);
            assertEquals(other.replace("http://", "").replace("/ios/v1", ""), ShopBackend.shared().lastHeaders.get("host"));
        } finally {
            // Restored even when an assert fails, since the chosen endpoint would otherwise stay
            // in effect for the tests that follow.
            EndPointSettings.setApiEndpoint(standard);
            MomosoApiService.init(RuntimeEnvironment.getApplication());
        }
    }
}
