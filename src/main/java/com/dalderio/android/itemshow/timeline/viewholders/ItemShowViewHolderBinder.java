/*
 * Binds one ItemShow into a reused timeline row, section by section: the poster header (hidden on
 * USER timelines), goods tags and items, like state, shortened linkable content, liked-user
 * avatars, comment count, the first tag image, share, and a preview of comments with its divider.
 * Click handling runs through view tags. bind stores the item on each clickable view, and the
 * static helpers below read it back when tapped. A recycled row therefore acts on whichever item
 * was bound last. Because holders are reused, bind runs on every bind, and most sections set both
 * their shown and hidden states.
 */
package com.dalderio.android.itemshow.timeline.viewholders;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.dalderio.android.R;

import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.helper.ItemShowHelper;
import com.dalderio.android.helper.ViewDuplicatedClickHelper;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.itemshow.detail.ItemShowDetailActivity;
import com.dalderio.android.itemshow.timeline.AbsTimelinePresenter;
import com.dalderio.android.itemshow.timeline.share.TimelineShareFactory;
import com.dalderio.android.itemshow.topic.TopicActivity;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.widget.MomosoShareActivity;
import com.dalderio.android.user.AccountType;
import com.dalderio.android.widget.LinkableTextView;
import com.squareup.picasso.Picasso;

import hugo.weaving.DebugLog;

/**
 * Holds only static code. The private constructor keeps it from being instantiated.
 */
public final class ItemShowViewHolderBinder {

    private ItemShowViewHolderBinder() {}

    @DebugLog
    public static void bind(ItemShowViewHolder holder, ItemShow item, AbsTimelinePresenter.Type type) {
        final Context context = holder.itemView.getContext();

        // On USER timelines the whole poster container is hidden and no author field is read. With
        // a null author on other timelines, the header views are not updated at all.
        if (AbsTimelinePresenter.Type.USER.equals(type)) {
            holder.posterContainer.setVisibility(View.GONE);
        } else {
            if (item.author != null) {
                // An empty or null avatar URL skips the Picasso load entirely.
                if (!TextUtils.isEmpty(item.author.avatarUrl)) {
                    Picasso.with(context).load(item.author.avatarUrl).fit().centerCrop().into(holder.avatar);
                }
                holder.name.setText(item.author.name);
                {
                    // The layout params object stays with the reused date view, so both rules are
                    // set on every bind. Passing 0 as the anchor removes a rule. The date
                    // therefore sits right of the editor badge when it shows, or left-aligned with
                    // the name when it does not.
                    final RelativeLayout.LayoutParams lp =
                            (RelativeLayout.LayoutParams) holder.date.getLayoutParams();
                    if (item.wellChosen) {
                        holder.editorSelected.setVisibility(View.VISIBLE);
                        lp.addRule(RelativeLayout.RIGHT_OF, holder.editorSelected.getId());
                        lp.addRule(RelativeLayout.ALIGN_LEFT, 0);
                    } else {
                        holder.editorSelected.setVisibility(View.GONE);
                        lp.addRule(RelativeLayout.RIGHT_OF, 0);
                        lp.addRule(RelativeLayout.ALIGN_LEFT, holder.name.getId());
                    }
                }
                holder.date.setText(ItemShowHelper.formatRelativeTime(context, item.date));
                holder.bindAvatar(item.author);
                holder.bindFollow(item.author, item.author.isFollowing);

                // 显示vip图标
                if (AccountType.VIP.equals(item.author.accountType)) {
                    holder.typeIcon.setImageResource(R.drawable.item_show_view_holder_binder_image_2);
                    holder.typeIcon.setVisibility(View.VISIBLE);
                } else if (AccountType.OFFICIAL.equals(item.author.accountType)) {
                    holder.typeIcon.setImageResource(R.drawable.item_show_view_holder_binder_image);
                    holder.typeIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.typeIcon.setVisibility(View.GONE);
                }
            }
        }

        // These run for every timeline type, including USER, and whether or not there is an
        // author.
        holder.bindGoodsTags(item);
        holder.bindItems(item);

        holder.bindLike(item.id, item.isLiked, item.numOfLikes);

        if (TextUtils.isEmpty(item.content)) {
            holder.contentContainer.setVisibility(View.GONE);
            holder.contentContainer.setOnClickListener(null);
            holder.contentContainer.setTag(null);
        } else {
            String content = item.content;
            String ellipsis = "...";
            // 做一个中断
            if (content.length() >= 100) {
                int end = 100 - ellipsis.length();
                content = content.substring(0, end) + ellipsis;
            }
            holder.content.setLinkableText(content);
            // Tapping a linked span opens the topic screen for that span's text, through
            // openTopic.
            holder.content.setOnLinkClickedListener((view, text) -> openTopic(view, text));

            // The item is kept in the tag, and a tap opens its detail. Both are cleared in the empty
            // branch so a reused container holds no stale item.
            holder.contentContainer.setTag(item);
            holder.contentContainer.setOnClickListener(v -> ItemShowDetailActivity.startByShow(context, (ItemShow) v.getTag()));
            holder.contentContainer.setVisibility(View.VISIBLE);
        }

        // A non-null list shows the strip even when it is empty. Old child views are removed
        // before setUsers gets the new count and users.
        if (item.likeUsers != null) {
            holder.likeAvatars.removeAllViews();
            holder.likeAvatars.setUsers(item.numOfLikes, item.likeUsers);
            holder.likeAvatars.setVisibility(View.VISIBLE);
            holder.likeAvatars.setWardrobeShowId(item.id);
            // The holder itself handles taps on the total-likes entry. The else branch clears that
            // listener and the id.
            holder.likeAvatars.setOnLikeTotalMemberClickListener(holder);
        } else {
            holder.likeAvatars.setWardrobeShowId(null);
            holder.likeAvatars.setVisibility(View.GONE);
            holder.likeAvatars.setOnLikeTotalMemberClickListener(null);
        }

        // A count of zero or below shows the generic comment label instead of a number.
        if (item.numOfComments > 0) {
            holder.comment.setText(String.valueOf(item.numOfComments));
        } else {
            holder.comment.setText(R.string.comment);
        }
        // openItemShowDetail reads this tag back when the count is tapped.
        holder.comment.setTag(item);
        holder.comment.setOnClickListener(v -> openItemShowDetail(context, v));

        // Only the first tag image is shown, with the multiple indicator when there are more. For
        // 3 images, image 0 shows with the indicator on. A null or empty list leaves the wardrobe
        // view unchanged.
        if (item.tagImages != null) {
            final int size = item.tagImages.size();
            if (size > 0) {
                holder.wardrobe.setImageWithId(item.tagImages.get(0), item.id, "show_list_item");
                holder.wardrobe.showMultipleIndicator(size > 1);
                holder.wardrobe.setTag(item);
                holder.wardrobe.setOnWardrobeImageClickedListener(holder);
            }
        }

        // The item container is hidden on every bind.
        holder.itemContainer.setVisibility(View.GONE);

        holder.share.setTag(item);
        holder.share.setOnClickListener(v -> shareItemShow(context, v));

        // Preview comments need a non-empty list and a non-USER timeline. In the other case the
        // item-click listener is cleared, but the view-all listener is left as it was.
        if (item.getComments() != null && !item.getComments().isEmpty()
                && !AbsTimelinePresenter.Type.USER.equals(type)) {
            holder.comments.setup(item);
            holder.comments.setOnCommentItemClickListener(holder);
            holder.comments.setOnViewAllCommentsClickListener(holder);
            holder.comments.setVisibility(View.VISIBLE);
        } else {
            holder.comments.setVisibility(View.GONE);
            holder.comments.setOnCommentItemClickListener(null);
        }

        // The divider depends only on the data, not on the type. On a USER timeline with comments,
        // it shows even though the comment preview is hidden.
        if (CollectionUtils.isNullOrEmpty(item.likeUsers) &&
                CollectionUtils.isNullOrEmpty(item.getComments())) {
            holder.commentDividerView.setVisibility(View.GONE);
        } else {
            holder.commentDividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The link text is turned into a String and passed as the topic to open.
     */
    static void openTopic(LinkableTextView view, CharSequence text) {
        TopicActivity.startActivity(view.getContext(), String.valueOf(text));
    }

    /**
     * Expects the tag to be the ItemShow set in bind; the view's tag is cast to ItemShow, so any
     * other object would throw.
     */
    static void openItemShowDetail(Context context, View v) {
        ItemShowDetailActivity.startComment(context, (ItemShow) v.getTag());
    }

    /**
     * Repeated taps are dropped by the duplicate-click check first. A view without an ItemShow tag
     * does nothing. Otherwise the share intent is built for the itemshow target with the item id
     * and TimelineShareFactory, and the whole item is added under "item_show". It is started from
     * the context captured in bind.
     */
    static void shareItemShow(Context context, View v) {
        if (ViewDuplicatedClickHelper.isDuplicatedClick(v)) return;

        final Object tag = v.getTag();
        if (tag instanceof ItemShow) {
            final ItemShow item = (ItemShow) tag;
            Intent intent = MomosoShareActivity.createIntent(v.getContext(), ShareTarget.itemshow, item.id,
                    null,
                    TimelineShareFactory.class,
                    null);
            intent.putExtra("item_show", item);
            context.startActivity(intent);
        }
    }

}
