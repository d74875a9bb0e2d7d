/*
 * Shows product JSON objects as grid cells and opens ItemDetailActivity with the product id when a
 * thumbnail is tapped. getView fills the image, title, discount, price and sold-out badge from the
 * object's fields. It also stores the id on the thumbnail so the shared onClick can read it back.
 * An optional Picasso tag, set through setTag, is attached to every image request made after it is
 * set.
 */
package com.dalderio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.picasso.RoundedTransform;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalderio.android.R;
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.helper.CommonHelper;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import org.json.JSONObject;

public class CardItemGridAdapter extends ArrayAdapter<JSONObject> implements
        android.view.View.OnClickListener {

    LayoutInflater inflater;
    RoundedTransform transform;
    private Object tag;

    public CardItemGridAdapter(Context context, List<JSONObject> objects) {
        super(context, R.layout.list_item_card_grid_item, objects);
        inflater = LayoutInflater.from(context);
        // The corner radius is 1.5dp converted to pixels and truncated: a density of 2.0 gives 3,
        // and 1.5 gives 2.
        float density = context.getResources().getDisplayMetrics().density;
        int radius = (int) (1.5 * density);
        transform = new RoundedTransform(radius, false, true, false, true);
    }

    /**
     * Item ids come from the object's "id" field, and optLong yields 0 when that field is missing.
     */
    @Override
    public long getItemId(int position) {
        JSONObject object = getItem(position);
        return object.optLong("id");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        CardItemGridAdapter$ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_card_grid_item, parent, false);
            viewHolder = new CardItemGridAdapter$ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CardItemGridAdapter$ViewHolder) view.getTag();
        }

        JSONObject item = getItem(position);

        RequestCreator creator = CommonHelper.loadImage(getContext(), item.optString(
                "primary_image", "") + "!normal");

        // A Picasso tag lets a caller pause, resume or cancel this adapter's image requests as a
        // group.
        if (this.tag != null) {
            creator.tag(tag);
        }

        creator.transform(transform)
                .placeholder(R.drawable.loading_border)
                .error(R.drawable.app_icon)
                .into(viewHolder.thumb);

        // The id is boxed as a Long because onClick casts the tag back to Long.
        viewHolder.thumb.setTag(Long.valueOf(item.optLong("id")));
        viewHolder.thumb.setOnClickListener(this);

        viewHolder.title.setText(item.optString("title"));

        JSONObject priceObj = item.optJSONObject("price");
        // A discount of 100 hides the label. Any other value is divided by ten, so 85 reaches
        // discount_format as 8.5.
        int discount = priceObj.optInt("discount");
        if (discount == 100) {
            viewHolder.discount.setVisibility(View.GONE);
        } else {
            viewHolder.discount.setText(getContext().getString(
                    R.string.discount_format, discount / 10f));
            viewHolder.discount.setVisibility(View.VISIBLE);
        }

        // The price text formats the integer "us_sale" field with cny_price.
        viewHolder.price.setText(getContext().getString(R.string.cny_price,
                priceObj.optInt("us_sale")));

        String status = item.optString("status", "");
        // Only the status "DEL" shows the sold-out badge. Any other or missing status hides it,
        // which also clears a badge left on a recycled cell.
        switch (status) {
            case "DEL":
                viewHolder.soldOut.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.soldOut.setVisibility(View.GONE);
                break;
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        getContext().startActivity(
                new Intent(getContext(), ItemDetailActivity.class).putExtra("id",
                        (Long) view.getTag()));
    }

    /**
     * Only image requests started after this call carry the new tag.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }
}
