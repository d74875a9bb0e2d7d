/*
 * Lays out two coupon lists in one RecyclerView: valid coupons first, then, only when expired
 * coupons exist, a header row followed by the expired ones. getItemCount and getItemViewType share
 * this layout, so both must change together; view types 0 and 1 reuse the same coupon cell and
 * type 2 is the header built in code.
 */
package com.dalderio.android.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.order.data.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for 我的优惠券页面
 */
public class MyCouponAdapter extends RecyclerView.Adapter {

    private List<Coupon> validCoupons = new ArrayList<>();
    private List<Coupon> expiredCoupons = new ArrayList<>();
    private LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == 0 || viewType == 1) {
            // The inflater is created lazily from the first parent's context because no
            // constructor sets it.
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            View view = inflater.inflate(R.layout.cell_coupon_simple, parent, false);
            holder = new MyCouponAdapter$CouponViewHolder(view);
        } else {
            Context context = parent.getContext();
            TextView textView = new TextView(context);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setPadding(0, DeviceInfo.size12Dp, 0, DeviceInfo.size12Dp);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setText("已过期");
            textView.setTextColor(context.getResources().getColor(R.color.greyColor));
            holder = new MyCouponAdapter$ExpiredHeadViewHolder(textView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyCouponAdapter$CouponViewHolder) {
        }
    }

    @Override
    public int getItemCount() {
        // With no expired coupons the header is left out too, so the count is just the valid ones.
        if (expiredCoupons.size() == 0) {
            return validCoupons.size();
        } else {
            return validCoupons.size() + expiredCoupons.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 0: validCoupon 1: expiredCoupon 2: expiredHead
        if (position < validCoupons.size())
            return 0;
        else {
            // Example: 2 valid and 3 expired coupons give 6 rows; positions 0-1 are type 0,
            // position 2 is the header, positions 3-5 are type 1.
            if (expiredCoupons.size() != 0 && position == validCoupons.size()) {
                return 2;
            } else {
                return 1;
            }
        }
    }

}
