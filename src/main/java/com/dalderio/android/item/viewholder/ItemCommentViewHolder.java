/*
 * Fills an item's comment section. It sets a title showing the total, adds one inflated row per
 * comment below the first child, shows an optional size note, and styles a more button.
 * bindComments stores the item id as the more view's tag, and onMoreClick reads that tag to open
 * the full comment list. Until a bind with a non-null comment list has run, tapping more does
 * nothing.
 */
package com.dalderio.android.item.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.item.data.CommentInfo;
import com.dalderio.android.item.data.ItemComment;
import com.dalderio.android.itemshow.comment.AllCommentsActivity;
import com.dalderio.android.log.DaldeRioAnalytics;

public class ItemCommentViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.main_container) LinearLayout mMainContainer;
    @InjectView(R.id.tv_comment_title) TextView     mCommentTitle;
    @InjectView(R.id.tv_item_size) TextView     mSizeComment;
    @InjectView(R.id.img_comment_right) ImageView    mCommentRightImage;
    @InjectView(R.id.tv_more) TextView     mMore;

    public ItemCommentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        // Gives more a rounded 8dp outline in gray, once, when the holder is created.
        ViewHelper.setBackground(mMore,
            new DrawableBuilder().setCornerRadius(DeviceInfo.size8Dp)
                .setStroke(1, ContextCompat.getColor(itemView.getContext(), R.color.madding_gray))
                .build()
        );
    }

    public void bindComments(@NonNull CommentInfo commentInfo, String itemId) {
        Context context = itemView.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // A zero or negative total leaves the title as it was.
        if (commentInfo.total > 0) {
            mCommentTitle.setText(context.getString(R.string.commment_collection, commentInfo.total));
        }

        // Removes every child except the first, so a reused holder does not stack old rows. For
        // example, 4 children leaves 1.
        int count = mMainContainer.getChildCount();
        if (count > 1) {
            mMainContainer.removeViews(1, count - 1);
        }

        if (commentInfo.itemComments != null) {
            for (int i = 0; i < commentInfo.itemComments.size(); i++) {
                ItemComment comment = commentInfo.itemComments.get(i);
                if (comment != null) {
                    // Inflated with the container for layout params but not attached. addView
                    // below attaches it.
                    View object = inflater.inflate(R.layout.view_item_comment, mMainContainer, false);
                    TextView userNameTv = (TextView) object.findViewById(R.id.tv_user_name);
                    TextView contentTv = (TextView) object.findViewById(R.id.tv_content);

                    // A missing author leaves the name empty; otherwise CommonHelper masks the
                    // name.
                    String name = "";
                    if (comment.author != null) {
                        name = CommonHelper.maskName(comment.author.name);
                    }
                    userNameTv.setText(name);
                    contentTv.setText(comment.content);
                    mMainContainer.addView(object);
                }
            }

            // The size text and the right-hand image are shown or hidden together.
            if (!TextUtils.isEmpty(commentInfo.size)) {
                mSizeComment.setVisibility(View.VISIBLE);
                mCommentRightImage.setVisibility(View.VISIBLE);
                mSizeComment.setText(commentInfo.size);
            } else {
                mSizeComment.setVisibility(View.GONE);
                mCommentRightImage.setVisibility(View.GONE);
            }
            // Set only when itemComments is non-null; with a null list, the more view keeps any
            // earlier tag.
            mMore.setTag(itemId);
        }

    }

    @OnClick(R.id.tv_more)
    public void onMoreClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                // instanceof already rejects null. A missing or non-String tag makes the tap a
                // no-op.
                if (view.getTag() != null && view.getTag() instanceof String) {
                    String itemId = (String) view.getTag();
                    // The item id is sent with the event and also passed to the screen that lists
                    // all comments.
                    DaldeRioAnalytics.actionNamed("more_comment").put("item_id", itemId).send();
                    view.getContext().startActivity(AllCommentsActivity.newIntentByType(view.getContext(), itemId));
                }
                break;
            default:
                break;
        }
    }
}
