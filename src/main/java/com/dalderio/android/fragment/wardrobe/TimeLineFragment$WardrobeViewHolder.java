/*
 * One timeline row: it holds the row's subviews, copies the adapter's shared controllers and fills
 * the row through a binder chosen from the adapter's type. bindItem fetches the show and the
 * weakly held activity and recycler view. It then lets the binder call the bind helpers below in
 * the binder's own order. The share button leads through the share panel back into shareViaQq,
 * shareToWechat, shareToWeibo or deleteItemShow, which use the adapter's SDK handles or the app's
 * request queue. Image tags fade in and out with the adapter's header flag.
 */
package com.dalderio.android.fragment.wardrobe;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import com.android.volley.Response;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.api.HomelessAPI;
import com.dalderio.android.api.WardrobeShowAPI;
import com.dalderio.android.bean.wardrobe.ItemShow;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.hashtag.HashTagClicker;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.ShareHelper;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.helper.WardrobeHelper;
import com.dalderio.android.helper.WechatHelper;
import com.dalderio.android.helper.WechatHelper;
import com.dalderio.android.widget.LinkableTextView;
import com.dalderio.android.widget.wardrobe.AuthorActionController;
import com.dalderio.android.widget.wardrobe.DefaultLikedTotalMemberClickListener;
import com.dalderio.android.widget.wardrobe.DraggableTagTextView;
import com.dalderio.android.widget.wardrobe.FollowingPresenter;
import com.dalderio.android.widget.wardrobe.LikeActionController;
import com.dalderio.android.widget.wardrobe.LikedUserLayout;
import com.dalderio.android.widget.wardrobe.Unique;
import com.dalderio.android.widget.wardrobe.WardrobeCommentLayout;
import com.dalderio.android.widget.wardrobe.WardrobeShowView;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

class TimeLineFragment$WardrobeViewHolder extends RecyclerView.ViewHolder {
    ViewGroup posterContainer;
    ImageView avatar;
    TextView name;
    LinkableTextView content;
    TextView follow;
    TextView date;
    WardrobeShowView wardrobe;
    LikedUserLayout likeAvatars;
    TextView likeIt;
    TextView commentButton;
    WardrobeCommentLayout comments;
    View divider;
    TextView share;
    TextView postAt;
    TextView editorSelected;
    ImageView typeIcon;

    /**
     * Random id of this holder, passed as the sender when this row broadcasts a deletion.
     */
    Unique uniqueId = new TimeLineFragment$WardrobeViewHolder$1(this);

    TimeLineFragment$TimeLineAdapter adapter;
    private AuthorActionController authorActions;
    private HashTagClicker hashTagClicker;
    private LikeActionController likeActions;
    private TimeLineFragment$CommentController commentController;
    private FollowingPresenter followingPresenter;
    private TimeLineFragment$WardrobeImageClickController imageClickController;
    private DefaultLikedTotalMemberClickListener likedTotalMemberClickListener;
    private TimeLineFragment$TimeLineViewBinder binder;

    public TimeLineFragment$WardrobeViewHolder(TimeLineFragment$TimeLineAdapter adapter, View itemView) {
        super(itemView);
        // Injection must run before anything touches the view fields, including the comment setup
        // and the binder constructors below, which set visibility on them.
        ButterKnife.inject(this, itemView);
        this.adapter = adapter;
        // Controllers come from the adapter, so every row shares one instance; the hashtag and
        // liked-member listeners are created per holder.
        this.authorActions = adapter.authorActions;
        this.hashTagClicker = new HashTagClicker();
        this.likeActions = adapter.likeActions;
        this.commentController = adapter.commentController;
        this.followingPresenter = adapter.followingPresenter;
        this.imageClickController = adapter.imageClickController;
        this.likedTotalMemberClickListener = new DefaultLikedTotalMemberClickListener();
        // The comment list shows at most three comments per row.
        this.comments.setItemMaxShow(3);
        this.comments.setViewAllCommentGravity(Gravity.TOP);
        this.comments.setOnLayoutClickListener(this.commentController);
        // Each known type maps to its own binder. Any other value, including 1024 and 1280, falls
        // back to the main binder. The binder constructors apply their fixed visibilities once,
        // here.
        switch(adapter.type) {
            case 256:
                this.binder = new TimeLineFragment$MainViewBinder(this);
                break;
            case 512:
                this.binder = new TimeLineFragment$TagViewBinder(this);
                break;
            case 768:
                this.binder = new TimeLineFragment$AuthorViewBinder(this);
                break;
            default:
                this.binder = new TimeLineFragment$MainViewBinder(this);
        }

    }

    private void bindFollow(User user) {
        // Binds the follow button to the author, then starts a 500 ms linear animation whose end
        // listener sets the button to GONE.
        this.followingPresenter.bindFollowState(this.follow, user, false, null, null);
        this.followingPresenter.animateFollowButton(this.follow, true).setDuration(500L).setInterpolator(new LinearInterpolator()).setListener(new TimeLineFragment$WardrobeViewHolder$2(this));
    }

    private void bindComments(ItemShow show) {
        this.comments.setup(show);
    }

    void bindPostDate(Activity activity, ItemShow show) {
        // Inserts the show's date into the post-date format string.
        this.postAt.setText(String.format(activity.getString(R.string.time_line_fragment_text_2), show.getDate()));
    }

    void bindAuthor(Context context, ItemShow show) {
        if (show.getAuthor() != null) {
            User author = show.getAuthor();
            if (!TextUtils.isEmpty(author.getAvatarUrl())) {
                CommonHelper.loadImage(context, author.getAvatarUrl())
                        .fit()
                        .centerCrop()
                        .into(this.avatar);
            }

            this.name.setText(author.getName());
            this.date.setText(WardrobeHelper.formatRelativeTime(this.date.getContext(), show.getDate()));
            this.avatar.setOnClickListener(this.authorActions);
            // The avatar's tag carries the author for the shared author click controller.
            this.avatar.setTag(author);
            // The account types itemshow_vip and official each get their own badge; any other type
            // hides the badge.
            if ("itemshow_vip".equals(author.getAccountType())) {
                this.typeIcon.setImageResource(R.drawable.time_line_fragment_image_2);
                this.typeIcon.setVisibility(View.VISIBLE);
            } else if ("official".equals(author.getAccountType())) {
                this.typeIcon.setImageResource(R.drawable.time_line_fragment_image);
                this.typeIcon.setVisibility(View.VISIBLE);
            } else {
                this.typeIcon.setVisibility(View.GONE);
            }

            this.bindFollow(author);
        }

        // These branches run even when there is no author. With a visible follow button, an
        // editor's pick aligns it to the baseline of another view and drops vertical centering;
        // otherwise the baseline rule is removed and the button is centered. Both rules are set in
        // both branches because a recycled row may carry the other state.
        if (show.isWellChosen()) {
            this.editorSelected.setVisibility(View.VISIBLE);
            if (this.follow.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.follow.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_BASELINE, R.id.view_time_line_fragment);
                params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            }
        } else {
            this.editorSelected.setVisibility(View.GONE);
            if (this.follow.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.follow.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_BASELINE, 0);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
            }
        }

    }

    void bindDivider(int position) {
        // The first row has no divider above it; every other row shows one.
        int visibility = position == 0 ? View.GONE : View.VISIBLE;
        this.divider.setVisibility(visibility);
    }

    void bindContent(ItemShow show) {
        // Empty content hides the text and removes the hashtag listener, so a recycled row keeps
        // no link handler.
        if (TextUtils.isEmpty(show.getContent())) {
            this.content.setVisibility(View.GONE);
            this.content.setOnLinkClickedListener(null);
        } else {
            this.content.setLinkableText(show.getContent());
            this.content.setVisibility(View.VISIBLE);
            this.content.setOnLinkClickedListener(this.hashTagClicker);
        }

    }

    final void bindLikes(ItemShow show) {
        // Likers show only when the list is non-empty. The total shown comes from getNumLikes,
        // apart from the list itself.
        if (show.getLikeUsers() != null && !show.getLikeUsers().isEmpty()) {
            this.likeAvatars.setWardrobeShowId(show.getId());
            this.likeAvatars.setLikedUsers(show.getNumLikes(), show.getLikeUsers());
            this.likeAvatars.setVisibility(View.VISIBLE);
            this.likeAvatars.setOnLikeTotalMemeberClickListener(this.likedTotalMemberClickListener);
        } else {
            this.likeAvatars.setVisibility(View.GONE);
            this.likeAvatars.setOnLikeTotalMemeberClickListener(null);
        }

    }

    final void bindCommentsSection(ItemShow show) {
        this.bindComments(show);
    }

    final void bindImages(Activity activity, ItemShow show) {
        if (show.getImages() != null && !show.getImages().isEmpty()) {
            // Only the first image is passed to the show view, together with the show id; its edit
            // button appears when the show has two or more images.
            this.wardrobe.setupWithImageKey(show.getImages().get(0), show.getId());
            this.wardrobe.setEditButtonVisible(show.getImages().size() > 1);
            this.wardrobe.setOnWardrobeImageClickedListener(this.imageClickController);
        }

        // Tag fading runs on every bind, even for a show without images.
        animateTags(this, activity);
    }

    void bindActions(FragmentActivity activity, ItemShow show) {
        this.likeActions.bindLikeView(this.likeIt, this.likeAvatars, show);
        this.commentButton.setText(String.valueOf(show.getNumComments()));
        // The click listener reads this show id from the tag to open the detail screen.
        this.commentButton.setTag(show.getId());
        this.commentButton.setOnClickListener(new TimeLineFragment$WardrobeViewHolder$3(this));
        // own posts get a different share icon; the share panel then offers deletion
        int iconRes;
        if (TextUtils.equals(DaldeRio.getInstance().getPreferences().getString("id", ""), show.getAuthor().getId())) {
            iconRes = R.drawable.panel;
        } else {
            iconRes = R.drawable.time_line_fragment_res;
        }

        this.share.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        // The listener keeps the icon choice so the panel can tell an own post from another's.
        this.share.setOnClickListener(new TimeLineFragment$WardrobeViewHolder$4(this, activity, show, iconRes));
    }

    public void bindItem(int position) {
        // Binding is skipped when the activity or recycler view has been collected or the stored
        // show is null, which leaves the row's earlier contents on screen.
        ItemShow show = this.adapter.items.get(position);
        FragmentActivity activity = this.adapter.activityRef.get();
        RecyclerView recyclerView = this.adapter.recyclerViewRef.get();
        if (activity != null && recyclerView != null && show != null) {
            this.binder.bind(activity, this, position, show);
        }
    }

    /**
     * Shows a progress dialog that is indeterminate and cannot be cancelled, then queues the
     * delete request; the success and error listeners both dismiss it. The request tag is the one
     * the fragment cancels in onDestroyView.
     */
    final void deleteItemShow(Activity activity, ItemShow show) {
        ProgressDialog dialog = ProgressDialog.show(activity, null, activity.getString(R.string.time_line_fragment_text), true, false);
        Response.Listener<JSONObject> listener = new TimeLineFragment$WardrobeViewHolder$5(this, dialog, show, activity);
        Response.ErrorListener errorListener = new TimeLineFragment$WardrobeViewHolder$6(this, dialog, activity);
        VolleyRequest request = new VolleyRequest(activity, WardrobeShowAPI.deleteItemShow((Serializable) show.getId()), null, listener, errorListener);
        DaldeRio.getInstance().getRequestQueue().add(request).setTag("%%$4FJDL");
    }

    /**
     * Each tag fades to alpha 0 while the adapter's header flag is set (the list is scrolling),
     * and back to 1 otherwise, over the platform's medium animation time. The listener makes
     * hidden tags GONE at the end and shown tags VISIBLE at the start.
     */
    private void animateTags(TimeLineFragment$WardrobeViewHolder holder, Activity activity) {
        List<DraggableTagTextView> tags = holder.wardrobe.getTags();
        if (tags != null) {
            int size = tags.size();
            boolean hide = adapter.isHeaderVisible();

            for (int i = 0; i < size; ++i) {
                DraggableTagTextView tag = tags.get(i);
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(tag);
                float alpha = hide ? 0.0F : 1.0F;
                animator.alpha(alpha).setDuration(activity.getResources().getInteger(android.R.integer.config_mediumAnimTime)).setInterpolator(new LinearInterpolator()).setListener(new TimeLineFragment$WardrobeViewHolder$7(this, hide)).start();
            }
        }

    }

    /**
     * Builds the QQ parameters and shares through the adapter's Tencent handle; the listener
     * reports a completed share with the show id. Nothing happens once the activity is gone.
     */
    void shareViaQq(String id, String title, String text, String imageUrl, String webpageUrl) {
        Activity activity = adapter.activityRef.get();
        if (activity != null) {
            Bundle params = ShareHelper.buildQqParams(activity, title, text, imageUrl, webpageUrl);
            adapter.shareObjs.tencentApi.shareToQQ(activity, params, new TimeLineFragment$WardrobeViewHolder$8(this, id, activity));
        }
    }

    /**
     * Sends a WeChat request to a friend chat, or to moments when toCircle is set. The request's
     * transaction is a JSON string built from the share type plus the show's target, id and
     * platform.
     */
    public void shareToWechat(String id, final boolean toCircle, String title, String text, String webpageUrl, Bitmap thumb) {
        SendMessageToWX.Req req = ShareHelper.buildWechatRequest(toCircle, title, text, webpageUrl, thumb);
        JSONObject parameter = WechatHelper.buildShareJson(ShareTarget.itemshow, id, toCircle ? SharePlatform.wechat_moments : SharePlatform.wechat);
        if (toCircle) req.transaction = WechatHelper.buildTypeJson(WechatHelper.Type.SHARE2MOMENTS, parameter);
        else req.transaction = WechatHelper.buildTypeJson(WechatHelper.Type.SHARE2FRIEND, parameter);
        adapter.shareObjs.wxApi.sendReq(req);
    }

    void shareToWeibo(String id, String title, String text, String webpageUrl, Bitmap thumb) {
        SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
        req.multiMessage = ShareHelper.buildWeiboMessage(title, text, webpageUrl, thumb);
        // The Weibo transaction is just the show id, which the adapter's onResponse reports on
        // success.
        req.transaction = String.valueOf(id);
        adapter.shareObjs.weiboApi.sendRequest(req);
    }
}
