/*
 * Shows a cart's mall header row: a checkout checkbox, the supplier title and a country logo. The
 * constructor sets up the layout according to whether a click listener is given. bind fills the
 * row and tags it for the shared mall search listener. Checkbox taps go to the given listener;
 * taps on the rest of the row go to that shared listener.
 */
package com.dalderio.android.widget;

import android.content.Context;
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
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.cart.data.CartMall;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.search.filter.SearchFilterActivity;
import com.squareup.picasso.Picasso;

public class CartMallViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.checkbox_is_checkout) ImageView isCheckout;
    @InjectView(R.id.supplier) TextView supplier;
    @InjectView(R.id.country_logo) ImageView countryLogo;
    @InjectView(R.id.mall_go) ImageView go;

    private View.OnClickListener clickListener;

    public CartMallViewHolder(Context context, ViewGroup parent) {
        this(context, parent, null);
    }

    public CartMallViewHolder(Context context, ViewGroup parent,
                              View.OnClickListener clickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.list_item_cart_mall, parent, false));
        ButterKnife.inject(this, itemView);

        // No listener means no checkbox: it is removed and the logo gets a 16dp left margin. With
        // a listener the margin is set to 0 so the logo sits next to the checkbox. The cast
        // requires the logo's parent to be a LinearLayout.
        if (clickListener == null) {
            isCheckout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) countryLogo.getLayoutParams();
            params.leftMargin = DeviceInfo.size16Dp;
            countryLogo.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) countryLogo.getLayoutParams();
            params.leftMargin = 0;
            countryLogo.setLayoutParams(params);
            this.clickListener = clickListener;
        }
    }

    @OnClick(R.id.checkbox_is_checkout)
    public void onCheckClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    public void bind(boolean checked, CartMall cartMall, Object tag) {
        // The caller's tag travels with the checkbox view passed to the listener, so it can tell
        // which mall was tapped.
        isCheckout.setTag(tag);
        isCheckout.setImageResource(checked ? R.drawable.ic_action_circle_checked
                : R.drawable.ic_action_circle);
        supplier.setText(cartMall.title);
        if (!TextUtils.isEmpty(cartMall.countryLogo)) {
            countryLogo.setVisibility(View.VISIBLE);
            // Tagging requests with the class name lets a caller pause or cancel all logo loads
            // for these rows through Picasso.
            Picasso.with(itemView.getContext())
                    .load(cartMall.countryLogo)
                    .fit()
                    .centerInside()
                    .tag(getClass().getName())
                    .into(countryLogo);
        } else {
            countryLogo.setVisibility(View.GONE);
        }

        itemView.setTag(R.id.tag_mall, cartMall.mallName);
        itemView.setTag(R.id.from_view, "CartMallViewHolder");
        itemView.setOnClickListener(SearchFilterActivity.mallSearchClickListener);
    }
}
