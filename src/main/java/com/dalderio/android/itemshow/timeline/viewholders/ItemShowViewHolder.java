/*
 * Renders one timeline post: author avatar, follow and like controls, goods tags, the first linked
 * item, and a comment preview. The owner calls the bind methods for each post. Those methods push
 * data into views injected from a single inflated layout, so a recycled holder must have each
 * section cleared before it is refilled. The holder also handles click callbacks from the wardrobe
 * image, liked-users, and comment widgets, and turns them into screen launches or a report dialog.
 * Follow, like and avatar state are delegated to three presenters that live as long as the holder.
 */
package com.dalderio.android.itemshow.timeline.viewholders;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.itemshow.author.AuthorProfilePresenter;
import com.dalderio.android.itemshow.data.Comment;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.itemshow.data.ItemShowAPI;
import com.dalderio.android.itemshow.data.ItemShowImage;
import com.dalderio.android.itemshow.detail.ItemShowDetailActivity;
import com.dalderio.android.itemshow.person.UserListActivity;
import com.dalderio.android.itemshow.timeline.follow.FollowUpPresenter;
import com.dalderio.android.itemshow.timeline.like.LikeItemShowPresenter;
import com.dalderio.android.itemshow.topic.TopicActivity;
import com.dalderio.android.itemshow.widget.ItemShowItemViewHolder;
import com.dalderio.android.itemshow.widget.LikedUserLayout;
import com.dalderio.android.itemshow.widget.LikedUserLayout$OnLikeTotalMemberClickListener;
import com.dalderio.android.itemshow.widget.WardrobeCommentLayout;
import com.dalderio.android.itemshow.widget.WardrobeCommentLayout$OnCommentItemClickListener;
import com.dalderio.android.itemshow.widget.WardrobeCommentLayout$OnViewAllCommentsClickListener;
import com.dalderio.android.itemshow.widget.WardrobeShowView;
import com.dalderio.android.itemshow.widget.WardrobeShowView$OnWardrobeImageClickedListener;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.user.User;
import com.dalderio.android.widget.LinkableTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.apmem.tools.layouts.FlowLayout;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class ItemShowViewHolder extends RecyclerView.ViewHolder
        implements LikedUserLayout$OnLikeTotalMemberClickListener,
        WardrobeCommentLayout$OnCommentItemClickListener,
        WardrobeCommentLayout$OnViewAllCommentsClickListener,
        WardrobeShowView$OnWardrobeImageClickedListener {
    /**
     * Injected views are null until ButterKnife.inject runs in the constructor.
     */
    @InjectView(R.id.avatar) public ImageView avatar;
    @InjectView(R.id.name) public TextView name;
    @InjectView(R.id.content) public LinkableTextView content;
    @InjectView(R.id.follow) public TextView follow;
    @InjectView(R.id.date) public TextView date;
    @InjectView(R.id.wardrobe_layout) public WardrobeShowView wardrobe;
    @InjectView(R.id.like_avatars) public LikedUserLayout likeAvatars;
    @InjectView(R.id.likeit) public TextView likeIt;
    @InjectView(R.id.comment) public TextView comment;
    @InjectView(R.id.comments) public WardrobeCommentLayout comments;
    @InjectView(R.id.share) public TextView share;
    @InjectView(R.id.post_at) public TextView postAt;
    @InjectView(R.id.editor_selected) public TextView editorSelected;
    @InjectView(R.id.type_icon) public ImageView typeIcon;
    @InjectView(R.id.item_container) public LinearLayout itemContainer;
    @InjectView(R.id.content_container) public View contentContainer;

    @InjectView(R.id.img_layout) public ViewGroup posterContainer;
    @InjectView(R.id.goods_layout) public FlowLayout goodsTagLayout;
    @InjectView(R.id.item_layout) public LinearLayout itemLayout;
    @InjectView(R.id.comment_dividerline) public View commentDividerView;

    /**
     * These presenters are created once per holder and reused each time the holder is rebound to
     * another post.
     */
    private FollowUpPresenter followPresenter;
    private LikeItemShowPresenter likePresenter;

    private AuthorProfilePresenter authorPresenter;

    private ViewGroup parent;

    public ItemShowViewHolder(ViewGroup parent) {
        // The layout is inflated with attachToRoot false, so it is not attached to parent here.
        // The inflated view only takes its layout params from parent.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_actionbar_item_show_item, parent, false));
        // Injection must come before the comments calls below, because comments stays null until
        // this line assigns it.
        ButterKnife.inject(this, itemView);
        // The comment preview shows at most three comments, and its view-all link uses top
        // gravity.
        comments.setItemMaxShow(3);
        comments.setViewAllCommentGravity(Gravity.TOP);
        followPresenter = new FollowUpPresenter();
        likePresenter = new LikeItemShowPresenter();
        authorPresenter = new AuthorProfilePresenter();

        this.parent = parent;
    }

    public void bindFollow(User author, boolean isFollow) {
        // The follow TextView, author and follow state are passed through unchanged, with a fixed
        // false as the last argument.
        followPresenter.bind(follow, author, isFollow, false);
    }

    public void bindLike(String showId, boolean isLike, int count) {
        // The argument order changes here: count goes before isLike in the presenter call.
        likePresenter.bind(likeIt, showId, count, isLike);
    }

    public void bindAvatar(User author) {
        // Only the author's uId reaches the presenter, so author must not be null.
        authorPresenter.bindView(avatar, author.uId);
    }

    @Override
    public void onImageClicked(WardrobeShowView wardrobeShowView, boolean isTag, String locationId, ItemShowImage image) {
        // The post travels on the wardrobe view's tag. A tag that is null or not an ItemShow does
        // nothing. The isTag, locationId and image arguments are not used, so every image opens
        // the same detail screen.
        Object tag = wardrobeShowView.getTag();
        if (tag instanceof ItemShow) {
            ItemShowDetailActivity.startByShow(wardrobeShowView.getContext(), (ItemShow) tag);
        }
    }

    @Override
    public void onLikeTotalMemberClick(LikedUserLayout view, String showId, TextView v) {
        Timber.d("on like total member clicked");
        Context context = view.getContext();
        // Opens the user list in LIKED mode for this show id, using the clicked layout's context.
        context.startActivity(UserListActivity.newIntent(context, UserListActivity.UserType.LIKED,
                showId));
    }

    @Override
    public void onItemClick(WardrobeCommentLayout comment, View view, Comment item) {
        // Nothing happens when the comment layout holds no ItemShow.
        ItemShow show = comment.getItemShow();
        if (show != null) {
            // The reply target is the comment publisher's uId. If either the comment or its
            // publisher is null, replyToUId is null and the reply screen opens with no one named.
            String replyToUId = item!= null ? item.publisher != null ? item.publisher.uId : null : null;
            ItemShowDetailActivity.startCommentReply(view.getContext(), show, replyToUId);
        }
    }

    @Override
    public void onItemLongClick(final WardrobeCommentLayout comments, final View view, final Comment comment) {
        // A null comment shows no dialog. The parameters are final because the anonymous button
        // listeners capture view and comment.
        if (comment != null) {
            new AlertDialog.Builder(view.getContext())
                    .setMessage(R.string.touch_and_hold)
                    .setCancelable(true)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.report, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            blockComment(view, comment, dialog, which);
                        }
                    })
                    .show();
        }
    }

    private void blockComment(View view, Comment comment, DialogInterface dialog, int which) {
        // The repository is created with the simple class name of the view's context as a label.
        // The request names the comment only by its id.
        MomosoApiService.createRepository(ItemShowAPI.class, view.getContext().getClass().getSimpleName())
                .getWrapped().blockComment(comment.id, new MomosoApiCallback<BaseResponse>() {
            @Override
            public void onFailed(@NonNull BaseResponse baseResponse, Response response) {
                // A failed response shows the server's error or message text; onSuccess and
                // onNetworkFailure show fixed string resources instead.
                ToastUtils.showShort(baseResponse.getErrorOrMessage());
            }
            @Override
            public void onSuccess(@NonNull BaseResponse baseResponse, Response response) {
                ToastUtils.showShort(R.string.report_success);
            }
            @Override
            public void onNetworkFailure(RetrofitError retrofitError) {
                ToastUtils.showShort(R.string.network_error);
            }
        });

        // Dismissal does not depend on which callback runs, so the dialog closes in every case,
        // and the outcome is reported only through a toast.
        dialog.dismiss();
    }

    @Override
    public void onViewAllClick(View view, WardrobeCommentLayout comments, int commentCount) {
        // Opens the post's detail at its comments. commentCount is not used, and a layout with no
        // ItemShow does nothing.
        ItemShow show = comments.getItemShow();
        if (show != null) {
            ItemShowDetailActivity.startComment(view.getContext(), show);
        }
    }


    public void bindGoodsTags(ItemShow itemShow) {
        // displayTagList and author must not be null. An empty list hides the whole tag area.
        if (itemShow.displayTagList.size() == 0) {
            goodsTagLayout.setVisibility(View.GONE);
        } else {
            if (goodsTagLayout.getVisibility() != View.VISIBLE) {
                goodsTagLayout.setVisibility(View.VISIBLE);
            }

            // A recycled holder still holds the previous post's tag views, so they are removed
            // before the new ones are added.
            goodsTagLayout.removeAllViews();
            // The layout is tagged with the author's uId.
            goodsTagLayout.setTag(itemShow.author.uId);
            addGoodsTagViews(removeDuplicates(itemShow.displayTagList));
        }
    }

    public void bindItems(ItemShow itemShow) {
        // The item view is built before the old children are removed. A null result (no items)
        // hides the section, so a post without items never shows a stale item.
        View view = createItemView(itemShow.items, itemLayout, itemShow.id);
        itemLayout.removeAllViews();
        if (view == null) {
            itemLayout.setVisibility(View.GONE);
        } else {
            itemLayout.addView(view);
            itemLayout.setVisibility(View.VISIBLE);
        }
    }

    private ArrayList<String> removeDuplicates(ArrayList<String> tagList) {
        Set<String> tagSet = new HashSet<>();
        ArrayList<String> tagListWithoutDuplicates = new ArrayList<>();
        // HashSet.add returns false for a repeat, so only the first occurrence is kept and order
        // is preserved: ["a","b","a","c"] becomes ["a","b","c"].
        for (String tag : tagList) {
            if (tagSet.add(tag)) {
                tagListWithoutDuplicates.add(tag);
            }
        }

        return tagListWithoutDuplicates;
    }

    private View createItemView(ArrayList<ItemWithStrMall> items, ViewGroup container, String showId) {
        View view = null;

        // A null or empty list leaves view null. Otherwise only items.get(0) is shown, even when
        // the post has several items.
        if (!CollectionUtils.isNullOrEmpty(items)) {
            ItemShowItemViewHolder itemVH = new ItemShowItemViewHolder(container);
            // The item binds with this class's name, the "show_list_item" label and the show id,
            // next to the item itself.
            itemVH.bind(items.get(0), ItemShowViewHolder.class.getName(), "show_list_item", showId);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // topMargin is set directly in pixels, so 6 means six device pixels at any screen
            // density.
            lp.topMargin = 6;
            itemVH.itemView.setLayoutParams(lp);
            view = itemVH.itemView;
        }

        return view;
    }

    private void addGoodsTagViews(ArrayList<String> tags) {
        // Returning early on null or empty input leaves goodsTagLayout empty.
        if (tags == null || tags.size() == 0) {
            return;
        }

        for (final String tag : tags) {
            TextView tv = createTagView(itemView.getContext());
            tv.setText(tag);
            // Each listener captures its own final tag, so a click reports the tag shown on that
            // chip rather than the last one in the list.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(tag, v);
                }
            });
            goodsTagLayout.addView(tv);
        }
    }

    /**
     * 点击某个tag的行为
     */
    private void onTagClicked(String tag, View v) {
        // Opens the topic screen for the tag, then sends a "timeline_tag_click" analytics event
        // carrying the tag name. The clicked view v is not used.
        TopicActivity.startActivity(itemView.getContext(), tag);
        DaldeRioAnalytics.actionNamed("timeline_tag_click").put("tag_name", tag).send();
    }

    private TextView createTagView(Context context) {
        Resources r = context.getResources();
        TextView tagView = new TextView(context);
        tagView.setBackgroundResource(R.drawable.bg_topic_tag);
        // Text is 12sp, so it scales with the user's font size setting.
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) r.getDimension(R.dimen.goods_tag_height));
        // Only left and top margins are set, so chips are separated by the minimum spacing
        // horizontally and by the vertical spacing between rows.
        lp.leftMargin = r.getDimensionPixelSize(R.dimen.goods_tag_spacing_min);
        lp.topMargin = r.getDimensionPixelSize(R.dimen.goods_tag_vertical_spacing);
        tagView.setLayoutParams(lp);
        final int padding = (int) r.getDimension(R.dimen.goods_tag_padding_horizontal);
        final int paddingVer = (int) r.getDimension(R.dimen.goods_tag_padding_vertical);
        tagView.setPadding(padding, paddingVer, padding, paddingVer);
        tagView.setTextColor(context.getResources().getColor(R.color.md_grey_200));
        // Centering keeps the text in the middle of the fixed-height chip.
        tagView.setGravity(Gravity.CENTER);

        return tagView;
    }
}
