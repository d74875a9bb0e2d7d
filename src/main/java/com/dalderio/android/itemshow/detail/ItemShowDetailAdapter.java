/*
 * Feeds a RecyclerView with the rows of one show's detail screen: poster, tag images, text, tag
 * text, items, like users, comments, recommended items and separators. Every mutator changes the
 * show or the recommendation list, calls rebuildItemTypes to recompute the position-to-type table
 * in typeMapper, then notifies the view. getItemCount and getItemViewType read only that table,
 * onCreateViewHolder builds a holder per type, and onBindViewHolder dispatches on holder class,
 * turning adapter positions into list offsets with findFirstPosition. rebuildItemTypes
 * dereferences itemShow, so setItemShow must run before setRecommendItems, appendRecommendItems or
 * updateComments.
 */
package com.dalderio.android.itemshow.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalderio.android.R;
import com.dalderio.android.helper.ItemShowHelper;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.itemshow.data.Comment;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.itemshow.detail.viewholders.CommentViewHolder;
import com.dalderio.android.itemshow.detail.viewholders.GridItemViewHolder;
import com.dalderio.android.itemshow.detail.viewholders.ItemShowPosterViewHolder;
import com.dalderio.android.itemshow.detail.viewholders.LikeUserViewHolder;
import com.dalderio.android.itemshow.detail.viewholders.LinkableContentViewHolder;
import com.dalderio.android.itemshow.detail.viewholders.RecommendTitleViewHolder;
import com.dalderio.android.itemshow.detail.viewholders.TagImageViewHolder;
import com.dalderio.android.itemshow.detail.viewholders.TagTextViewHolder;
import com.dalderio.android.itemshow.widget.ItemShowItemViewHolder;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.user.AccountType;
import com.dalderio.android.widget.DummyViewHolder;
import com.dalderio.android.widget.recycler.RecyclerTypeMapper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

class ItemShowDetailAdapter extends RecyclerView.Adapter {

    /**
     * Tags every Picasso avatar load so release can cancel them together; also passed to item
     * holders when they bind.
     */
    static final String TAG = ItemShowDetailAdapter.class.getName();

    /**
     * The comment holder most recently created by onCreateViewHolder; addComment reads its page
     * size and appendComments feeds its layout directly.
     */
    private CommentViewHolder commentHolder;

    /**
     * Position-to-view-type table rebuilt from scratch on every data change; it is the only source
     * for item count and row types.
     */
    private RecyclerTypeMapper typeMapper = new RecyclerTypeMapper();
    private ItemShow itemShow;
    /**
     * Stays null until recommendations arrive; appendRecommendItems adds into this same list
     * object, including one handed to setRecommendItems.
     */
    private ArrayList<ItemWithStrMall> recommendItems;

    /**
     * Serves as the comment layout's click listener and Picasso context; release sets it to null.
     */
    private ItemShowDetailActivity activity;

    // view types of the detail list
    private static final class ViewType {
        /**
         * The values must stay distinct, because onCreateViewHolder switches on them and
         * findFirstPosition looks each one up.
         */
        static final int POSTER = 4096;
        static final int TAG_IMAGE = 8192;
        static final int LIKE_USER = 12288;
        static final int ITEM = 16384;
        static final int TEXT = 20480;
        static final int TAG_TEXT = 20481;
        static final int COMMENT = 24576;
        static final int RECOMMEND_ITEM = 28672;
        static final int RECOMMEND_TITLE = 28673;
        static final int LINEBREAK = 32769;
        static final int BOTTOM_PADDING = 39321;
    }

    public ItemShowDetailAdapter(ItemShowDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Null is rejected here because rebuildItemTypes reads the show's fields without a null check.
     */
    public void setItemShow(ItemShow itemShow) {

        if (itemShow == null) {
            throw new IllegalArgumentException("null input item show");
        }

        this.itemShow = itemShow;
        rebuildItemTypes();
        notifyDataSetChanged();
    }

    /**
     * Picasso requests are cancelled before activity is cleared, since cancelTag needs it as the
     * context. After this, reattached comment holders get null listeners.
     */
    void release() {
        if (activity != null) {
            Picasso.with(activity).cancelTag((Object) TAG);
        }
        activity = null;
        if (recommendItems != null) {
            recommendItems.clear();
        }
    }

    /**
     * Rebuilds from the current show state, so rows appear or disappear when likes or comments
     * change in place.
     */
    void refresh() {
        // An account or like event can arrive before the show has loaded.
        if (itemShow == null) {
            return;
        }
        rebuildItemTypes();
        notifyDataSetChanged();
    }

    void addComment(@NonNull Comment comment) {

        if (itemShow == null) {
            return;
        }

        // When the comment row exists and the loaded comment count is a nonzero exact multiple of
        // getMaxItemShow(), the comment is not appended; only the total goes up, and only if it is
        // not already in the list. For example, with a maximum of 3 and 6 loaded, 6 % 3 == 0, so
        // numOfComments goes up by one and the list stays at 6. getMaxItemShow() must be nonzero
        // or the modulo throws ArithmeticException.
        if (commentHolder != null && commentHolder.commentLayout != null && itemShow.getComments() != null
                && !itemShow.getComments().isEmpty()
                && itemShow.getComments().size() % commentHolder.commentLayout.getMaxItemShow() == 0) {
            if (!itemShow.getComments().contains(comment)) {
                itemShow.numOfComments++;
            }
        } else {
            // Otherwise the comment goes into the loaded list, which also happens when the list is
            // empty or the comment row has not been created yet.
            itemShow.addComment(comment);
        }

        // A rebuild is needed because the first comment adds both a COMMENT row and its LINEBREAK.
        rebuildItemTypes();
        notifyDataSetChanged();

        DaldeRioAnalytics.actionNamed("Add")
                .put("item_show_id", itemShow.id)
                .put("comment", comment.id)
                .send();
    }

    void removeComment(@NonNull Comment comment) {

        if (itemShow == null) {
            return;
        }

        // Removing the last comment makes rebuildItemTypes drop the comment row and the separator
        // after it.
        itemShow.removeComment(comment);

        rebuildItemTypes();
        notifyDataSetChanged();

        DaldeRioAnalytics.actionNamed("Delete")
                .put("item_show_id", itemShow.id)
                .put("comment", comment.id)
                .send();
    }

    /**
     * Adds a fetched page to both the visible comment layout and the model, without rebuilding,
     * since the comment row already exists. It reads commentHolder.commentLayout without a null
     * check, unlike addComment.
     */
    void appendComments(@NonNull List<Comment> comments) {
        if (commentHolder == null || typeMapper == null) {
            return;
        }
        commentHolder.commentLayout.addComments(comments);
        itemShow.addComments(comments);
    }

    /**
     * Row order is fixed. Example: 2 tag images, nonempty content, a tag list, 3 items, no likes,
     * 1 comment, no recommendations gives 0 POSTER, 1–2 TAG_IMAGE, 3 TEXT, 4 TAG_TEXT, 5–7 ITEM, 8
     * LINEBREAK, 9 COMMENT, 10 LINEBREAK, 11 BOTTOM_PADDING, 12 rows.
     */
    private void rebuildItemTypes() {
        typeMapper.clear();
        int index = 0;
        // item show poster
        typeMapper.mapType(index++, ViewType.POSTER);
        // tag images
        if (itemShow.tagImages != null && !itemShow.tagImages.isEmpty()) {
            for (int i = 0, len = itemShow.tagImages.size(); i < len; ++i) {
                typeMapper.mapType(index++, ViewType.TAG_IMAGE);
            }
        }
        // text content
        if (!TextUtils.isEmpty(itemShow.content)) {
            typeMapper.mapType(index++, ViewType.TEXT);
        }

        // tag text
        if (itemShow.displayTagList != null) {
            typeMapper.mapType(index++, ViewType.TAG_TEXT);
        }

        // items
        if (itemShow.items != null && !itemShow.items.isEmpty()) {
            for (int i = 0, len = itemShow.items.size(); i < len; ++i) {
                typeMapper.mapType(index++, ViewType.ITEM);
            }
        }

        // linebreak
        typeMapper.mapType(index++, ViewType.LINEBREAK);

        // like users
        if (itemShow.likeUsers != null && !itemShow.likeUsers.isEmpty()) {
            typeMapper.mapType(index++, ViewType.LIKE_USER);
            typeMapper.mapType(index++, ViewType.LINEBREAK);
        }

        // comment
        if (itemShow.getComments() != null && !itemShow.getComments().isEmpty()) {
            typeMapper.mapType(index++, ViewType.COMMENT);
            typeMapper.mapType(index++, ViewType.LINEBREAK);
        }

        // recommend items
        if (recommendItems != null && !recommendItems.isEmpty()) {
            // The title row is added only when at least one recommendation exists, so the title
            // never sits alone.
            typeMapper.mapType(index++, ViewType.RECOMMEND_TITLE);
            for (int i = 0; i < recommendItems.size(); ++i) {
                typeMapper.mapType(index++, ViewType.RECOMMEND_ITEM);
            }
            typeMapper.mapType(index++, ViewType.LINEBREAK);
        }

        // Always the final row, so even a bare show has POSTER, LINEBREAK and BOTTOM_PADDING,
        // three rows in all.
        typeMapper.mapType(index++, ViewType.BOTTOM_PADDING);
    }

    public void setRecommendItems(ArrayList<ItemWithStrMall> itemWithStrMalls) {
        this.recommendItems = itemWithStrMalls;
        rebuildItemTypes();
        notifyDataSetChanged();
    }

    /**
     * Replaces the comment total and list together, so the title count and the rows rebuilt from
     * the list stay consistent.
     */
    public void updateComments(int comments, ArrayList<Comment> commentList) {
        itemShow.numOfComments = comments;
        itemShow.setComments(commentList);
        rebuildItemTypes();
        notifyDataSetChanged();
    }

    /**
     * Recommended items take span 1 and every other row takes 3, so on a three-span grid three
     * recommendations share a line while all other rows fill it.
     */
    public int getSpanSize(int position) {
        return typeMapper.getType(position) == ViewType.RECOMMEND_ITEM ? 1 : 3;
    }

    /**
     * The list is created on first use so pages can arrive before any setRecommendItems call.
     */
    public void appendRecommendItems(ArrayList<ItemWithStrMall> itemWithStrMalls) {
        if (recommendItems == null) {
            recommendItems = new ArrayList<>();
        }
        recommendItems.addAll(itemWithStrMalls);
        rebuildItemTypes();
        notifyDataSetChanged();
    }

    /**
     * Returns the mapper's first COMMENT position. The bind methods here treat -1 from
     * findFirstPosition as absent.
     */
    int getCommentPosition() {
        return typeMapper.findFirstPosition(ViewType.COMMENT);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        Context context = viewGroup.getContext();
        switch (viewType) {
            case ViewType.POSTER:
                holder = new ItemShowPosterViewHolder(viewGroup);
                break;
            case ViewType.TEXT:
                holder = new LinkableContentViewHolder(viewGroup);
                break;
            case ViewType.TAG_TEXT:
                holder = new TagTextViewHolder(viewGroup);
                break;
            case ViewType.LIKE_USER:
                holder = new LikeUserViewHolder(viewGroup);
                break;
            case ViewType.TAG_IMAGE:
                holder = new TagImageViewHolder(viewGroup);
                break;
            case ViewType.ITEM:
                holder = new ItemShowItemViewHolder(viewGroup);
                break;
            case ViewType.LINEBREAK:
                // A separator drawn from the linebreak layout, with 1 passed as its size.
                holder = new DummyViewHolder(context, R.layout.linebreak_layout, 1);
                break;
            case ViewType.COMMENT:
                // Recorded so addComment and appendComments can reach the comment layout. A later
                // comment holder replaces the earlier one.
                commentHolder = new CommentViewHolder(viewGroup);
                holder = commentHolder;
                break;
            case ViewType.RECOMMEND_ITEM:
                holder = new GridItemViewHolder(viewGroup, itemShow.id);
                break;
            case ViewType.RECOMMEND_TITLE:
                holder = new RecommendTitleViewHolder(viewGroup);
                break;
            case ViewType.BOTTOM_PADDING:
                // The padding row uses the status bar height and is invisible, so it takes space
                // at the bottom without being seen.
                int height = context.getResources().getDimensionPixelSize(R.dimen.statusbar_height);
                holder = new DummyViewHolder(context, R.layout.padding_layout, height);
                holder.itemView.setVisibility(View.INVISIBLE);
                break;
            default:
                // An unknown type still gets an empty holder, so creation never returns null.
                holder = new DummyViewHolder(context);
        }
        return holder;
    }

    /**
     * Listeners are cleared on detach so an off-screen comment layout holds no reference to the
     * activity.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).commentLayout.setOnCommentItemClickListener(null);
            ((CommentViewHolder) holder).commentLayout.setOnViewAllCommentsClickListener(null);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Listeners are set on each attach, so a recycled comment holder gets them back. After
        // release they are set to null.
        super.onViewAttachedToWindow(holder);
        if (holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).commentLayout.setOnCommentItemClickListener(activity);
            ((CommentViewHolder) holder).commentLayout.setOnViewAllCommentsClickListener(activity);
        }
    }

    /**
     * Dispatch goes by holder class rather than view type. Separator and padding dummies match no
     * branch and stay unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof ItemShowPosterViewHolder) {
            bindPoster((ItemShowPosterViewHolder) viewHolder);
        } else if (viewHolder instanceof TagImageViewHolder) {
            bindTagImage((TagImageViewHolder) viewHolder, i);
        } else if (viewHolder instanceof LinkableContentViewHolder) {
            bindContent((LinkableContentViewHolder) viewHolder);
        } else if (viewHolder instanceof ItemShowItemViewHolder) {
            bindItemShowItem((ItemShowItemViewHolder) viewHolder, i);
        } else if (viewHolder instanceof LikeUserViewHolder) {
            bindLikeUsers((LikeUserViewHolder) viewHolder);
        } else if (viewHolder instanceof CommentViewHolder) {
            bindComment((CommentViewHolder) viewHolder);
        } else if (viewHolder instanceof GridItemViewHolder) {
            bindRecommendItem((GridItemViewHolder) viewHolder, i);
        } else if (viewHolder instanceof TagTextViewHolder) {
            bindTagText((TagTextViewHolder) viewHolder);
        } else if (viewHolder instanceof RecommendTitleViewHolder) {
            bindRecommendTitle((RecommendTitleViewHolder) viewHolder);
        }
    }

    /**
     * Example: if recommended items start at position 12, position 14 binds recommendItems.get(2).
     */
    private void bindRecommendItem(GridItemViewHolder viewHolder, int i) {
        if (recommendItems != null) {
            int start = typeMapper.findFirstPosition(ViewType.RECOMMEND_ITEM);
            viewHolder.bindItem(recommendItems.get(i - start));
        }
    }

    private void bindRecommendTitle(RecommendTitleViewHolder viewHolder) {
    }

    /**
     * The title string is formatted with the total numOfComments, which can exceed the number of
     * loaded comments.
     */
    private void bindComment(CommentViewHolder viewHolder) {
        viewHolder.titleView.setText(viewHolder.itemView.getResources()
                .getString(R.string.comment_title, itemShow.numOfComments));
        viewHolder.bindShow(itemShow);
    }

    private void bindLikeUsers(LikeUserViewHolder holder) {
        holder.likedUserLayout.setUsers(itemShow.numOfLikes, itemShow.likeUsers);
    }

    /**
     * Offsets from the first ITEM row. In the rebuildItemTypes example, items start at 5, so
     * position 7 binds items.get(2).
     */
    private void bindItemShowItem(ItemShowItemViewHolder holder, int position) {
        int comp = typeMapper.findFirstPosition(ViewType.ITEM);
        if (-1 != comp) {
            holder.bind(itemShow.items.get(position - comp), TAG,
                    "show_detail_item", itemShow.id);
        }
    }

    private void bindContent(LinkableContentViewHolder viewHolder) {
        viewHolder.content.setLinkableText(itemShow.content);
    }

    private void bindTagText(TagTextViewHolder viewHolder) {
        viewHolder.bind(itemShow);
    }

    /**
     * Same offset rule as items: if tag images start at 1, position 2 shows tagImages.get(1).
     */
    private void bindTagImage(TagImageViewHolder holder, int position) {
        int comp = typeMapper.findFirstPosition(ViewType.TAG_IMAGE);
        if (-1 != comp) {
            holder.wardrobeShowView.setImage(itemShow.tagImages.get(position - comp),
                    "show_detail_item");
        }
    }

    private void bindPoster(ItemShowPosterViewHolder posterViewHolder) {

        // Without an author nothing is bound, and the holder keeps whatever it showed before.
        if (itemShow.author == null) {
            return;
        }

        if (!TextUtils.isEmpty(itemShow.author.avatarUrl)) {
            Picasso.with(posterViewHolder.itemView.getContext())
                    .load(itemShow.author.avatarUrl)
                    .tag(TAG)
                    .fit()
                    .centerCrop()
                    .into(posterViewHolder.avatar);
        }
        posterViewHolder.bindUser(itemShow.author, itemShow.author.isFollowing, false);
        posterViewHolder.name.setText(itemShow.author.name);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                posterViewHolder.date.getLayoutParams();

        // Both rules are set on each bind, with 0 clearing the unused one, because a recycled
        // holder may still carry the opposite layout from an earlier bind.
        if (itemShow.wellChosen) {
            posterViewHolder.editorSelected.setVisibility(View.VISIBLE);
            params.addRule(RelativeLayout.RIGHT_OF, posterViewHolder.editorSelected.getId());
            params.addRule(RelativeLayout.ALIGN_LEFT, 0);
        } else {
            posterViewHolder.editorSelected.setVisibility(View.GONE);
            params.addRule(RelativeLayout.RIGHT_OF, 0);
            params.addRule(RelativeLayout.ALIGN_LEFT, posterViewHolder.name.getId());
        }

        posterViewHolder.date.setText(ItemShowHelper.formatRelativeTime(
                posterViewHolder.itemView.getContext(), itemShow.date));

        // VIP takes precedence over OFFICIAL. Any other account type hides the badge, so a
        // recycled holder does not keep an old badge.
        if (AccountType.VIP.equals(itemShow.author.accountType)) {
            posterViewHolder.typeIcon.setImageResource(R.drawable.vip_badge);
            posterViewHolder.typeIcon.setVisibility(View.VISIBLE);
        } else if (AccountType.OFFICIAL.equals(itemShow.author.accountType)) {
            posterViewHolder.typeIcon.setImageResource(R.drawable.official_badge);
            posterViewHolder.typeIcon.setVisibility(View.VISIBLE);
        } else {
            posterViewHolder.typeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Equals the number of positions mapped by the last rebuild, so it is 0 until setItemShow
        // runs.
        return typeMapper.size();
    }

    @Override
    public int getItemViewType(int i) {
        return typeMapper.getType(i);
    }
}
