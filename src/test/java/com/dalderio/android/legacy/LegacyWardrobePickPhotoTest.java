/*
 * Verifies the legacy photo picker: its button asks the system gallery for any image, and a
 * returned file URI is passed on to the tag editor. A real 40x40 PNG is written into the app cache
 * first, so the returned URI points at an existing square image. The gallery's answer is delivered
 * through Robolectric's shadow instead of a real gallery app.
 */
package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.wardrobe.EditWardrobeTagActivity;
import com.dalderio.android.activity.wardrobe.WardrobePickPhotoActivity;
import com.dalderio.android.bean.wardrobe.Image;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class LegacyWardrobePickPhotoTest {

    /** A square photo picked from the gallery goes, uncropped, to the tag editor of a new show. */
    @Test
    public void wardrobePickPhotoActivity_pickedPhotoOpensTagEditor() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "legacy-pick-square.png");
        // Width equals height, the square case; the pixels stay at their zero default since
        // nothing draws on them.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        WardrobePickPhotoActivity activity = Jobs.start(WardrobePickPhotoActivity.class);
        Jobs.tap(activity.findViewById(R.id.pick_button));
        // This captures the startActivityForResult call made by the tap, so the request can be
        // checked and answered.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Delivers RESULT_OK with the file URI to onActivityResult under the captured request, as
        // a gallery app would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditWardrobeTagActivity.class.getName(), edit.getComponent().getClassName());
        // The extra "parcelable" must carry an Image whose path is the file's absolute path, not
        // the URI string.
        assertEquals(photo.getAbsolutePath(), ((Image) edit.getParcelableExtra("parcelable")).getPath());
    }
}
