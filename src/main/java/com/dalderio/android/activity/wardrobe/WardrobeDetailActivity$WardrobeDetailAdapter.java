/*
 * Turns one item show and its related items into a flat list of RecyclerView rows.
 * refreshViewTypes walks the fixed section order, skips empty sections and records a TypePosition
 * for each row, holding its view type and its index in that section. getItemViewType and
 * onBindViewHolder read that list, and getRange finds a section's rows for partial updates. The
 * show and the related items may arrive in either order, but rows exist only once the show is set.
 * Row images are tagged with the adapter, so setScrolling can pause and resume them.
 */
package com.dalderio.android.activity.wardrobe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalderio.android.R;
import com.dalderio.android.bean.Item;
import com.dalderio.android.bean.item.Price;
import com.dalderio.android.bean.wardrobe.Image;
import com.dalderio.android.bean.wardrobe.ItemShow;
import com.dalderio.android.bean.wardrobe.User;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.widget.LinkableTextView;
import com.dalderio.android.widget.wardrobe.LikedUserLayout;
import com.dalderio.android.widget.wardrobe.WardrobeShowView;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the item show detail, by view type: the poster (100), one row per image (110), the text
 * (120), one row per tagged item (130), the users who liked it (140), a divider (150), the
 * comments (160), one row per related item (170) and a spacer above the comment bar (180). A
 * section without content has no rows.
 */
class WardrobeDetailActivity$WardrobeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows [start, start + itemCount) of one view type.
     */
    static class Range {
        final int start;
        final int itemCount;

        Range(int start, int itemCount) {
            this.start = start;
            this.itemCount = itemCount;
        }
    }

    /**
     * Held weakly so the adapter does not keep a finished activity alive; it is only read for
     * Picasso in setScrolling.
     */
    final WeakReference<WardrobeDetailActivity> contextRef;
    ItemShow itemShow;
    List<Item> relatedItems;
    /**
     * The sections shown, in order; null until the show is set.
     */
    List<Integer> viewTypes;
    /**
     * One entry per row, in row order; its size is the item count, and each refresh replaces it
     * whole.
     */
    List<WardrobeDetailActivity$WardrobeDetailAdapter$TypePosition> typePositions;
    /**
     * The last state passed to setScrolling, so repeated calls with the same value do not pause or
     * resume again.
     */
    private boolean scrolling;

    WardrobeDetailActivity$WardrobeDetailAdapter(WardrobeDetailActivity activity) {
        contextRef = new WeakReference<>(activity);
    }

    void setItemShow(ItemShow itemShow) {
        this.itemShow = itemShow;
        // Only the row lists are rebuilt; neither setter calls notifyDataSetChanged.
        refreshViewTypes();
    }

    void setRelatedItems(List<Item> relatedItems) {
        this.relatedItems = relatedItems;
        refreshViewTypes();
    }

    /**
     * Works out the sections and rows again from the show and the related items.
     */
    void refreshViewTypes() {
        // Related items set before the show are kept and counted once the show arrives.
        if (itemShow == null) {
            return;
        }
        List<Integer> types = new ArrayList<>();
        List<WardrobeDetailActivity$WardrobeDetailAdapter$TypePosition> positions = new ArrayList<>();
        // Poster, likes, divider and spacer always get one row each, so a show with no images,
        // text, items or comments still has four rows: 100, 140, 150, 180.
        addSection(types, positions, 100, 1);
        addSection(types, positions, 110, itemShow.getImages() == null ? 0 : itemShow.getImages().size());
        addSection(types, positions, 120, TextUtils.isEmpty(itemShow.getContent()) ? 0 : 1);
        addSection(types, positions, 130, itemShow.getItems() == null ? 0 : itemShow.getItems().size());
        addSection(types, positions, 140, 1);
        addSection(types, positions, 150, 1);
        addSection(types, positions, 160, itemShow.getComments() == null || itemShow.getComments().isEmpty() ? 0 : 1);
        addSection(types, positions, 170, relatedItems == null ? 0 : relatedItems.size());
        addSection(types, positions, 180, 1);
        // Both lists are assigned only after they are complete.
        viewTypes = types;
        typePositions = positions;
    }

    private static void addSection(List<Integer> types,
                                   List<WardrobeDetailActivity$WardrobeDetailAdapter$TypePosition> positions,
                                   int type, int count) {
        // A count of zero or less adds neither the type nor any rows, which is how empty sections
        // disappear; each added section's rows are contiguous.
        if (count > 0) {
            types.add(type);
            for (int i = 0; i < count; i++) {
                positions.add(new WardrobeDetailActivity$WardrobeDetailAdapter$TypePosition(type, i));
            }
        }
    }

    /**
     * The rows of a view type, or null when the list has none.
     */
    Range getRange(int type) {
        if (typePositions == null) {
            return null;
        }
        int start = -1;
        int count = 0;
        // Because each section's rows are contiguous, the first match and the match count describe
        // the whole range. Example: two images, no text and one tagged item give rows 100, 110,
        // 110, 130, 140, 150, 180, so getRange(140) is Range(4, 1).
        for (int i = 0; i < typePositions.size(); i++) {
            if (typePositions.get(i).type == type) {
                if (start < 0) {
                    start = i;
                }
                count++;
            }
        }
        return start < 0 ? null : new Range(start, count);
    }

    /**
     * The author was followed elsewhere; the poster row shows it.
     */
    void onFollowed(User target) {
        updateFollowing(target, true);
    }

    void onUnfollowed(User target) {
        updateFollowing(target, false);
    }

    private void updateFollowing(User target, boolean following) {
        // Only a follow change for the show's own author, matched by id, changes anything.
        if (itemShow != null && itemShow.getAuthor() != null && target != null
                && TextUtils.equals(itemShow.getAuthor().getId(), target.getId())) {
            itemShow.getAuthor().setIsFollowing(following);
            // The poster is always row 0, because its section has one row and comes first.
            notifyItemChanged(0);
        }
    }

    /**
     * Someone liked the show elsewhere.
     */
    void addLikeUser(User user) {
        if (itemShow != null && user != null) {
            // The show's like list is updated first, and then the single likes row is redrawn from
            // it.
            itemShow.likeIt(user);
            notifyLikeUsersChanged();
        }
    }

    void removeLikeUser(User user) {
        if (itemShow != null && user != null) {
            // Removal goes by the user's id.
            itemShow.dislikeIt(user.getId());
            notifyLikeUsersChanged();
        }
    }

    private void notifyLikeUsersChanged() {
        Range range = getRange(140);
        // No likes row exists before the show is set, and in that case nothing is redrawn.
        if (range != null) {
            notifyItemChanged(range.start);
        }
    }

    /**
     * While the list moves, no new images are loaded.
     */
    void setScrolling(boolean scrolling) {
        // Picasso is only told on a real change and while the activity is still reachable; the
        // flag is stored either way.
        if (this.scrolling != scrolling && contextRef.get() != null) {
            if (scrolling) {
                Picasso.with(contextRef.get()).pauseTag(this);
            } else {
                Picasso.with(contextRef.get()).resumeTag(this);
            }
        }
        this.scrolling = scrolling;
    }

    @Override
    public int getItemCount() {
        // Zero rows until refreshViewTypes has run with a show.
        return typePositions == null ? 0 : typePositions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the section code itself, so onCreateViewHolder switches on the same
        // numbers.
        return typePositions.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 100:
                return new WardrobeDetailActivity$WardrobeDetailAdapter$PosterViewHolder(
                        inflater.inflate(R.layout.wardrobe_detail_poster, parent, false), this);
            case 110: {
                WardrobeShowView view = new WardrobeShowView(context);
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(view) {
                };
            }
            case 120:
                return new WardrobeDetailActivity$WardrobeDetailAdapter$ContentViewHolder(new LinkableTextView(context), this);
            case 130:
            // Tagged items and related items share the item layout and holder; onBindViewHolder
            // binds them differently.
            case 170:
                return new WardrobeDetailActivity$WardrobeDetailAdapter$ItemViewHolder(
                        inflater.inflate(R.layout.wardrobe_detail_item, parent, false), this);
            case 140:
                return new WardrobeDetailActivity$WardrobeDetailAdapter$LikeUsersViewHolder(new LikedUserLayout(context), this);
            case 160:
                return new WardrobeDetailActivity$WardrobeDetailAdapter$CommentViewHolder(
                        inflater.inflate(R.layout.wardrobe_detail_comments, parent, false), this);
            case 150:
                return new WardrobeDetailActivity$WardrobeDetailAdapter$DividerViewHolder(new View(context));
            // Type 180 lands here.
            default:
                // room for the comment bar at the bottom
                return new WardrobeDetailActivity$WardrobeDetailAdapter$DummyView(new View(context), 56);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Image and related-item rows index their own lists with pos.index, while tagged-item rows
        // get the adapter position.
        WardrobeDetailActivity$WardrobeDetailAdapter$TypePosition pos = typePositions.get(position);
        switch (pos.type) {
            case 100:
                ((WardrobeDetailActivity$WardrobeDetailAdapter$PosterViewHolder) holder).bind();
                break;
            case 110: {
                Image image = itemShow.getImages().get(pos.index);
                ((WardrobeShowView) holder.itemView).setupWithImageKey(image, itemShow.getId());
                break;
            }
            case 130:
                ((WardrobeDetailActivity$WardrobeDetailAdapter$ItemViewHolder) holder).bind(position);
                break;
            case 140:
                ((WardrobeDetailActivity$WardrobeDetailAdapter$LikeUsersViewHolder) holder).bind();
                break;
            case 160:
                ((WardrobeDetailActivity$WardrobeDetailAdapter$CommentViewHolder) holder).bind();
                break;
            case 170:
                bindRelatedItem((WardrobeDetailActivity$WardrobeDetailAdapter$ItemViewHolder) holder, relatedItems.get(pos.index));
                break;
            // Text, divider and spacer rows get no per-position binding here.
            default:
                break;
        }
    }

    private void bindRelatedItem(WardrobeDetailActivity$WardrobeDetailAdapter$ItemViewHolder holder, Item item) {
        Context context = holder.itemView.getContext();
        holder.itemName.setText(item.getTitle());
        if (!TextUtils.isEmpty(item.getPrimaryImage())) {
            // Requests the primary image url with "!small" appended; with no primary image, the
            // view keeps whatever it showed before.
            CommonHelper.loadImage(context, item.getPrimaryImage() + "!small")
                    .tag(this)
                    .placeholder(R.drawable.ic_default_placeholder_rect)
                    .fit()
                    .centerInside()
                    .into(holder.itemImg);
        }
        Price price = item.getPrice();
        String format = context.getString(R.string.ymd);
        // Both prices use the same R.string.ymd format, and without a price both fields are
        // emptied.
        holder.price.setText(price == null ? "" : String.format(format, price.getUsSale()));
        holder.usPrice.setText(price == null ? "" : String.format(format, price.getUsRetail()));
        // Only a status of exactly "DEL" shows the sold-out mark.
        holder.soldout.setVisibility("DEL".equals(item.getStatus()) ? View.VISIBLE : View.GONE);
        holder.mall.setText(String.format(context.getString(R.string.mall), item.getSource()));
        // The container carries the item id as its tag and the holder as its click listener.
        holder.container.setTag(item.getId());
        holder.container.setOnClickListener(holder);
    }
}
