package com.dalderio.android.helper;

import android.content.Intent;

import com.dalderio.android.bean.wardrobe.Comment;
import com.dalderio.android.bean.wardrobe.ItemShow;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.widget.wardrobe.CommentPrensenter;
import com.dalderio.android.widget.wardrobe.Unique;

/**
 * Builds the local broadcasts that tell the wardrobe screens of a change made elsewhere. Each
 * carries the sender's unique id, so that the sender can ignore its own event.
 */
public class WardrobeLocalBroadcastHelper {

    /** action 4096: a show was posted, 4097: a show was deleted. */
    public static Intent itemShowIntent(int action, ItemShow show, Unique sender) {
        return new Intent("com.dalderio.android.event.wardrobe.itemshow")
                .putExtra("sender_uuid", sender.getUniqueId())
                .putExtra("action", action)
                .putExtra("itemshow", show);
    }

    public static Intent commentIntent(CommentPrensenter.Callback.Action action, String wardrobeId,
                                       Comment comment, Unique sender) {
        return new Intent("com.dalderio.android.event.wardrobe.comment")
                .putExtra("sender_uuid", sender.getUniqueId())
                .putExtra("action", action.name())
                .putExtra("wardrobe_id", wardrobeId)
                .putExtra("comment", comment);
    }

    /** action 2457: liked, -2457: like taken back. The detail screen reads the show id as item_show_id. */
    public static Intent likeIntent(int action, String showId, User user, Unique sender) {
        return new Intent("com.dalderio.android.event.wardrobe.like")
                .putExtra("sender_uuid", sender.getUniqueId())
                .putExtra("action", action)
                .putExtra("wardrobe_id", showId)
                .putExtra("item_show_id", showId)
                .putExtra("user", user);
    }

    /** otype 256: me now follows target, 512: no longer. */
    public static Intent followIntent(int otype, User me, User target, Unique sender) {
        return new Intent("com.dalderio.android.event.wardrobe.follow")
                .putExtra("sender_uuid", sender.getUniqueId())
                .putExtra("action", otype)
                .putExtra("me", me)
                .putExtra("target", target);
    }
}
