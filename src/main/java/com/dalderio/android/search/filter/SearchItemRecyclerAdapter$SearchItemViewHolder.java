/*
 * Holds and styles the views of one search-result card. The constructor binds the views and gives
 * the supplier strip a light background with rounded corners. setDiscountVisible shows or hides
 * the discount badge and the struck-through original price as a pair. The two flag methods load a
 * badge image into flagView with Picasso.
 */
package com.dalderio.android.search.filter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import com.dalderio.android.R;

import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.joooonho.SelectableRoundedImageView;
import com.squareup.picasso.Picasso;

final class SearchItemRecyclerAdapter$SearchItemViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.thumb)
    public SelectableRoundedImageView thumbView;
    @InjectView(R.id.sold_out)
    public ImageView soldOutView;
    @InjectView(R.id.flag_view)
    public ImageView flagView;
    @InjectView(R.id.title)
    public TextView titleView;
    @InjectView(R.id.item_price)
    public TextView priceView;
    @InjectView(R.id.supplier)
    public TextView supplier;
    @InjectView(R.id.discount_view)
    public TextView discountView;
    @InjectView(R.id.original_price_view)
    public TextView originalPriceView;

    public SearchItemRecyclerAdapter$SearchItemViewHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);

        // Built once per holder rather than on each bind, because this background does not depend
        // on the bound item.
        ViewHelper.setBackground(supplier,
                new DrawableBuilder()
                        .solidColor(0xFFF5F5F5)
                        .corners(0, 0, DeviceInfo.size4Dp, DeviceInfo.size4Dp)
                        .build());
    }

    /**
     * Both views always share one visibility. When they are shown, their backgrounds are rebuilt
     * on every call with matching radii so the badge and the outlined price sit together.
     */
    public void setDiscountVisible(boolean visible) {
        if (visible) {
            discountView.setVisibility(View.VISIBLE);
            originalPriceView.setVisibility(View.VISIBLE);
            // Radius is five times the 2dp size, that is 10dp; with size2Dp at 4 px it comes to 20
            // px.
            int r = DeviceInfo.size2Dp * 5;
            ViewHelper.setBackground(discountView,
                    new DrawableBuilder()
                            .solidColor(0xFFFF3355)
                            .corners(r, 0, 0, r)
                            .build());
            // Transparent fill with a 1dp stroke in the same colour as the discount fill, so only
            // the outline shows.
            ViewHelper.setBackground(originalPriceView,
                    new DrawableBuilder()
                            .solidColor(Color.TRANSPARENT)
                            .corners(0, r, r, 0)
                            .stroke(DeviceInfo.size1Dp, 0xFFFF3355)
                            .build());
            // Strike-through is set on the view's Paint and stays on once set; the hide branch
            // does not clear it.
            originalPriceView.getPaint().setStrikeThruText(true);
        } else {
            discountView.setVisibility(View.GONE);
            originalPriceView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the badge from a fixed remote address, scaled with fit and centerInside to the flag
     * view's bounds. fit makes Picasso wait until the view has been measured. flagView's
     * visibility is left unchanged.
     */
    public void showWorthwhileFlag(Context context) {
        Picasso.with(context)
                .load("http://static.example/mobile_img/home/worthwhile_en.png")
                .fit()
                .centerInside()
                .into(flagView);
    }

    /**
     * Same as showWorthwhileFlag with the other badge image; Picasso replaces any pending request
     * for the same view, so the latest call wins.
     */
    public void showCheapestFlag(Context context) {
        Picasso.with(context)
                .load("http://static.example/mobile_img/home/cheapest_en.png")
                .fit()
                .centerInside()
                .into(flagView);
    }
}
