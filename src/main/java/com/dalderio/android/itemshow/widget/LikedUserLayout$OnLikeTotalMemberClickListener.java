/*
 * Callback contract for a tap on the liked-users count badge, receiving the layout, its show id
 * and the badge view.
 */
package com.dalderio.android.itemshow.widget;

import android.widget.TextView;

public interface LikedUserLayout$OnLikeTotalMemberClickListener {
    public void onLikeTotalMemberClick(LikedUserLayout likedUserLayout, String wardrobeShowId, TextView textView);
}
