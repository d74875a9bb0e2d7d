/*
 * Walks the legacy wardrobe tag editor from the photo picker's hand-off to the post screen. An
 * Image parcelable with a local file URL and path opens the editor. The item picker's result is
 * then fed back by hand and must turn into an item tag on the show view. Submitting must then
 * start the post screen with the image attached.
 */
package com.dalderio.android.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.R;
import com.dalderio.android.activity.InstagramPostActivity;
import com.dalderio.android.activity.ItemSelectActivity;
import com.dalderio.android.activity.wardrobe.EditWardrobeTagActivity;
import com.dalderio.android.bean.wardrobe.Image;
import com.dalderio.android.bean.wardrobe.Tag;
import com.dalderio.android.order.Screen;
import com.dalderio.android.widget.ImageSectionView;
import com.dalderio.android.widget.wardrobe.WardrobeShowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(BackendTestRunner.class)
public class LegacyEditWardrobeTagTest {

    /**
     * Opened as the photo picker opens it, the item slot picks an item that becomes an item tag, and submitting hands
     * the tagged image on to the post screen.
     */
    @Test
    public void editWardrobeTagActivity_submitOpensPost() throws Exception {
        Image image = new Image();
        image.setUrl("file:///tmp/legacy-tag.jpg");
        image.setPath("/tmp/legacy-tag.jpg");
        // The editor takes its photo from the "parcelable" extra, the same way the photo picker
        // hands it over.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditWardrobeTagActivity.class).putExtra("parcelable", image);
        EditWardrobeTagActivity activity = Jobs.start(EditWardrobeTagActivity.class, intent);
        assertEquals(0, activity.findViewById(R.id.toolbar).getTop()); // the toolbar on top, the photo under it

        // the item slot opens the item picker, and the picked item comes back as an item tag
        ImageSectionView slot = (ImageSectionView) activity.findViewById(R.id.itemImg);
        // The slot is a compound view, and the tap goes to its first ImageView, which starts the
        // item picker for a result.
        Jobs.tap(Screen.first(slot, ImageView.class));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ItemSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Stands in for the picker's answer: the id is an int, the title and picture name the
        // item, and the size is given in pixels.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("id", 1001)
                .putExtra("title", "Picked coat").putExtra("image", "file:///tmp/legacy-item.jpg")
                .putExtra("image_width", 64).putExtra("image_height", 64));
        // The first tag on the show view is the one made from the picked item.
        Tag tag = Screen.first(activity.getWindow().getDecorView(), WardrobeShowView.class).getTags().get(0).getTagData();
        assertEquals(1, tag.getType());
        // The int id 1001 from the result comes back on the tag as the string "1001".
        assertEquals("1001", tag.getItemId());

        shadowOf(activity).clickMenuItem(R.id.action_submit);
        // Submitting starts the post screen with a plain start, not for a result, so it is read as
        // the next started activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstagramPostActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getParcelableExtra("image"));
    }
}
