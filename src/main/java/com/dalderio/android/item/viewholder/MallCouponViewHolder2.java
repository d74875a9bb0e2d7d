/*
 * Renders a mall's preferential offers as rows inside one LinearLayout. It adds one title and
 * description row per base coupon, then, only when receivable coupons exist, a divider, a header
 * row and a ReceivableCouponView. The constructor inflates the item layout and injects liner
 * before anything else touches it. bindPreferential then rebuilds liner's children from scratch on
 * every call, so the same holder can be rebound as the list recycles it.
 */
package com.dalderio.android.item.viewholder;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.mall.MallBaseCoupon;
import com.dalderio.android.mall.MallPreferential;
import com.dalderio.android.mall.ReceivableCouponView;

public class MallCouponViewHolder2 extends RecyclerView.ViewHolder {
    @InjectView(R.id.container)
    LinearLayout liner;

    public MallCouponViewHolder2(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_detail_coupon, parent, false));
        ButterKnife.inject(this, itemView);
    }

    public void bindPreferential(@NonNull MallPreferential preferential) {
        // Clearing first stops rows from an earlier bind piling up when a recycled holder is bound
        // to new data.
        liner.removeAllViews();

        final Resources resources = itemView.getContext().getResources();

        // A null baseCoupons list skips these rows. Each child is inflated against liner for its
        // layout params but attached only by the explicit addView.
        if (preferential.baseCoupons != null) for (MallBaseCoupon baseCoupon : preferential.baseCoupons) {
            View child = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_mall_detail_coupon_child, liner, false);
            ((TextView) child.findViewById(R.id.title)).setText(baseCoupon.title);
            ((TextView) child.findViewById(R.id.sectionListView)).setText(baseCoupon.desc);
            liner.addView(child);
        }

        ReceivableCouponView receivableCouponView = new ReceivableCouponView(itemView.getContext());
        // A null or empty receivable list adds nothing after the base rows: no divider, header or
        // coupon view. For example, two base coupons and no receivable ones give exactly two
        // children.
        if (preferential.receivableCoupons != null && preferential.receivableCoupons.size() > 0) {
            addDivider();

            View topView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_mall_detail_coupon_child, liner, false);
            ((TextView) topView.findViewById(R.id.title)).setText(resources.getString(R.string.mall_detail_coupon_top_title));
            ((TextView) topView.findViewById(R.id.sectionListView)).setText(resources.getString(R.string.mall_detail_coupon_top_desc));
            liner.addView(topView);

            receivableCouponView.setup(preferential.receivableCoupons);
            liner.addView(receivableCouponView);
        }
    }

    private void addDivider() {
        View divider = new View(itemView.getContext());
        divider.setBackgroundColor(0xfff5f5f5);
        // The divider fills the container's width and is DeviceInfo.size1Dp high, sitting between
        // the base rows and the header row.
        liner.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfo.size1Dp));
    }
}
