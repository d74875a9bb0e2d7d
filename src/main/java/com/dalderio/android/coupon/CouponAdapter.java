/*
 * Shows coupons in a RecyclerView, optionally with one header row marking where expired coupons
 * begin and optionally with a single-choice checkbox per row. getItemViewType reports type 1 at
 * expiredPosition, getItemCount adds one row for that header, and onBindViewHolder shifts every
 * later position back by one to reach the list. Checking a row stores its adapter position, posts
 * a CouponCheckChangedEvent on the default EventBus and rebinds all rows.
 */
package com.dalderio.android.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.order.data.Coupon;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {

    private List<Coupon> coupons = new ArrayList<>();
    /**
     * -1 means no header; any other value is both the header's adapter position and the number of
     * coupons shown above it, e.g. 3 puts coupons 0..2 above the header.
     */
    private int expiredPosition = -1; // 从此处开始均为过期优惠券
    private boolean selectable = false;
    private LayoutInflater inflater;
    /**
     * One listener shared by every checkbox; it reads the row's position and coupon from the view
     * tag set in onBindViewHolder.
     */
    private View.OnClickListener checkListener = v -> onCheckClicked(v);
    /**
     * Adapter position (not list index) of the checked row, or -1 when nothing is selected.
     */
    private int selectedPosition = -1;

    /**
     * Starts with an empty list, no header and no checkboxes, so getItemCount returns 0 until
     * updateCoupons is called.
     */
    public CouponAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public CouponAdapter(Context context, List<Coupon> coupons, int expiredPosition, boolean selectable) {
        this.inflater = LayoutInflater.from(context);
        this.coupons = coupons;
        this.expiredPosition = expiredPosition;
        this.selectable = selectable;
    }

    /**
     * Keeps the given list reference as-is and redraws every row; a null list makes getItemCount
     * report 0.
     */
    public void updateCoupons(List<Coupon> data, int expiredPos, boolean selectable) {
        this.coupons = data;
        this.expiredPosition = expiredPos;
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Type 1 is the expired header, built in code as a centred grey text view rather than
        // inflated.
        if (viewType == 1) {
            Context context = parent.getContext();
            TextView textView = new TextView(context);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setPadding(0, DeviceInfo.size12Dp, 0, DeviceInfo.size12Dp);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setText("已过期");
            textView.setTextColor(context.getResources().getColor(R.color.greyColor));
            holder = new CouponAdapter$ExpiredHeadViewHolder(textView);
        } else {
            View view = inflater.inflate(R.layout.cell_coupon_simple, parent, false);
            holder = new CouponAdapter$CouponViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponAdapter$CouponViewHolder) {
            CouponAdapter$CouponViewHolder couponViewHolder = (CouponAdapter$CouponViewHolder) holder;
            final Context context = couponViewHolder.itemView.getContext();

            Coupon coupon;

            // Rows after the header are one position ahead of their coupon, e.g. with
            // expiredPosition 3, position 4 reads coupons.get(3); rows up to the header read at
            // their own position.
            if (expiredPosition != -1 && position > expiredPosition && position > 0) {
                coupon = coupons.get(position - 1);
            } else coupon = coupons.get(position);

            if (coupon.isExpired) {
                couponViewHolder.top.setImageResource(R.drawable.coupon_expired);
                couponViewHolder.value.setTextColor(context.getResources().getColor(R.color.greyColor));
            } else {
                couponViewHolder.top.setImageResource(R.drawable.coupon_simple);
                couponViewHolder.value.setTextColor(context.getResources().getColor(R.color.blackColor));
            }

            // The cast to int drops any fractional part of the amount before it is formatted.
            String value = context.getString(R.string.tv_used_coupon_amount_fmt, (int) coupon.value);
            SpannableString span = new SpannableString(value);
            // Shrinks only the first character of the formatted amount to 0.618 of the normal
            // size.
            span.setSpan(new RelativeSizeSpan(0.618f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            couponViewHolder.value.setText(span);
            couponViewHolder.title.setText(coupon.description);
            couponViewHolder.date.setText(context.getString(R.string.pick_coupon_date_fmt, coupon.effectiveDate, coupon.expireDate));
            couponViewHolder.condition.setText(coupon.condition);

            if (!TextUtils.isEmpty(coupon.limitation)) {
                couponViewHolder.limitation.setVisibility(View.VISIBLE);
                couponViewHolder.limitation.setText(coupon.limitation);
            } else couponViewHolder.limitation.setVisibility(View.GONE);

            if (coupon.isRecentlyExpired) {
                couponViewHolder.recentlyExpireLogo.setVisibility(View.VISIBLE);
            } else {
                couponViewHolder.recentlyExpireLogo.setVisibility(View.GONE);
            }

            if (selectable) {
                couponViewHolder.checkbox.setVisibility(View.VISIBLE);
                // The tag carries the adapter position and the coupon so the shared checkListener
                // can tell which row was clicked.
                Object[] tag = new Object[2];
                tag[0] = position;
                tag[1] = coupon;
                couponViewHolder.checkbox.setTag(tag);
                couponViewHolder.checkbox.setOnClickListener(checkListener);

                if (selectedPosition == position) {
                    couponViewHolder.checkbox.setChecked(true);
                } else {
                    couponViewHolder.checkbox.setChecked(false);
                }

            } else {
                couponViewHolder.checkbox.setVisibility(View.GONE);
                couponViewHolder.checkbox.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 coupons with expiredPosition 3 give 6 rows, the extra one being the header.
        if (coupons == null) return 0;
        else return expiredPosition != -1 ? coupons.size() + 1 : coupons.size();
    }

    /**
     * @return 1: ExpiredHeadViewHolder, 0: CouponViewHolder
     */
    @Override
    public int getItemViewType(int position) {
        // With expiredPosition -1 no position matches, so every row is a coupon row.
        return position == expiredPosition ? 1 : 0;
    }

    final void onCheckClicked(View v) {
        if (v.getTag() == null || !(v.getTag() instanceof Object[])) return;
        Object[] tag = (Object[]) v.getTag();
        int pos = (int) tag[0];
        Coupon coupon = (Coupon) tag[1];

        // Selection is single-choice: a new position replaces the old one, so at most one checkbox
        // is checked after the rebind.
        if (pos == selectedPosition) {
            // 取消选择
            selectedPosition = -1;
        } else {
            // 选择优惠券
            selectedPosition = pos;
        }

        // Posts null when the selection was cleared, otherwise the clicked coupon; the full rebind
        // then updates both the previously and newly checked rows.
        EventBus.getDefault().post(new CouponCheckChangedEvent(selectedPosition == -1 ? null : coupon));
        notifyDataSetChanged();
    }

}
