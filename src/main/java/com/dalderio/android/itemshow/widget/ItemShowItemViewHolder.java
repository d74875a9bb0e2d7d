/*
 * Inflates and binds one item row, showing the title, the sale price, a struck-through retail
 * price only when it is higher, and a small image. Tapping the row sends an analytics action and
 * opens item detail, passing the show id in a JSON extra.
 */
package com.dalderio.android.itemshow.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemShowItemViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.item_container)
    public View itemContainer;

    @InjectView(R.id.item_image)
    public ImageView itemImage;

    @InjectView(R.id.sale_price)
    public TextView salePrice;

    @InjectView(R.id.item_name)
    public TextView itemName;

    @InjectView(R.id.org_price)
    public TextView orgPrice;

    public ItemShowItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_show_item,
                parent, false));
        ButterKnife.inject(this, itemView);

        // The strike-through is set once here, since every bind reuses the same view.
        orgPrice.setPaintFlags(orgPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void bind(ItemWithStrMall item, String tag, String source, final String itemShowId) {
        // An empty tag falls back to the class name, so every Picasso request still carries a
        // group tag.
        if (TextUtils.isEmpty(tag))
            tag = ItemShowItemViewHolder.class.getName();

        Context context = itemView.getContext();
        itemName.setText(item.title);
        salePrice.setText(context.getString(R.string.us_price, item.price.usSale));

        // The retail price is shown only when it is above the sale price, e.g. 30 against 20; an
        // equal or lower retail price hides it.
        if (item.price.usRetail > item.price.usSale) {
            orgPrice.setText(context.getString(R.string.us_price, item.price.usRetail));
            orgPrice.setVisibility(View.VISIBLE);
        } else {
            orgPrice.setVisibility(View.GONE);
        }

        Picasso.with(context).load(UIUtils.formatImageUrlSmall(item.primaryImage)).
                tag(tag).fit().centerInside().into(itemImage);
        // The item id stored here is the value onItemClick reads back.
        itemContainer.setTag(item.id);
        itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(itemShowId, source, v);
            }
        });
    }

    final void onItemClick(String itemShowId, String source, View view) {
        Object tag = itemContainer.getTag();
        // Proceeds only when the tag is a String, which is what bind stores.
        if (tag instanceof String) {
            DaldeRioAnalytics.actionNamed("item click").put("item_id", (String) tag).send();
            JSONObject extra = new JSONObject();
            try {
                extra.put("itemshow_id", itemShowId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ItemDetailActivity.startWithSource(view.getContext(), (String) tag, source,
                    extra.toString());
        }
    }
}
