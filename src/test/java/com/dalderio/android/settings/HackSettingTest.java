package com.dalderio.android.settings;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.hack.EndPointSettings;
import com.dalderio.android.hack.HackSettingActivity;
import com.dalderio.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class HackSettingTest {

    @Test
    public void addedApiEndpoint_isSavedAndUsedByLaterCalls() throws Exception {
        String standard = ShopBackend.shared().endpoint();
        String other = standard.replace("127.0.0.1", "localhost");
        try {
            HackSettingActivity activity = Jobs.start(HackSettingActivity.class);
            ViewGroup content = (ViewGroup) activity.findViewById(R.id.content);
            // The first child of the content container is taken as the API endpoint section, and
            // its editor and add button are looked up inside it.
            View apiSection = content.getChildAt(0);
            ((EditText) apiSection.findViewById(R.id.input_editor)).setText(other);
            Jobs.tap(apiSection.findViewById(R.id.on_add_clicked));
            // The wait below expects this tap to save the settings and close the screen.
            Jobs.tap(activity.findViewById(R.id.view_hack_setting_activity));
            Jobs.idleUntil("saved, screen closes", activity::isFinishing);
            assertEquals(other, EndPointSettings.getApiEndpoint());

            FeedBackActivity later = Jobs.start(FeedBackActivity.class);
            later.contentView.setText("sent to the chosen endpoint " + System.nanoTime());
            Jobs.tap(later.findViewById(com.dalderio.android.R.id.feedback_submit));
            Jobs.idleUntil("a later call", later::isFinishing);
            assertEquals(other.replace("http://", "").replace("/ios/v1", ""), ShopBackend.shared().lastHeaders.get("host"));
        } finally {
            EndPointSettings.setApiEndpoint(standard);
            // Re-initialising the API service after restoring the setting lets later tests send to
            // the standard endpoint again.
            MomosoApiService.init(RuntimeEnvironment.getApplication());
        }
    }
}
