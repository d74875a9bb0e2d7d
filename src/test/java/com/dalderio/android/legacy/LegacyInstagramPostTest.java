/*
 * Signs in and builds an Image with a test photo path and one tag placed at a relative position.
 * It opens the post screen with that image, types unique text and taps the options item with id
 * android.R.id.button1. It then waits until the activity is finishing and the backend holds a show
 * of the current user whose content contains the text, and checks that the show's items mention
 * item 1001.
 */
package com.dalderio.android.legacy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.activity.InstagramPostActivity;
import com.dalderio.android.bean.wardrobe.Image;
import com.dalderio.android.bean.wardrobe.Location;
import com.dalderio.android.bean.wardrobe.Tag;
import com.dalderio.android.itemshow.ItemShowPostTest;
import com.dalderio.android.order.Screen;
import com.dalderio.backend.CommunityEndpoints;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class LegacyInstagramPostTest {

    /** The id of the user's show whose text holds the given text, or null. */
    static String published(String userId, String text) {
        // Linear scan over the user's show ids. String.valueOf turns a null content into "null",
        // so contains never throws, and the first matching id is returned.
        for (String id : CommunityEndpoints.showIdsOf(userId)) {
            if (String.valueOf(CommunityEndpoints.showField(id, "content")).contains(text)) {
                return id;
            }
        }
        return null;
    }

    /** The legacy post screen uploads the tagged photo to Qiniu, sends its tags and publishes the show with its text. */
    @Test
    public void instagramPostActivity_publishesTaggedPhoto() throws Exception {
        Jobs.signIn();
        String me = AccountManager.getInstance().getCurrentAccount().uId;
        Image image = new Image();
        image.setPath(ItemShowPostTest.photo());
        Tag tag = new Tag();
        tag.setItemId("1001");
        tag.setText("Linen shirt");
        // Where the user tapped on the photo, as the tag editor sets it.
        Location where = new Location();
        where.setX(0.3);
        where.setY(0.4);
        tag.setLocation(where);
        ArrayList<Tag> tags = new ArrayList<>();
        tags.add(tag);
        image.setTags(tags);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstagramPostActivity.class).putExtra("image", image);
        InstagramPostActivity activity = Jobs.start(InstagramPostActivity.class, intent);

        // nanoTime keeps the text unique, so published can't match a show left by an earlier run.
        String text = "Legacy post " + System.nanoTime();
        Screen.first(activity.findViewById(android.R.id.content), EditText.class).setText(text);
        shadowOf(activity).clickMenuItem(android.R.id.button1);
        // Both conditions are required: finishing alone doesn't prove the backend has stored the
        // show, and the upload and publish run asynchronously.
        Jobs.idleUntil("the published show", () -> activity.isFinishing() && published(me, text) != null);
        assertTrue(CommunityEndpoints.showField(published(me, text), "items").contains("1001"));
        assertTrue(LegacyAccountTest.logHas("GET /ios/v1/image/upload_token"));
    }
}
