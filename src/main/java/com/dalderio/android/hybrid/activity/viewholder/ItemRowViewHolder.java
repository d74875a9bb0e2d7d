/*
 * Shows one product as a list row: an image, a title, a sale price, a struck-through retail price,
 * an optional discount badge, a sold-out marker, a country logo and a supply line. The constructor
 * inflates the row, injects the nine views and sets the row background. bind then fills the views
 * from an ItemWithStrMall and the activity title, and wires a tap on the main layout to open the
 * item's detail screen by id. formatPrice and formatDiscount turn integer values into text through
 * string resources.
 */
package com.dalderio.android.hybrid.activity.viewholder;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.squareup.picasso.Picasso;

public class ItemRowViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.main_layout)
    LinearLayout mainLayout;
    @InjectView(R.id.discount_view_2)
    TextView discountView;
    @InjectView(R.id.real_price_view)
    TextView realPriceView;
    @InjectView(R.id.sale_price_view)
    TextView salePriceView;
    @InjectView(R.id.title)
    TextView titleView;
    @InjectView(R.id.brand_logo_2)
    ImageView logoView;
    @InjectView(R.id.supply_view)
    TextView supplyView;
    @InjectView(R.id.primary_image_view)
    ImageView primaryImageView;
    @InjectView(R.id.sale_out_view)
    ImageView saleOutView;

    public ItemRowViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.nt_item_activity_detail_item, parent, false));
        ButterKnife.inject(this, itemView);
        itemView.setBackgroundResource(R.drawable.hybrid_item_bg_bg);
    }

    // maybe mall is null
    public void bind(String activityTitle, final ItemWithStrMall mall) {
        // A null item hides the row, and the early return keeps every later read of mall's fields
        // from running.
        if (mall == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // The image loads only when both a URL and a size are present. Otherwise the view keeps
        // whatever it last displayed.
        if (!TextUtils.isEmpty(mall.primaryImage) && mall.primaryImageSize != null) {
            Picasso.with(itemView.getContext())
                    .load(mall.primaryImage)
                    .placeholder(R.drawable.cart_adapter_a)
                    .into(primaryImageView);
        }
        titleView.setText(mall.title);
        // mall.price is read without a null check, so a non-null item must carry a price.
        salePriceView.setText(formatPrice(mall.price.usSale));
        realPriceView.setText(formatPrice(mall.price.usRetail));

        // 中划线
        realPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Values of 99 or below show the badge; for example, 85 is passed through formatDiscount
        // as 8.5. Anything above 99 hides the badge.
        if (mall.price.discount <= 99) {
            discountView.setVisibility(View.VISIBLE);
            discountView.setText(formatDiscount(mall.price.discount));
        } else {
            discountView.setVisibility(View.GONE);
        }
        if (mall.isDeleted()) {
            saleOutView.setVisibility(View.VISIBLE);
        } else {
            saleOutView.setVisibility(View.GONE);
        }
        // mall logo
        String countryUrl = "http://img.example/mobile_img/item/" + mall.country + ".png";
        Picasso.with(itemView.getContext()).load(countryUrl).into(logoView);

        // A null title becomes empty text so that the concatenation below does not append the word
        // null after the country.
        if (activityTitle == null) activityTitle = "";
        supplyView.setText(String.format(itemView.getContext().getString(R.string.nt_activity_supply), mall.country + activityTitle));
        mainLayout.setOnClickListener(v -> onMallClick(mall, v));
    }

    private void onMallClick(ItemWithStrMall mall, View v) {
        ItemDetailActivity.start(itemView.getContext(), mall.id);
    }

    private String formatDiscount(int realDiscount) {
        // Floating-point division keeps the tenths, so 75 becomes 7.5.
        float discount = realDiscount / 10.00f;
        return String.format(itemView.getContext().getString(R.string.nt_mall_index_item_discount), discount);
    }

    private String formatPrice(int price) {
        return String.format(itemView.getContext().getString(R.string.nt_us_price_format), price);
    }
}
