/*
 * Drives the item detail RecyclerView from a list of row types that is rebuilt from the item, its
 * mall wrappers, comment info, brand and item shows; recommended items follow those rows. Setters
 * that can change which rows exist call rebuildRows, and those that only change content call
 * notifyDataSetChanged. getItemViewType reads rows by position and maps every later position to a
 * recommendation, which getSpanSize gives one of three grid columns while other rows span all
 * three. The bound gallery holder is kept so its sale countdown can be read back and saved before
 * the screen goes away.
 */
package com.dalderio.android.item;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalderio.android.R;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.PriceRange;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.item.viewholder.BrandViewHolder;
import com.dalderio.android.item.viewholder.GalleryViewHolder;
import com.dalderio.android.item.viewholder.ItemCommentViewHolder;
import com.dalderio.android.item.viewholder.ItemDescViewHolder;
import com.dalderio.android.item.viewholder.ItemshowViewHolder;
import com.dalderio.android.item.viewholder.MallViewHolder;
import com.dalderio.android.item.viewholder.MiscViewHolder;
import com.dalderio.android.item.viewholder.NoticeViewHolder;
import com.dalderio.android.item.viewholder.RecommendItemRecyclerViewHolder;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.mall.Mall;
import com.dalderio.android.mall.MallWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Rows of the item detail, in a grid of 3 columns: gallery, price and tags, notice, one row per
 * mall that sells the item, comments, description, brand, brand item shows, and the recommended
 * items, which take one column each.
 */
public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type codes, stored as values in rows; no code here is stored for recommendations, which
     * are recognised only by their position after rows.
     */
    private static final int TYPE_GALLERY = 0;
    private static final int TYPE_MISC = 1;
    private static final int TYPE_NOTICE = 2;
    private static final int TYPE_MALL = 3;
    private static final int TYPE_COMMENT = 4;
    private static final int TYPE_DESC = 5;
    private static final int TYPE_BRAND = 6;
    private static final int TYPE_ITEMSHOW = 7;
    private static final int TYPE_RECOMMEND = 8;

    private final ItemDetailPresenter presenter;
    private Item item;
    /**
     * Holds one entry per mall row; setData swaps a null list for an empty one, so this is never
     * null.
     */
    private List<MallWrapper> wrappers = new ArrayList<>();
    private final List<ItemShow> itemShows = new ArrayList<>();
    /**
     * Total count of the brand's item shows, handed to the item show row along with the loaded
     * shows.
     */
    private int itemShowTotal;
    private final List<ItemWithStrMall> recommendItems = new ArrayList<>();
    private boolean brandSubscribed;
    private String translation;
    private String translatedBy;
    /**
     * Holder of the gallery from its last bind, read by getGalleryLeftTime and set to null by
     * saveSnapshots.
     */
    private GalleryViewHolder galleryHolder;
    /**
     * Last countdown read from the gallery holder, returned as it stands once no holder is kept.
     */
    private long galleryLeftTime;
    /**
     * Row types in order; recommended items follow these rows.
     */
    private final List<Integer> rows = new ArrayList<>();

    public DetailAdapter(ItemDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A null item leaves rows empty and getItemCount at 0, so nothing shows, not even
     * recommendations.
     */
    public void setData(Item item, List<MallWrapper> wrappers) {
        this.item = item;
        this.wrappers = wrappers == null ? new ArrayList<MallWrapper>() : wrappers;
        rebuildRows();
    }

    public void setItem(Item item) {
        this.item = item;
        rebuildRows();
    }

    /**
     * Puts the mall into every wrapper of the same mall, so its row shows the loaded mall.
     */
    public void setMall(Mall mall) {
        // Null is ignored and causes no redraw.
        if (mall == null) return;
        for (MallWrapper wrapper : wrappers) {
            // Matches by codeName; TextUtils.equals counts two null codes as equal, and wrappers
            // without a mall are skipped.
            if (wrapper != null && wrapper.mall != null && android.text.TextUtils.equals(mall.codeName, wrapper.mall.codeName)) {
                wrapper.mall = mall;
            }
        }
        // A full redraw, since any number of mall rows may have changed.
        notifyDataSetChanged();
    }

    /**
     * With prepend false the loaded shows are replaced; with prepend true the old shows stay and
     * the new ones are added after them.
     */
    public void setItemShows(List<ItemShow> shows, int total, boolean prepend) {
        if (!prepend) {
            itemShows.clear();
        }
        if (shows != null) {
            itemShows.addAll(shows);
        }
        itemShowTotal = total;
        // A rebuild is needed because the item show row exists only while the list is non-empty
        // and the item has a brand.
        rebuildRows();
    }

    /**
     * Recommendations only grow and sit after rows, so a plain redraw is enough; getItemCount adds
     * their size.
     */
    public void appendRecommendItems(List<ItemWithStrMall> items) {
        if (items != null) {
            recommendItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Whether the brand of the item is subscribed.
     */
    public void setBrandSubscribed(boolean subscribed) {
        brandSubscribed = subscribed;
        notifyDataSetChanged();
    }

    /**
     * Changes the brand state without redrawing; the brand row shows it on its next bind.
     */
    public void setBrandSubscribedSilently(boolean subscribed) {
        // Without a notify, rows already on screen keep the old state until they are bound again.
        brandSubscribed = subscribed;
    }

    public void updateDescription(String content, String by) {
        translation = content;
        translatedBy = by;
        notifyDataSetChanged();
    }

    /**
     * Seconds left of the time-limited sale shown in the gallery, 0 without one.
     */
    public long getGalleryLeftTime() {
        // While a holder is kept, the live countdown is read from it and stored.
        if (galleryHolder != null) {
            galleryLeftTime = galleryHolder.getLeftTime();
        }
        return galleryLeftTime;
    }

    /**
     * Keeps what the gallery shows when the screen goes away: the seconds left of the sale.
     */
    public void saveSnapshots() {
        // Reading the countdown must come before the holder is dropped, or the stored value would
        // not include the latest read.
        getGalleryLeftTime();
        galleryHolder = null;
    }

    /**
     * Span sizes for a 3-column grid: recommendations take one column, so three sit side by side;
     * every other row takes the full width.
     */
    public int getSpanSize(int position) {
        return getItemViewType(position) == TYPE_RECOMMEND ? 1 : 3;
    }

    /**
     * Example: an item with 2 wrappers, comment info, a brand and one show gives gallery, misc,
     * notice, mall, mall, comment, desc, brand, itemshow, so 9 rows, and position 9 is the first
     * recommendation.
     */
    private void rebuildRows() {
        rows.clear();
        if (item != null) {
            rows.add(TYPE_GALLERY);
            rows.add(TYPE_MISC);
            rows.add(TYPE_NOTICE);
            for (int i = 0; i < wrappers.size(); i++) {
                rows.add(TYPE_MALL);
            }
            if (item.commentInfo != null) {
                rows.add(TYPE_COMMENT);
            }
            rows.add(TYPE_DESC);
            if (item.brand != null) {
                rows.add(TYPE_BRAND);
                // The item show row comes only under a brand row.
                if (!itemShows.isEmpty()) {
                    rows.add(TYPE_ITEMSHOW);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return item == null ? 0 : rows.size() + recommendItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < rows.size() ? rows.get(position) : TYPE_RECOMMEND;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_GALLERY:
                return new GalleryViewHolder(inflater.inflate(R.layout.item_detail_gallery, parent, false),
                        DeviceInfo.shortSide, DeviceInfo.shortSide);
            case TYPE_MISC:
                return new MiscViewHolder(inflater.inflate(R.layout.item_detail_misc, parent, false));
            case TYPE_NOTICE:
                return new NoticeViewHolder(inflater.inflate(R.layout.item_detail_notice, parent, false));
            case TYPE_MALL:
                return new MallViewHolder(inflater.inflate(R.layout.item_detail_mall, parent, false));
            case TYPE_COMMENT:
                return new ItemCommentViewHolder(inflater.inflate(R.layout.item_detail_comment, parent, false));
            case TYPE_DESC:
                return new ItemDescViewHolder(inflater.inflate(R.layout.item_detail_desc, parent, false));
            case TYPE_BRAND:
                return new BrandViewHolder(inflater.inflate(R.layout.item_detail_brand, parent, false));
            case TYPE_ITEMSHOW:
                // The item show holder receives the item id when it is created, not when it is
                // bound.
                return new ItemshowViewHolder(inflater.inflate(R.layout.item_detail_itemshow, parent, false), item.id);
            default:
                return new RecommendItemRecyclerViewHolder(inflater.inflate(R.layout.item_detail_recommend, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_GALLERY:
                bindGallery((GalleryViewHolder) holder);
                break;
            case TYPE_MISC:
                // The price range is worked out anew from the item's specs on each bind, through
                // the presenter.
                PriceRange range = new PriceRange();
                presenter.fillPriceRange(range, item.specs);
                ((MiscViewHolder) holder).bind(item, range);
                break;
            case TYPE_NOTICE:
                ((NoticeViewHolder) holder).bind(item);
                break;
            // The mall index counts from the first mall row: with mall rows starting at position
            // 3, position 4 binds wrapper index 1.
            case TYPE_MALL:
                // The range covers every wrapper with a positive price; the int cast cuts off
                // cents, so prices 19.99 and 25.5 are included as 19 and 25.
                PriceRange mallRange = new PriceRange();
                for (MallWrapper wrapper : wrappers) {
                    if (wrapper != null && wrapper.price > 0) {
                        mallRange.include((int) wrapper.price);
                    }
                }
                ((MallViewHolder) holder).bind(item, wrappers, position - rows.indexOf(TYPE_MALL), mallRange);
                break;
            case TYPE_COMMENT:
                ((ItemCommentViewHolder) holder).bindComments(item.commentInfo, item.id);
                break;
            case TYPE_DESC:
                ItemDescViewHolder desc = (ItemDescViewHolder) holder;
                desc.bind(item, presenter);
                // Once updateDescription has run, the translation and its source are put on top of
                // the plain description.
                if (translation != null) {
                    desc.setTranslations(translation, translatedBy);
                }
                break;
            case TYPE_BRAND:
                ((BrandViewHolder) holder).bind(item, brandSubscribed, presenter);
                break;
            case TYPE_ITEMSHOW:
                ((ItemshowViewHolder) holder).bind(itemShows, itemShowTotal, item.brand);
                break;
            default:
                ((RecommendItemRecyclerViewHolder) holder).bind(position - rows.size(), recommendItems, "item_recommend");
                break;
        }
    }

    /**
     * Stores the holder for the countdown, lets the presenter fill the colour lists, and passes
     * the colour images to the holder only when no plain url list comes back.
     */
    private void bindGallery(GalleryViewHolder holder) {
        galleryHolder = holder;
        List<String> colorUrls = new ArrayList<>();
        List<String> colorNames = new ArrayList<>();
        List<List<String>> colorImages = new ArrayList<>();
        List<String> urls = presenter.getImageUrls(item, colorUrls, colorNames, colorImages,
                new HashMap<String, Integer>(), new HashMap<String, Integer>());
        // Seconds left from the time limit in milliseconds: 90,500 ms left gives 90; a limit
        // already passed gives a negative number, and an item that is not time-limited gives 0.
        long countDown = item.isTimeLimited() ? (item.timeLimit - System.currentTimeMillis()) / 1000 : 0;
        // The flag is true unless the status is DEL; a null status counts as not deleted.
        holder.bind(countDown, item.status == null || item.status != com.dalderio.android.item.data.Status.DEL,
                urls, urls == null ? colorImages : null, colorUrls);
    }
}
