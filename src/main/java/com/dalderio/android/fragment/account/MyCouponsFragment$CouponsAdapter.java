/*
 * Supplies a list of coupon JSON objects to a RecyclerView, inflating one row_coupon row per
 * entry. Colors are read once in the constructor. Each bind sets the title and deadline text and
 * picks the expired or active color pair from is_expired.
 */
package com.dalderio.android.fragment.account;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalderio.android.R;

import java.util.List;

import org.json.JSONObject;

class MyCouponsFragment$CouponsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<JSONObject> coupons;
    private int titleColor;
    private int deadlineColor;
    private int expiredTitleColor;
    private int expiredDeadlineColor;

    MyCouponsFragment$CouponsAdapter(Context context, List<JSONObject> coupons) {
        this.context = context;
        this.coupons = coupons;

        // Resolving the four colors here means binding a row needs no resource lookups.
        expiredTitleColor = context.getResources().getColor(R.color.momoso_content_high_color);
        deadlineColor = context.getResources().getColor(R.color.deadline_color);
        titleColor = context.getResources().getColor(R.color.title_color);
        expiredDeadlineColor = context.getResources().getColor(R.color.momoso_content_low_color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCouponsFragment$CouponsAdapter$CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.row_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyCouponsFragment$CouponsAdapter$CouponViewHolder h = (MyCouponsFragment$CouponsAdapter$CouponViewHolder) holder;
        JSONObject coupon = coupons.get(position);

        // The format receives the description and the count, and the count defaults to 1 when
        // number is absent.
        h.title.setText(context.getString(R.string.how_to_use_coupon,
                coupon.optString("description"), coupon.optInt("number", 1)));
        h.deadline.setText(context.getString(R.string.deadline_format, coupon.optString("expire_date")));
        // A missing is_expired flag counts as active. Rows are recycled, so both branches set both
        // colors, or a reused row could keep another coupon's colors.
        if (coupon.optBoolean("is_expired", false)) {
            h.title.setTextColor(expiredTitleColor);
            h.deadline.setTextColor(expiredDeadlineColor);
        } else {
            h.title.setTextColor(deadlineColor);
            h.deadline.setTextColor(titleColor);
        }
    }

    @Override
    public int getItemCount() {
        // The row count always follows the current list size.
        return coupons.size();
    }
}
