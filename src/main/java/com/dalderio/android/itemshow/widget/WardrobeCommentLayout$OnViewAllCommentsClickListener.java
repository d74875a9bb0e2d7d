/*
 * Callback for the view-all or more control; loadItemCount receives maxItemShow.
 */
package com.dalderio.android.itemshow.widget;

import android.view.View;

public interface WardrobeCommentLayout$OnViewAllCommentsClickListener {
    void onViewAllClick(View v, WardrobeCommentLayout layout, int loadItemCount);
}
