/*
 * Fills a RecyclerView with product cards built from a JSON array, optionally preceded by one
 * full-width header whose view comes from the lightning object. While header JSON is set, it takes
 * position 0 and every item shifts down by one; getItemCount, getItemViewType, appendItems and
 * onBindViewHolder all apply that same offset. Cards and thumbnails carry the item id as their
 * view tag, and onClick uses it to open the detail screen. setHeader drops the cached header view
 * so that the next bind rebuilds it.
 */
package com.dalderio.android.template.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalderio.android.R;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.hybrid.Lightning;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.item.ItemRecyclerViewHolder;
import com.squareup.picasso.Picasso;

import hugo.weaving.DebugLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class NavigationCategoryAdapter extends RecyclerView.Adapter implements View.OnClickListener
{
    private Lightning lightning;
    /**
     * Cached header view built from header. It stays null until the header row is first bound, and
     * setHeader resets it to force a rebuild.
     */
    private View headerView;
    private JSONObject header;
    /**
     * Fallback card width, used when a holder has not been laid out yet and reports width 0.
     */
    private int defaultThumbWidth;
    private JSONArray items;

    public NavigationCategoryAdapter(Lightning lightning)
    {
        this.lightning = lightning;
        // Half the screen's short side minus twice (size1Dp + el_margin_size4). For example,
        // shortSide 1080, size1Dp 3 and a margin of 24 give 540 - 54 = 486 px.
        defaultThumbWidth = DeviceInfo.shortSide / 2 - (DeviceInfo.size1Dp + lightning.getContext().getResources().getDimensionPixelSize(R.dimen.el_margin_size4)) * 2;
        items = new JSONArray();
    }

    public void setHeader(JSONObject json)
    {
        header = json;
        // Dropping the cached view makes the next header bind inflate it again from the new JSON.
        // The full refresh also covers the header appearing or disappearing, which shifts every
        // item.
        headerView = null;
        notifyDataSetChanged();
    }

    public void release()
    {
        if (lightning != null)
        {
            lightning.release();
        }

        header = null;
    }

    public JSONArray getItems()
    {
        return items;
    }

    public void setItems(JSONArray items)
    {
        // Keeps the caller's array itself, so later appendItems calls write into that same array.
        this.items = items;
        notifyDataSetChanged();
    }


    @DebugLog
    public void appendItems(JSONArray newItems)
    {
        if (newItems == null)
        {
            return;
        }

        int oldCount = items.length();
        int newCount = newItems.length();
        for (int i = 0; i < newCount; i++) {
            items.put(newItems.optJSONObject(i));
        }

        // the header occupies adapter position 0
        if (header != null)
        {
            oldCount++;
        }


        // New items follow the existing ones, so the range starts at the old adapter count. For
        // example, 10 items plus a header and 5 new ones notifies positions 11 to 15.
        notifyItemRangeInserted(oldCount, newCount);
    }

    public int getItemCount()
    {
        int count = items.length();
        if (header != null)
        {
            count++;
        }

        return count;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType)
        {
            // Type 0 comes from getItemViewType for the header; every other type gets an item
            // card.
            case 0:
                View headerView = inflater.inflate(R.layout.layout_view_base_header_1, parent, false);
                // In a staggered grid the header must span all columns, so its layout params are
                // flagged full span. Other layout managers leave the header unchanged.
                if (headerView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)
                {
                    ((StaggeredGridLayoutManager.LayoutParams) headerView.getLayoutParams()).setFullSpan(true);
                }
                holder = new NavigationCategoryAdapter$HeaderViewHolder(headerView);
                break;
            default:
                holder =  new ItemRecyclerViewHolder(inflater.inflate(R.layout.layout_card_item_mall_item, parent, false));
        }
        return holder;
    }

    @DebugLog
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof ItemRecyclerViewHolder)
        {
            // Converts an adapter position to an array index: with a header, position 1 reads item
            // 0.
            int offset = header == null ? position : (position - 1);
            ItemRecyclerViewHolder itemHolder = (ItemRecyclerViewHolder) holder;
            JSONObject json = items.optJSONObject(offset);
            Context context = holder.itemView.getContext();
            int holderWidth = holder.itemView.getWidth();
            // Before its first layout the item view is 0 wide, so the precomputed default width is
            // used instead.
            if (holderWidth <= 0)
            {
                holderWidth = defaultThumbWidth;
            }
            // Height defaults to width times 1.618 when no usable image size is given.
            int holderHeight = (int) (holderWidth * 1.618f);

            String title = json.optString("title");
            String status = json.optString("status");
            String primaryImage = json.optString("primary_image");
            String itemId = json.optString("id");
            String mall = json.optString("mall");
            String country = json.optString("country");

            JSONObject junoImageSize = json.optJSONObject("primary_image_size");
            if (junoImageSize != null) {
                int width = junoImageSize.optInt("width");
                int height = junoImageSize.optInt("height");
                if (height > 0 && width > 0)
                {
                    // Keeps the image's aspect ratio. For example, an image 600 wide and 800 high
                    // on a 486 px card gives 486 / 0.75 = 648 px.
                    holderHeight = (int) (1.0f * holderWidth / (1.0f * width / height));
                }
                else
                {
                    holderHeight = (int) (holderWidth * 1.618f);
                }
            }

            // Discount stays 100 when the price object or its discount key is missing, and 100
            // hides the price label below.
            int discount = 100;
            int priceNowVal = 0, priceVal = 0;
            JSONObject priceJson = json.optJSONObject("price");
            if (priceJson != null)
            {
                discount = priceJson.optInt("discount", 100);
                priceNowVal = priceJson.optInt("us_sale");
                priceVal = priceJson.optInt("us_retail");
            }

            ViewGroup.LayoutParams layoutParams = itemHolder.thumbView.getLayoutParams();
            layoutParams.width = holderWidth;
            layoutParams.height = holderHeight;
            itemHolder.thumbView.setLayoutParams(layoutParams);

            if (TextUtils.isEmpty(primaryImage))
            {
                itemHolder.thumbView.setImageResource(R.drawable.empty_photo);
            }
            else
            {
                // Requests are tagged with this adapter's class name so Picasso can pause or
                // cancel them as a group. They are resized to the card's computed size.
                Picasso.with(context).load(UIUtils.formatImageUrlMedium(primaryImage)).tag(getClass().getName()).resize(holderWidth, holderHeight).centerInside().placeholder(R.drawable.empty_photo).into(itemHolder.thumbView);
            }

            // Both the thumbnail and the whole card carry the item id, so a tap on either reaches
            // onClick with that id.
            itemHolder.thumbView.setTag(itemId);
            itemHolder.thumbView.setOnClickListener(this);
            itemHolder.itemView.setTag(itemId);
            itemHolder.itemView.setOnClickListener(this);
            itemHolder.titleView.setText(title);

            if (discount == 100)
            {
                itemHolder.priceLabelView.setVisibility(View.GONE);
            }
            else
            {
                // The discount is shown divided by ten (70 becomes 7.0), and the saving is retail
                // minus sale, for example 120 - 90 = 30.
                itemHolder.priceLabelView.setDiscountText(context.getString(R.string.vt_discount_pct, discount / 10f));
                itemHolder.priceLabelView.setSavingText(context.getString(R.string.vt_save_amount, priceVal - priceNowVal));
                itemHolder.priceLabelView.setVisibility(View.VISIBLE);
            }

            itemHolder.priceView.setText(context.getString(R.string.vt_us_amount, priceNowVal));

            itemHolder.supplier.setText(context.getString(R.string.vt_mall_with_country, country, mall));

            // An empty status becomes MOD. Only DEL shows the sold-out view; any other status
            // hides it, which also clears it on recycled holders.
            if (TextUtils.isEmpty(status))
            {
                status = "MOD";
            }

            switch (status)
            {
                case "DEL":
                    itemHolder.soldOutView.setVisibility(View.VISIBLE);
                    break;
                default:
                    itemHolder.soldOutView.setVisibility(View.GONE);
                    break;
            }
        }
        else if (holder instanceof NavigationCategoryAdapter$HeaderViewHolder)
        {
            // The header view is built once and then reused. A later header bind while the view is
            // cached sets nothing new, and without a lightning object the header stays empty.
            if (headerView == null)
            {
                if (lightning != null) {
                    headerView = lightning.inflateView(header);
                    ((NavigationCategoryAdapter$HeaderViewHolder) holder).setLightningView(headerView);
                }
            }
        }
    }

    public int getItemViewType(int position)
    {
        // Position 0 is the header only while header JSON is set; every other position is an item
        // card of type 1.
        return (header == null || position != 0) ? 1 : 0;
    }

    public void onClick(View view)
    {
        Object tag = view.getTag();
        // Only String tags, which are the item ids set in onBindViewHolder, open the detail
        // screen; any other tag is ignored.
        if (tag instanceof String)
        {
            ItemDetailActivity.start(view.getContext(), (String) tag);
        }
    }
}
