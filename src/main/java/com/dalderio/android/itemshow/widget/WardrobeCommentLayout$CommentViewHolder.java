/*
 * Holds the five views of one comment row, filled by ButterKnife.inject through the generated
 * injector. The fields are package-private so that injector can assign them.
 */
package com.dalderio.android.itemshow.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import com.dalderio.android.R;

class WardrobeCommentLayout$CommentViewHolder {
    @InjectView(R.id.avatar)  ImageView avatar;
    @InjectView(R.id.name_3)  TextView name;
    @InjectView(R.id.respond)  TextView respond;
    @InjectView(R.id.comment_date)  TextView commentDate;
    @InjectView(R.id.comment)  TextView comment;

    WardrobeCommentLayout$CommentViewHolder() {
    }
}
