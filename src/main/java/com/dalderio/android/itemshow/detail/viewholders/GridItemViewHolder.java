/*
 * Shows one recommended item as a grid cell with image, price and title, and opens the item's
 * detail screen on tap. bindItem stores the item id as the cell's tag and attaches the holder's
 * single click listener. The listener reads the id back from the tag, sends two analytics events
 * and starts the detail activity with the item show id as JSON source data. The item show id is
 * fixed per holder at construction.
 */
package com.dalderio.android.itemshow.detail.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class GridItemViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.item_img)
    public ImageView img;
    @InjectView(R.id.item_price)
    public TextView price;
    @InjectView(R.id.item_title)
    public TextView title;
    private String itemShowId;
    /**
     * One listener per holder is reused across binds; the item it acts on comes only from the view
     * tag, so bindItem must set the tag.
     */
    View.OnClickListener clickListener = this::handleRecommendClick;

    public GridItemViewHolder(ViewGroup parent, String itemShowId) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_grid_item, parent, false));
        ButterKnife.inject(this, itemView);
        itemView.setBackgroundResource(R.drawable.bg_item_show_item_grid);
        this.itemShowId = itemShowId;
    }

    public void bindItem(ItemWithStrMall item) {
        title.setText(item.title);
        price.setText(itemView.getContext().getResources().getString(R.string.item_price, item.price.usSale));
        Picasso.with(itemView.getContext())
                .load(UIUtils.formatImageUrlMedium(item.primaryImage))
                .placeholder(R.drawable.bg_item_show_head_photo_error)
                .fit()
                .tag(GridItemViewHolder.class.getName())
                .centerInside()
                .error(R.drawable.no_image)
                .into(img);
        itemView.setTag(item.id);
        itemView.setOnClickListener(clickListener);
    }

    private void handleRecommendClick(View v) {
        Object o = v.getTag();
        Context context = v.getContext();
        // A tag that is not a String, including the null tag of a never-bound view, leads to no
        // events and no navigation.
        if (o instanceof String) {
            AnalyticsProxy.newEvent().setCategory("ItemShow")
                    .setAction("RecommendItem")
                    .addLabel((String) o)
                    .track();
            DaldeRioAnalytics.sourceFor("ItemShow", "RecommendItem")
                    .put("item_id", (String) o)
                    .send();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("itemshow_id", itemShowId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The source payload is the JSON text, e.g. {"itemshow_id":"abc"} for itemShowId abc;
            // a null itemShowId makes put remove the key, giving {}.
            ItemDetailActivity.startWithSource(context, (String) o, "item_show_recommend", jsonObject.toString());
        }
    }
}
