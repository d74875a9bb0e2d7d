/*
 * Opens the list of users who liked a wardrobe item when the like total is tapped, passing the
 * item's id as the wardrobe_id extra.
 */
package com.dalderio.android.widget.wardrobe;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalderio.android.activity.wardrobe.WardrobeLikeUserActivity;

public class DefaultLikedTotalMemberClickListener implements LikedUserLayout.OnLikeTotalMemberClickListener {
    @Override
    public void onLikeTotalMemberClick(LikedUserLayout parent, String wardrobeId, TextView likedTotal) {
        // A missing parent, context or id makes the tap do nothing.
        if (parent == null || parent.getContext() == null || TextUtils.isEmpty(wardrobeId)) {
            return;
        } else {
            parent.getContext().startActivity(new Intent(parent.getContext(), WardrobeLikeUserActivity.class).putExtra("wardrobe_id", wardrobeId));
        }
    }
}
