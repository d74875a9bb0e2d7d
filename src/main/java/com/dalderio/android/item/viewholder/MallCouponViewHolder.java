/*
 * Shows one mall coupon with a collapsible footer text. The footer text is read once from app
 * preferences in the constructor and reused for every coupon this holder binds. bind copies the
 * coupon's fields into the views and applies the expanded flag, and the arrow's click listener
 * flips that flag and the footer's visibility together. Because expanded lives on the holder, a
 * recycled holder shows its next coupon in the same open or closed state.
 */
package com.dalderio.android.item.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.mall.MallCoupon;
import com.dalderio.android.widget.CouponView;

public class MallCouponViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.top_desc)
    TextView mTopDesc;

    @InjectView(R.id.coupon)
    CouponView mLogo;

    @InjectView(R.id.coupon_title)
    TextView mTitle;

    @InjectView(R.id.center_desc)
    TextView mCenterDesc;

    @InjectView(R.id.bottom_desc)
    TextView mBottomDesc;

    @InjectView(R.id.bottom_line)
    View mBottomLine;

    @InjectView(R.id.expand_icon)
    ImageView mExpandIcon;

    private String bottomText;

    boolean expanded = false;

    public MallCouponViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        // Defaults to an empty string when the key is absent, so the footer is then blank but
        // still toggles.
        bottomText = DaldeRio.getInstance().getPreferences().getString("item_detail_mall_coupon", "");
        // Grey fill with corner radii (0, 0, 4dp, 4dp) as passed to setCornerRadii.
        ViewHelper.setBackground(mBottomLine, new DrawableBuilder()
                .setColor(ContextCompat.getColor(itemView.getContext(), R.color.black_greyscale_215))
                .setCornerRadii(0, 0, DeviceInfo.size4Dp, DeviceInfo.size4Dp)
                .build());
    }

    public void bind(@NonNull MallCoupon coupon) {
        mTopDesc.setText(coupon.topDesc);
        mLogo.setText(coupon.code);
        mTitle.setText(coupon.title);
        mCenterDesc.setText(coupon.centerDesc);
        mBottomDesc.setText(bottomText);
        if (expanded) {
            mExpandIcon.setImageResource(R.drawable.ic_keyboard_arrow_up_grey_24dp);
            mBottomDesc.setVisibility(View.VISIBLE);
        } else {
            mExpandIcon.setImageResource(R.drawable.ic_keyboard_arrow_down_grey_24dp);
            mBottomDesc.setVisibility(View.GONE);
        }
        // The listener reads expanded at click time, so it captures nothing about this particular
        // coupon.
        mExpandIcon.setOnClickListener(expandClickListener);
    }

    private View.OnClickListener expandClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Views are updated from the old value before the flip, so the branch opening
                    // the footer runs while expanded is still false.
                    if (expanded) {
                        mExpandIcon.setImageResource(R.drawable.ic_keyboard_arrow_down_grey_24dp);
                        mBottomDesc.setVisibility(View.GONE);
                    } else {
                        mBottomDesc.setVisibility(View.VISIBLE);
                        mExpandIcon.setImageResource(R.drawable.ic_keyboard_arrow_up_grey_24dp);
                    }
                    expanded = !expanded;
                }
            };
}
