/*
 * Opens the detail screen for a show when its comment area is tapped. It passes the show id and a
 * flag marking the comment area as the source of the click.
 */
package com.dalderio.android.fragment.wardrobe;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalderio.android.activity.wardrobe.WardrobeDetailActivity;
import com.dalderio.android.widget.wardrobe.WardrobeCommentLayout;
import com.dalderio.android.widget.wardrobe.WardrobeCommentLayout;

class TimeLineFragment$CommentController implements WardrobeCommentLayout.OnLayoutClickListener {

    TimeLineFragment$CommentController() {
    }

    @Override
    public void onLayoutClick(WardrobeCommentLayout layout) {
        // Nothing starts when the layout holds no show or when the show's id is empty.
        if (layout.getItemShow() != null) {
            String id = layout.getItemShow().getId();
            if (!TextUtils.isEmpty(id)) {
                Context context = layout.getContext();
                Intent intent = new Intent(context, WardrobeDetailActivity.class);
                intent.putExtra("item_show_id", id);
                intent.putExtra("click_comment", true);
                context.startActivity(intent);
            }

        }
    }
}
