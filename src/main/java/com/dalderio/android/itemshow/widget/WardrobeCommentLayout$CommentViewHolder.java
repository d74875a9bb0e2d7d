package com.dalderio.android.itemshow.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

/**
 * Views of one comment row; the fields are not private so ButterKnife can assign them.
 */
class WardrobeCommentLayout$CommentViewHolder {
    @InjectView(2131689856)  ImageView avatar;
    @InjectView(2131690122)  TextView name;
    @InjectView(2131690123)  TextView respond;
    @InjectView(2131690125)  TextView commentDate;
    @InjectView(2131690124)  TextView comment;

    WardrobeCommentLayout$CommentViewHolder() {
    }
}
