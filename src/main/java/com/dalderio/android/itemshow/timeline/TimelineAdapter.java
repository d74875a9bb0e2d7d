/*
 * The header rows are not stored. `headerTypes` rebuilds them from whichever fields are set and
 * non-empty, and all position math calls it again. As a result, any show's row is `headerCount() +
 * index`, and a header appearing or disappearing shifts every show. Setters replace data and
 * rebind everything. Event handlers change show objects in place and rebind only the affected
 * rows. Each header type has its own holder. Shows use full cards or single thumbnails, chosen
 * once per adapter by `itemShowType`. The banner holder's auto-scroll starts on bind and stops
 * when the holder is recycled.
 */
package com.dalderio.android.itemshow.timeline;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalderio.android.R;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.itemshow.data.Comment;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.itemshow.data.ItemShowBanner;
import com.dalderio.android.itemshow.data.ItemShowTagBoard;
import com.dalderio.android.itemshow.event.FollowingStatusChangedEvent;
import com.dalderio.android.itemshow.event.ItemShowCommentChangedEvent;
import com.dalderio.android.itemshow.event.ItemShowLikeStatusChangedEvent;
import com.dalderio.android.itemshow.message.ItemShowMessageActivity;
import com.dalderio.android.itemshow.person.ItemShowPersonActivity;
import com.dalderio.android.itemshow.timeline.viewholders.EventSlideViewHolder;
import com.dalderio.android.itemshow.timeline.viewholders.HotUserViewHolder;
import com.dalderio.android.itemshow.timeline.viewholders.ItemShowSingleViewHolder;
import com.dalderio.android.itemshow.timeline.viewholders.ItemShowViewHolder;
import com.dalderio.android.itemshow.timeline.viewholders.ItemShowViewHolderBinder;
import com.dalderio.android.itemshow.timeline.viewholders.TagBoardViewHolder;
import com.dalderio.android.itemshow.timeline.viewholders.UnreadMessageViewHolder;
import com.dalderio.android.message.NewMessageEvent;
import com.dalderio.android.user.User;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an item show timeline, top to bottom: an empty header under the host's toolbar (when
 * shown), the banner slides, the unread-message hint, the tag boards, the hot user, then the
 * shows. Shows are full cards, or thumbnails three to a row in the ItemShowType.Three layout.
 * The view type of a section is its code below, so hasViewType(HOT_USER) tells whether the hot
 * user row is on screen.
 */
public class TimelineAdapter extends RecyclerView.Adapter
        implements FlexibleDividerDecoration.ColorProvider, FlexibleDividerDecoration.SizeProvider,
        FlexibleDividerDecoration.VisibilityProvider {

    /**
     * Header codes are distinct from the show codes 1 and 2, so looking up a header code in
     * `headerTypes()` can never match a show.
     */
    static final int DUMMY_HEADER = 1024;
    static final int BANNER = 2048;
    static final int UNREAD_MESSAGE = 4096;
    static final int HOT_USER = 8192;
    static final int TAG_BOARD = 16384;
    static final int ITEM_SHOW = 1;
    static final int ITEM_SHOW_SINGLE = 2;

    /**
     * The grid has 3 columns. Headers and cards take all 3 spans; a thumbnail takes 1.
     */
    private static final int SPAN_COUNT = 3;

    private final Context context;
    private final AbsTimelinePresenter.Type timelineType;
    private final AbsTimelinePresenter.ItemShowType itemShowType;
    /**
     * Resolved once here; every row returns the same color and the same size of 8dp.
     */
    private final int dividerColor;
    private final int dividerSize;

    private boolean dummyHeaderShown;
    /**
     * A null or empty section, like a null unread message or hot user, has no row.
     */
    private ArrayList<ItemShowBanner> banners;
    private ArrayList<ItemShowTagBoard> tagBoards;
    private NewMessageEvent unreadMessage;
    private User hotUser;
    private final List<ItemShow> itemShows = new ArrayList<>();

    public TimelineAdapter(Context context, AbsTimelinePresenter.Type timelineType) {
        // Without a layout argument, shows appear as full cards.
        this(context, timelineType, AbsTimelinePresenter.ItemShowType.One);
    }

    public TimelineAdapter(Context context, AbsTimelinePresenter.Type timelineType,
                           AbsTimelinePresenter.ItemShowType itemShowType) {
        this.context = context;
        this.timelineType = timelineType;
        this.itemShowType = itemShowType;
        this.dividerColor = context.getResources().getColor(R.color.divider_color);
        this.dividerSize = UIUtils.dpToPx(context, 8);
    }

    // ---------------------------------------------------------------- sections

    public void setDummyHeaderShown(boolean shown) {
        dummyHeaderShown = shown;
        // A full rebind, because showing or hiding a header shifts the position of every row below
        // it.
        notifyDataSetChanged();
    }

    public void setBanners(ArrayList<ItemShowBanner> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    public void setTagBoards(ArrayList<ItemShowTagBoard> tagBoards) {
        this.tagBoards = tagBoards;
        notifyDataSetChanged();
    }

    public void setHotUser(User user) {
        this.hotUser = user;
        notifyDataSetChanged();
    }

    /**
     * Replaces the hot user in place, e.g. after its following state changed.
     */
    public void updateHotUser(User user) {
        // The position is looked up after the assignment. A null user has no row, and a user whose
        // row wasn't shown before needs a full rebind, so both cases take the else branch.
        this.hotUser = user;
        int position = positionOfType(HOT_USER);
        if (position >= 0) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
    }

    public User getHotUser() {
        return hotUser;
    }

    public void setUnreadMessage(NewMessageEvent event) {
        this.unreadMessage = event;
        notifyDataSetChanged();
    }

    public void clearUnreadMessage() {
        if (unreadMessage != null) {
            unreadMessage = null;
            notifyDataSetChanged();
        }
    }

    /**
     * The shows are copied into this adapter's own list; the caller's list is not kept.
     */
    public void setItemShows(List<ItemShow> shows) {
        itemShows.clear();
        if (shows != null) {
            itemShows.addAll(shows);
        }
        notifyDataSetChanged();
    }

    /**
     * Matching uses ItemShow equality. For example, [A, B] plus [B', C] gives [A, B', C], with B'
     * in B's old place.
     */
    public void appendItemShows(List<ItemShow> shows) {
        if (shows == null || shows.isEmpty()) {
            return;
        }
        for (ItemShow show : shows) {
            // A show already listed (e.g. posted meanwhile) is replaced rather than repeated.
            int index = itemShows.indexOf(show);
            if (index >= 0) {
                itemShows.set(index, show);
            } else {
                itemShows.add(show);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A show already in the list is updated in place; a new one goes to the top.
     */
    public void addItemShow(ItemShow itemShow) {
        if (itemShow == null) {
            return;
        }
        int index = itemShows.indexOf(itemShow);
        if (index >= 0) {
            itemShows.set(index, itemShow);
            // Offset by the headers. For example, with 2 headers, index 0 is position 2.
            notifyItemChanged(headerCount() + index);
        } else {
            itemShows.add(0, itemShow);
            // A full rebind, since inserting at the top moves every show down by one.
            notifyDataSetChanged();
        }
    }

    public void removeItemShow(ItemShow itemShow) {
        int index = itemShows.indexOf(itemShow);
        if (index >= 0) {
            itemShows.remove(index);
            notifyDataSetChanged();
        }
    }

    public void onItemShowCommentChanged(ItemShowCommentChangedEvent event) {
        // Without a show id in `text` there is nothing to match against.
        if (event == null || event.comment == null || TextUtils.isEmpty(event.text)) {
            return;
        }
        // The event's text carries the id of the show the comment belongs to.
        for (int i = 0; i < itemShows.size(); i++) {
            ItemShow show = itemShows.get(i);
            if (event.text.equals(show.id)) {
                Comment comment = event.comment;
                if (event.isAdd()) {
                    show.addComment(comment);
                } else if (event.isDelete()) {
                    show.removeComment(comment);
                }
                notifyItemChanged(headerCount() + i);
            }
        }
    }

    public void onItemShowLikeStatusChanged(ItemShowLikeStatusChangedEvent event) {
        if (event == null) {
            return;
        }
        for (int i = 0; i < itemShows.size(); i++) {
            ItemShow show = itemShows.get(i);
            // The id must match and the state must differ, so a repeated event does not call
            // `like` or `unlike` a second time.
            if (show.id != null && show.id.equals(event.itemShowId) && show.isLiked != event.liked) {
                if (event.liked) {
                    show.like();
                } else {
                    show.unlike();
                }
                notifyItemChanged(headerCount() + i);
            }
        }
    }

    /**
     * The event's message is the id of the user whose following state changed.
     */
    public void onFollowingStatusChanged(FollowingStatusChangedEvent event) {
        if (event == null || TextUtils.isEmpty(event.message)) {
            return;
        }
        for (int i = 0; i < itemShows.size(); i++) {
            User author = itemShows.get(i).author;
            if (author != null && event.message.equals(author.uId)) {
                // Each matching show's author object is changed in place, so every show by that
                // author is updated and rebound.
                author.isFollowing = event.following;
                notifyItemChanged(headerCount() + i);
            }
        }
        // The hot user's flag is changed here without rebinding its row.
        if (hotUser != null && event.message.equals(hotUser.uId)) {
            hotUser.isFollowing = event.following;
        }
    }

    // ---------------------------------------------------------------- positions

    private List<Integer> headerTypes() {
        // The order of these checks is the order of the header rows; capacity 5 is one slot per
        // header kind.
        List<Integer> types = new ArrayList<>(5);
        if (dummyHeaderShown) types.add(DUMMY_HEADER);
        if (banners != null && !banners.isEmpty()) types.add(BANNER);
        // An unread message with a count of zero produces no row.
        if (unreadMessage != null && unreadMessage.count > 0) types.add(UNREAD_MESSAGE);
        if (tagBoards != null && !tagBoards.isEmpty()) types.add(TAG_BOARD);
        if (hotUser != null) types.add(HOT_USER);
        return types;
    }

    /**
     * Recomputed on every call, so it always reflects the current fields.
     */
    private int headerCount() {
        return headerTypes().size();
    }

    /**
     * Whether a row of the given view type is currently shown.
     */
    public boolean hasViewType(int viewType) {
        return positionOfType(viewType) >= 0;
    }

    private int positionOfType(int viewType) {
        // Both show types refer to the first show row. For example, 3 headers and at least one
        // show give 3, and no shows give -1.
        if (viewType == ITEM_SHOW || viewType == ITEM_SHOW_SINGLE) {
            return itemShows.isEmpty() ? -1 : headerCount();
        }
        return headerTypes().indexOf(viewType);
    }

    /**
     * Spans for a 3-column grid: a thumbnail takes 1, and every other row takes 3, which is the
     * full width.
     */
    public int getSpanSize(int position) {
        return getItemViewType(position) == ITEM_SHOW_SINGLE ? 1 : SPAN_COUNT;
    }

    @Override
    public int getItemCount() {
        // For example, a dummy header, banners and 10 shows give 12 rows.
        return headerCount() + itemShows.size();
    }

    @Override
    public int getItemViewType(int position) {
        List<Integer> headers = headerTypes();
        if (position < headers.size()) {
            return headers.get(position);
        }
        // All rows after the headers share one type, fixed by the layout chosen at construction.
        return AbsTimelinePresenter.ItemShowType.Three.equals(itemShowType) ? ITEM_SHOW_SINGLE : ITEM_SHOW;
    }

    private ItemShow itemShowAt(int position) {
        int index = position - headerCount();
        // Returns null when the position is a header or is past the end.
        return index >= 0 && index < itemShows.size() ? itemShows.get(index) : null;
    }

    // ---------------------------------------------------------------- views

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case DUMMY_HEADER: {
                View header = new View(parent.getContext());
                // An empty spacer as tall as the default action bar height, so the next row starts
                // below the toolbar.
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        parent.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material)));
                return new RecyclerView.ViewHolder(header) {};
            }
            case BANNER:
                return new EventSlideViewHolder(parent);
            case UNREAD_MESSAGE:
                return new UnreadMessageViewHolder(parent);
            case TAG_BOARD:
                return new TagBoardViewHolder(parent);
            case HOT_USER:
                return new HotUserViewHolder(parent);
            case ITEM_SHOW_SINGLE:
                return new ItemShowSingleViewHolder(parent);
            default:
                return new ItemShowViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class. The dummy header's plain holder matches no branch, so
        // nothing is bound for it.
        if (holder instanceof EventSlideViewHolder) {
            EventSlideViewHolder slides = (EventSlideViewHolder) holder;
            slides.bindBanners(banners);
            // Started on every bind; `onViewRecycled` stops it when the holder leaves.
            slides.startAutoScroll();
        } else if (holder instanceof UnreadMessageViewHolder) {
            bindUnreadMessage((UnreadMessageViewHolder) holder);
        } else if (holder instanceof TagBoardViewHolder) {
            ((TagBoardViewHolder) holder).setBoards(tagBoards);
        } else if (holder instanceof HotUserViewHolder) {
            bindHotUser((HotUserViewHolder) holder);
        } else if (holder instanceof ItemShowSingleViewHolder) {
            ((ItemShowSingleViewHolder) holder).bind(itemShowAt(position));
        } else if (holder instanceof ItemShowViewHolder) {
            ItemShow show = itemShowAt(position);
            if (show != null) {
                // A null show is skipped, leaving the card as it was.
                ItemShowViewHolderBinder.bind((ItemShowViewHolder) holder, show, timelineType);
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Stops the scrolling that `onBindViewHolder` started, before the holder is reused.
        if (holder instanceof EventSlideViewHolder) {
            ((EventSlideViewHolder) holder).stopAutoScroll();
        }
        super.onViewRecycled(holder);
    }

    private void bindUnreadMessage(UnreadMessageViewHolder holder) {
        // This row exists only while `unreadMessage` is non-null with a count above zero, so the
        // field is set here.
        holder.unreadCount.setText(context.getString(R.string.item_show_unread_message_count, unreadMessage.count));
        if (!TextUtils.isEmpty(unreadMessage.avatarUrl)) {
            Picasso.with(context).load(unreadMessage.avatarUrl).fit().centerCrop().into(holder.unreadAvatar);
        }
        holder.itemView.setOnClickListener(v -> {
            // The hint goes away once the messages are opened.
            clearUnreadMessage();
            ItemShowMessageActivity.start(v.getContext());
        });
    }

    private void bindHotUser(HotUserViewHolder holder) {
        // The hot user row exists only while `hotUser` is non-null.
        holder.userName.setText(hotUser.name);
        holder.likeCount.setText(String.valueOf(hotUser.totalLikes));
        if (!TextUtils.isEmpty(hotUser.avatarUrl)) {
            Picasso.with(context).load(hotUser.avatarUrl).fit().centerCrop().into(holder.avatar);
        }
        // The id is captured at bind time, so a click opens the user shown when the row was bound.
        final String userId = hotUser.uId;
        holder.itemView.setOnClickListener(v ->
                v.getContext().startActivity(ItemShowPersonActivity.newIntent(v.getContext(), userId)));
    }

    // ---------------------------------------------------------------- dividers

    @Override
    public int dividerColor(int position, RecyclerView parent) {
        // The same color is used for every position.
        return dividerColor;
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // The same 8dp size is used for every position; `shouldHideDivider` decides where dividers
        // appear.
        return dividerSize;
    }

    /**
     * Only full show cards are separated; header rows and thumbnails sit flush.
     */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // Out-of-range positions are hidden before any type lookup. In the Three layout every show
        // is a thumbnail type, so no divider is drawn at all.
        return position < 0 || position >= getItemCount() || getItemViewType(position) != ITEM_SHOW;
    }
}
