/*
 * Renders one product row from a JSON object and returns the row's view for an adapter. bindView
 * reuses a given convertView and its tagged holder, or inflates the layout and tags a new holder.
 * On every call it sets the title, thumbnail, source name, status label and prices, so recycled
 * rows keep no stale values. For the same reason, the visibility of the label and of the second
 * price is set on every branch.
 */
package com.dalderio.android.helper.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.dalderio.android.R;

import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.MetadataHelper;
import com.dalderio.android.helper.ViewHelper;

import org.json.JSONObject;

public class ItemViewHolder {

  public TextView discount;
  public TextView label;
  public ImageView thumb;
  public TextView title;
  public TextView price1;
  public TextView price2;
  public TextView source;

  public ItemViewHolder(View view) {
    ButterKnife.inject(this, view);
  }

  public static View bindView(Context context, int layoutResId, JSONObject product,
                              View convertView, ViewGroup parent, boolean attachToRoot) {
    ItemViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(layoutResId, parent, attachToRoot);
      holder = new ItemViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      // A convertView passed in must carry the ItemViewHolder tag set by an earlier call, or this
      // cast fails.
      holder = (ItemViewHolder) convertView.getTag();
    }
    holder.title.setText(product.optString("title"));
    // The "!small" suffix is appended directly to the primary_image value, and the placeholder
    // drawable shows until the load completes.
    CommonHelper.loadImage(context, product.optString("primary_image") + "!small")
        .placeholder(R.drawable.items_cursor_adapter_b)
        .into(holder.thumb);
    String sourceName = product.optString("source");
    // The product's source code is turned into a display name through MetadataHelper, and that
    // name is formatted into a string resource.
    holder.source.setText(context.getString(R.string.items_cursor_adapter_text,
        MetadataHelper.findSource(context, sourceName).name));
    String status = product.optString("status");
    // Only the exact codes DEL and NEW show the label; any other status, including a missing one,
    // hides it with GONE so that it takes no space.
    if ("DEL".equals(status)) {
      holder.label.setText(context.getString(R.string.item_view_holder_text_3));
      holder.label.setBackgroundResource(R.drawable.item_view_holder_bg_2);
      holder.label.setVisibility(View.VISIBLE);
    } else if ("NEW".equals(status)) {
      holder.label.setText(context.getString(R.string.item_view_holder_text_2));
      holder.label.setBackgroundResource(R.drawable.item_view_holder_bg);
      holder.label.setVisibility(View.VISIBLE);
    } else {
      holder.label.setVisibility(View.GONE);
    }
    JSONObject price = product.optJSONObject("price");
    // A missing price object is replaced by an empty one, so the optInt calls below return 0
    // without null checks; both prices then read 0 and the else branch runs.
    if (price == null) price = new JSONObject();
    int usSale = price.optInt("us_sale");
    int usRetail = price.optInt("us_retail");
    holder.price1.setText(context.getString(R.string.edit_cart_adapter_text, usSale));
    // The crossed-out retail price is shown only when sale is strictly below retail: us_sale 80
    // with us_retail 100 shows it, while equal prices take the else branch.
    if (usSale < usRetail) {
      ViewHelper.setOriginalPrice(holder.price2, context.getString(R.string.edit_cart_adapter_text, usRetail));
      holder.price2.setVisibility(View.VISIBLE);
      // discount is divided by 10 as a float, so a stored 85 is formatted as 8.5.
      holder.discount.setText(context.getString(R.string.item_view_holder_text, price.optInt("discount") / 10F));
    } else {
      holder.price2.setVisibility(View.GONE);
      holder.discount.setText(context.getString(R.string.item_view_holder_text_2));
    }
    return convertView;
  }

}
