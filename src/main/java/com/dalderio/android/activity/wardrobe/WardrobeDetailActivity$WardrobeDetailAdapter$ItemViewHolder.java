/*
 * Renders one product from the post's item list as a row, and opens that product's detail screen
 * when the row is tapped. bind maps the adapter position to a type and an index through the
 * adapter's typePositions. It then fills the name, images, prices, sold-out mark and shop text
 * from the matching Item. It also stores the item id as the container's tag, and onClick reads
 * that tag back to start the detail screen and record an analytics event.
 */
package com.dalderio.android.activity.wardrobe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.bean.item.Brand;
import com.dalderio.android.bean.item.Item;
import com.dalderio.android.bean.item.Price;
import com.dalderio.android.helper.AnalyticsProxy;
import com.dalderio.android.helper.CommonHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

class WardrobeDetailActivity$WardrobeDetailAdapter$ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	View container;
	ImageView itemImg;
	TextView itemName;
	TextView price;
	TextView usPrice;
	TextView mall;
	ImageView mallIcon, soldout;
	private WardrobeDetailActivity$WardrobeDetailAdapter adapter;
	public WardrobeDetailActivity$WardrobeDetailAdapter$ItemViewHolder(View itemView, WardrobeDetailActivity$WardrobeDetailAdapter adapter) {
		super(itemView);
		this.adapter = adapter;
		ButterKnife.inject(this, itemView);
		// Draws the retail price struck through. ANTI_ALIAS_FLAG is set again because setFlags
		// replaces every existing paint flag.
		usPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
	}
	public void bind(int position) {
		// Without a position map nothing is bound, and the row keeps whatever it showed before.
		if (adapter.typePositions != null) {
			WardrobeDetailActivity$WardrobeDetailAdapter$TypePosition pos = adapter.typePositions.get(position);
			// 130: item row
			if (pos != null && 130 == pos.type) {
				List<Item> items = adapter.itemShow.getItems();
				if (items != null && !items.isEmpty()) {
					Context context = adapter.contextRef.get();
					// pos.index selects the item within the post's list and is separate from the
					// adapter position. For example, adapter position 5 maps to index 0 when it is
					// the first item row.
					Item item = items.get(pos.index);
					String name = item.getTitle();
					itemName.setText(name);
					String img = item.getPrimaryImage();
					if (!TextUtils.isEmpty(img)) {
						// The url gets the !small suffix, and the load is tagged with this holder.
						// An empty or null url leaves the image view as it was.
						CommonHelper.loadImage(context, img + "!small")
							.tag(this)
							.placeholder(R.drawable.ic_default_placeholder_rect)
							.fit()
							.centerInside()
							.into(itemImg);
					}
					Price priceObj = item.getPrice();
					if (priceObj != null) {
						// Both prices are ints filled into the ymd format. The retail price goes
						// to the struck-through view and the sale price to the main price view.
						// Without a Price object both views are cleared, so a recycled row does
						// not show an old price.
						int us_retail = priceObj.getUsRetail();
						int us_sale = priceObj.getUsSale();
						String priceFormat = context.getString(R.string.ymd);
						usPrice.setText(String.format(priceFormat, us_retail));
						price.setText(String.format(priceFormat, us_sale));
					} else {
						price.setText("");
						usPrice.setText("");
					}
					// Only the status DEL shows the sold-out badge. Every other status, including
					// null, hides it.
					if ("DEL".equals(item.getStatus())) {
						soldout.setVisibility(View.VISIBLE);
					} else {
						soldout.setVisibility(View.GONE);
					}
					String source = item.getSource();
					mall.setText(String.format(context.getString(R.string.mall), source));
					Brand brand = item.getBrand();
					// The shop icon is loaded only when the brand exists and has a non-empty logo.
					// Otherwise the icon view keeps its previous image.
					if (brand != null) {
						String brandImg = brand.getLogo();
						if (!TextUtils.isEmpty(brandImg)) {
							CommonHelper.loadImage(context, brandImg)
								.tag(this)
								.placeholder(R.drawable.ic_default_placeholder_rect)
								.fit()
								.centerInside()
								.into(mallIcon);
						}
					}
					// The tag carries the item id to onClick. The listener is set again on each
					// bind.
					container.setTag(item.getId());
					container.setOnClickListener(this);
				}
			} else {
				// This branch runs for a missing map entry or for any type other than 130, and it
				// only logs a warning.
				Timber.w("can't locate type position at %d, got value: %s", position, pos);
			}
		}
	}
	@Override public void onClick(View v) {
		Object tag = v.getTag();
		if (tag != null) {
			try {
				Context context = adapter.contextRef.get();
				if (context != null) {
					// The id is parsed from the tag's string form. A tag whose text is not a long
					// throws, the exception is caught, and no screen is started.
					long item_id = Long.parseLong(tag.toString());
					context.startActivity(new Intent(context, ItemDetailActivity.class).putExtra("id", item_id));
					// After the detail screen is started, the event is sent with the application
					// instance. It carries the id as text under item_id.
					Map<String, String> evt = new HashMap<>();
					evt.put("item_id", item_id + "");
					AnalyticsProxy.onEvent(DaldeRio.getInstance(), "show_item", null, evt);
				}
			} catch (Exception e) {

			}

		}
	}
}
