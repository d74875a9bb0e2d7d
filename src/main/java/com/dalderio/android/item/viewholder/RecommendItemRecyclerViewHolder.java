/*
 * Shows one recommended product as a card with its image, sale price and brand name, and opens the
 * item's detail screen when the card is tapped. bind stores the item id and the caller's source
 * string on the container as a two-element array. onClick reads that array back to log the click
 * and start the detail activity.
 */
package com.dalderio.android.item.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendItemRecyclerViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.item_img) ImageView itemImg;
    @InjectView(R.id.price) TextView price;
    @InjectView(R.id.container) View container;
    @InjectView(R.id.title) TextView title;

    public RecommendItemRecyclerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        itemView.setBackgroundResource(R.drawable.common_card_background);
    }

    public void bind(int position, List<ItemWithStrMall> items, String source) {
        ItemWithStrMall item = items.get(position);
        Context context = itemView.getContext();
        Resources res = context.getResources();

        // Loads the medium-size image through the application context, with placeholder and error
        // drawables. An empty image path shows the error drawable directly.
        if (!TextUtils.isEmpty(item.primaryImage)) {
            Picasso.with(context.getApplicationContext())
                    .load(UIUtils.formatImageUrlMedium(item.primaryImage))
                    .tag(ItemDetailActivity.class.getSimpleName())
                    .placeholder(R.drawable.product_placeholder)
                    .fit()
                    .centerInside()
                    .error(R.drawable.product_placeholder_error)
                    .into(itemImg);
        } else {
            itemImg.setImageResource(R.drawable.product_placeholder_error);
        }

        // When price or brand is null, the matching text is left as it was.
        if (item.price != null) {
            price.setText(res.getString(R.string.placeholder_dollar_amount, item.price.usSale));
        }

        if (item.brand != null) {
            title.setText(item.brand.en);
        }

        String[] tagArray = new String[2];
        tagArray[0] = item.id;
        tagArray[1] = source;
        container.setTag(tagArray);
    }

    @OnClick(R.id.container) public void onClick(View v) {
        // The instanceof check skips clicks that come before bind has set the tag. Index 0 holds
        // the item id and index 1 holds the source.
        if (v.getTag() instanceof String[]) {
            String[] array = (String[]) v.getTag();
            String item_id = array[0];
            String source = array[1];

            DaldeRioAnalytics.actionNamed("recommend_item_click")
                    .put("id", item_id)
                    .send();

            Context context = v.getContext();
            JSONObject jsonObject = new JSONObject();
            try {
                // The source string is sent under the key item_id, and the JSON text goes to the
                // detail screen with the fixed label item_recommend.
                jsonObject.put("item_id", source);
            } catch (JSONException e) { e.printStackTrace(); }
            ItemDetailActivity.startWithSource(context, item_id,
                    "item_recommend", jsonObject.toString());
        }
    }
}
