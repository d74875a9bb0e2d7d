/*
 * Adapter for a staggered grid of search results, optionally preceded by a blank full-span header
 * row whose height is headerHeight. getItemViewType and getItemCount use headerHeight to decide
 * whether position 0 is that spacer. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder dispatches by holder class to bindItem or bindBrandInfo. The brand row's
 * subscribe label calls the subscription API through listeners. The callbacks update subscribed
 * and redraw position 0 only while attached is true.
 */
package com.dalderio.android.search.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.data.MomosoApiCallback;
import com.dalderio.android.data.MomosoApiService;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.ViewDuplicatedClickHelper;
import com.dalderio.android.search.data.BrandInfo;
import com.dalderio.android.search.data.ItemForSearch;
import com.dalderio.android.subscribe.data.SubscribeAPI;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

@Deprecated
public class SearchItemRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * View type ids switched on in onCreateViewHolder; the three values must stay distinct.
     */
    private static final int VIEW_TYPE_EMPTY = 0;
    private static final int VIEW_TYPE_BRAND = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private LayoutInflater inflater;
    
    /**
     * Gates every API callback below: while false, results are dropped without changing state or
     * showing a toast.
     */
    boolean attached;
    /**
     * Chooses the brand row's label and listener; only the subscribe and unsubscribe success
     * callbacks change it.
     */
    boolean subscribed;
    private SubscribeAPI subscribeApi;
    private BrandInfo brandInfo;

    /**
     * Creates the subscribe repository on first use, tagged with this class's simple name, and
     * caches it so later calls reuse the same instance.
     */
    private SubscribeAPI getSubscribeApi() {
        if (subscribeApi == null) {
            subscribeApi = MomosoApiService.createRepository(
                    SubscribeAPI.class, SearchItemRecyclerAdapter.class.getSimpleName()).getWrapped();
        }
        return subscribeApi;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the spacer only when headerHeight is positive; with headerHeight 0 every
        // position, including 0, is an item.
        if (headerHeight > 0 && position == 0) return VIEW_TYPE_EMPTY;
        else return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type not handled below.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_EMPTY: {
                View v = inflater.inflate(R.layout.layout_search_item_recycler_adapter_2, parent, false);
                // Full span and the fixed height apply only when the parent hands out
                // staggered-grid params; under any other layout manager the spacer keeps its
                // inflated height.
                if (v.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams();
                    // Full span stretches the spacer across all columns so it sits alone above the
                    // grid.
                    p.setFullSpan(true);
                    p.height = headerHeight;
                    v.setLayoutParams(p);
                }
                holder = new SearchItemRecyclerAdapter$EmptyViewHolder(v);
                break;
            }
            case VIEW_TYPE_BRAND:
                View brandView = inflater.inflate(R.layout.layout_search_item_recycler_adapter_brand_view, parent, false);
                holder = new SearchItemRecyclerAdapter$BrandInfoViewHolder(brandView);
                break;
            case VIEW_TYPE_ITEM:
                holder = new SearchItemRecyclerAdapter$SearchItemViewHolder(
                        inflater.inflate(R.layout.layout_search_item_recycler_adapter, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, so empty holders match neither branch and get no binding.
        if (holder instanceof SearchItemRecyclerAdapter$SearchItemViewHolder) {
            bindItem((SearchItemRecyclerAdapter$SearchItemViewHolder) holder, position);
        } else if (holder instanceof SearchItemRecyclerAdapter$BrandInfoViewHolder) {
            bindBrandInfo((SearchItemRecyclerAdapter$BrandInfoViewHolder) holder, position);
        }
    }

    private void bindBrandInfo(SearchItemRecyclerAdapter$BrandInfoViewHolder holder, int position) {
        Picasso.with(DaldeRio.instance)
                .load(brandInfo.logo)
                .into(holder.imageView);
        holder.titleView.setText(brandInfo.title);
        holder.descView.setText(brandInfo.desc);

        // The listener is swapped together with the label, so a click always calls the action
        // opposite to the current state.
        if (subscribed) {
            holder.subscribeView.setText(R.string.label_subscribed_feed);
            holder.subscribeView.setOnClickListener(unsubscribeClickListener);
        } else {
            holder.subscribeView.setText(R.string.label_subscribe_feed);
            holder.subscribeView.setOnClickListener(subscribeClickListener);
        }

        // A null tag list is treated like an empty one, and both hide the container.
        if (CollectionUtils.isNullOrEmpty(brandInfo.tags)) {
            holder.tagContainerView.setVisibility(View.GONE);
        } else {
            holder.tagContainerView.setVisibility(View.VISIBLE);
            // Tag views are created only in an empty container, so a holder that already has
            // children keeps its existing tag views instead of getting duplicates on rebind.
            if (holder.tagContainerView.getChildCount() <= 0) {
                for (String tag : brandInfo.tags) {
                    // Each tag gets 8dp horizontal and 4dp vertical padding and a fixed text
                    // colour.
                    TextView tv = new TextView(context);
                    tv.setPadding(
                            DeviceInfo.size8Dp, DeviceInfo.size4Dp,
                            DeviceInfo.size8Dp, DeviceInfo.size4Dp);
                    tv.setTextColor(0xFF999999);
                    tv.setText(tag);
                    holder.tagContainerView.addView(tv);
                }
            }
        }
    }

    private void bindItem(SearchItemRecyclerAdapter$SearchItemViewHolder holder, int position) {
        ItemForSearch item;
        // the first row is the empty header when it has a height
        if (headerHeight > 0) {
            // Shift by one to skip the spacer: with a header, adapter position 3 reads items index
            // 2.
            item = items.get(position - 1);
        } else {
            item = items.get(position);
        }

        // Uses the card's current width; before its first layout that is 0, so fallbackWidth is
        // used instead.
        int itemWidth = holder.itemView.getWidth();
        if (itemWidth <= 0) itemWidth = fallbackWidth;
        int itemHeight;
        boolean isSizeRight = true;
        // A non-positive image dimension marks the size unusable, which also keeps the division
        // below from using a zero height.
        if (item.primaryImageSize.height <= 0 || item.primaryImageSize.width <= 0) {
            isSizeRight = false;
        }

        if (isSizeRight) {
            // Keeps the image's aspect ratio: a 600x800 image gives ratio 0.75, so width 300
            // yields height 400, truncated to int.
            itemHeight =
                    (int) (itemWidth / ((item.primaryImageSize.width * 1.0f / item.primaryImageSize.height)));
        } else {
            // Without a usable size the thumbnail is 1.618 times as tall as it is wide, e.g. width
            // 300 gives 485.
            itemHeight = (int) (itemWidth * 1.618f);
        }
        // The thumb is sized before loading so the cell takes its final height at once; the same
        // numbers are passed to resize.
        ViewGroup.LayoutParams params = holder.thumbView.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        holder.thumbView.setLayoutParams(params);
        // Loads the medium-size form of the image URL into the computed box with centerInside,
        // showing a placeholder until it arrives.
        Picasso.with(DaldeRio.instance)
                .load(UIUtils.formatImageUrlMedium(item.primaryImageUrl))
                .resize(itemWidth, itemHeight)
                .centerInside()
                .placeholder(R.drawable.cart_adapter_a)
                .into(holder.thumbView);

        holder.itemView.setBackgroundResource(R.drawable.search_item_recycler_adapter_bg);
        // The item id is the untagged tag and the adapter position sits under event_position, so a
        // click listener can read both back from the view.
        holder.itemView.setTag(item.id);
        holder.itemView.setTag(R.id.event_position, position);
        holder.itemView.setOnClickListener(itemClickListener);
        holder.titleView.setText(item.title);

        // discount 100 means no discount and anything below shows the badge; the badge string is
        // given discount/10, so 75 yields 7.5.
        boolean hasDiscount = item.price.discount < 100;
        holder.setDiscountVisible(hasDiscount);
        holder.discountView.setText(context.getString(R.string.discount, item.price.discount / 10.0f));
        // With a discount the struck-through view shows the retail price; otherwise the hidden
        // view holds the sale price.
        holder.originalPriceView.setText(context.getString(R.string.discount_desc,
                hasDiscount ? item.price.usRetail : item.price.usSale));
        holder.priceView.setText(
                context.getString(R.string.price, item.price.usSale));

        holder.supplier.setText(context.getString(R.string.supply_by, item.country, item.source));

        // Badge for deep discounts on available items: cheapest below 20, worthwhile otherwise
        if (item.status != ItemForSearch.Status.DEL && item.price.discount <= 40) {
            // Discount 15 gets the cheapest flag, 30 the worthwhile flag, and 50 hides the flag; a
            // DEL item never gets a flag.
            if (item.price.discount < 20) {
                holder.showCheapestFlag(context);
            } else {
                holder.showWorthwhileFlag(context);
            }
        } else {
            holder.flagView.setVisibility(View.GONE);
        }

        // Only DEL shows the sold-out overlay; any other status hides it, which also clears it on
        // a holder reused from a deleted item.
        switch (item.status) {
            case DEL:
                holder.soldOutView.setVisibility(View.VISIBLE);
                break;
            default:
                holder.soldOutView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns early when the helper reports a repeated click on this view; otherwise it subscribes
     * to the brand by its title under type BRAND.
     */
    final void onSubscribeClick(View view) {
        if (ViewDuplicatedClickHelper.isDuplicatedClick(view)) return;
        getSubscribeApi().subscribe("BRAND",
                brandInfo.title,
                new MomosoApiCallback<BaseResponse>(view.getContext()) {
                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse, Response response) {
                        if (attached) {
                            subscribed = true;
                            // Asks the list to rebind position 0 so the label and listener follow
                            // the new state.
                            notifyItemChanged(0);
                        }
                    }

                    @Override
                    public void onFailed(@NonNull BaseResponse baseResponse, Response response) {
                        if (attached) {
                            ToastUtils.showShort(baseResponse.getErrorOrMessage());
                        }
                    }

                    @Override
                    public void onNetworkFailure(RetrofitError error) {
                        if (attached) {
                            ToastUtils.showShortRes(R.string.toast_network_error);
                        }
                    }
                });
    }

    /**
     * Mirrors onSubscribeClick with the same duplicate-click guard and callbacks, but calls
     * unsubscribe and clears subscribed on success.
     */
    final void onUnsubscribeClick(View view) {
        if (ViewDuplicatedClickHelper.isDuplicatedClick(view)) return;
        getSubscribeApi().unsubscribe("BRAND",
                brandInfo.title,
                new MomosoApiCallback<BaseResponse>(view.getContext()) {
                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse, Response response) {
                        if (attached) {
                            subscribed = false;
                            notifyItemChanged(0);
                        }
                    }

                    @Override
                    public void onFailed(@NonNull BaseResponse baseResponse, Response response) {
                        if (attached) {
                            ToastUtils.showShort(baseResponse.getErrorOrMessage());
                        }
                    }

                    @Override
                    public void onNetworkFailure(RetrofitError error) {
                        if (attached) {
                            ToastUtils.showShortRes(R.string.toast_network_error);
                        }
                    }
                });
    }

    /**
     * Width used for sizing when a card has not been laid out yet.
     */
    private int fallbackWidth;
    /**
     * Spacer height in pixels; any value above 0 turns the header on and shifts every item index
     * by one.
     */
    private int headerHeight;
    private Context context;
    /**
     * May be null; getDataCount and getItemCount treat null as no data.
     */
    private List<ItemForSearch> items;

    /**
     * Set on every item card in bindItem.
     */
    private View.OnClickListener itemClickListener;
    private View.OnClickListener subscribeClickListener;
    private View.OnClickListener unsubscribeClickListener;

    /**
     * Counts data rows only and leaves out the spacer.
     */
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemCount() {
        // With the header on, null items gives 1 (spacer only) and 4 items give 5; with it off, 4
        // items give 4.
        return headerHeight > 0 ? (items == null ? 1 : items.size() + 1) : getDataCount();
    }
}
