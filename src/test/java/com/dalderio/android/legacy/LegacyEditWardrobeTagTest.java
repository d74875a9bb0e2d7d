package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.InstagramPostActivity;
import com.dalderio.android.activity.wardrobe.EditWardrobeTagActivity;
import com.dalderio.android.bean.wardrobe.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class LegacyEditWardrobeTagTest {

    /** Opened as the photo picker opens it, submitting hands the tagged image on to the post screen. */
    @Test
    public void editWardrobeTagActivity_submitOpensPost() throws Exception {
        Image image = new Image();
        image.setUrl("file:///tmp/legacy-tag.jpg");
        image.setPath("/tmp/legacy-tag.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditWardrobeTagActivity.class).putExtra("parcelable", image);
        EditWardrobeTagActivity activity = Jobs.start(EditWardrobeTagActivity.class, intent);
        shadowOf(activity).clickMenuItem(R.id.action_submit);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstagramPostActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getParcelableExtra("image"));
    }
}
