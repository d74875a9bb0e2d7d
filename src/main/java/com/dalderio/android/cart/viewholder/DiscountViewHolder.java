/*
 * Builds the discount rows for one mall inside a RecyclerView item, adding one horizontal row per
 * MallDiscount to the injected container. Each row shows the discount text with a tag icon, an
 * optional countdown to expiry, a status badge and, when a board id is present, a link that opens
 * a topic page. Two static listeners, shared by every row, read their target from the view tag:
 * one opens the topic and the other posts an UnLockEvent or sends the user to sign in. ButterKnife
 * injects container in the constructor, before any bind call adds views to it.
 */
package com.dalderio.android.cart.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.account.AccountManager;
import com.dalderio.android.account.SignInActivity;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.cart.data.DiscountMall;
import com.dalderio.android.cart.data.MallDiscount;
import com.dalderio.android.cart.event.UnLockEvent;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.hybrid.LightningActivity;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.mall.preferential.PreferentialCountDownView;

import de.greenrobot.event.EventBus;

import java.util.List;

public final class DiscountViewHolder extends RecyclerView.ViewHolder {

    /**
     * The tag holds the board id; a missing tag or one that is not a String does nothing. The id
     * is placed in a JSON body for a GET to the page_view/topic path.
     */
    private static final View.OnClickListener topicClickListener = v -> {
        if (v.getTag() == null || !(v.getTag()instanceof String)) return;

        LightningActivity.start(v.getContext(), "page_view/topic", "GET", null, String.format("{\"topic_id\":\"%s\"}", v.getTag()), "cart_discount", null);
    };

    /**
     * The tag holds the mall name. A signed-in user posts an UnLockEvent whose origin is the
     * Context's toString, and two analytics events are sent; anyone else sees a toast and is taken
     * to sign-in.
     */
    private static final View.OnClickListener unlockClickListener = v -> {
        if (v.getTag() == null || !(v.getTag()instanceof String)) return;

        if (AccountManager.isLoggedIn()) {
            String mallName = (String) v.getTag();
            EventBus.getDefault().post(new UnLockEvent(mallName, v.getContext().toString()));
            DaldeRioAnalytics.actionNamed("cart_unlock").send();
            AnalyticsProxy.newEvent().setCategory("mall").setAction("Share").addLabel("cart_unlock").track();
        } else {
            ToastUtils.showLong(R.string.is_not_logged_in_hint);
            SignInActivity.start(v.getContext(), "unlock", null);
        }
    };

    @InjectView(R.id.container)
    public LinearLayout container;


    public DiscountViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    /**
     * Adds rows for the mall at groupPosition. An index at or past the end, a null mall or an
     * empty discount list adds nothing. Rows are only appended to container; views already in it
     * are left in place.
     */
    public void bindMallDiscounts(List<DiscountMall> discountMalls, int groupPosition, int positionInGroup) {
        Context context = itemView.getContext();
        if (groupPosition >= discountMalls.size()) return;

        DiscountMall discountMall = discountMalls.get(groupPosition);
        if (discountMall == null || CollectionUtils.isNullOrEmpty(discountMall.mallDiscounts)) return;

        for (MallDiscount discount : discountMall.mallDiscounts) {
            //layout
            LinearLayout llParent = new LinearLayout(context);
            // Gives the row 12dp of horizontal padding and no vertical padding.
            llParent.setPadding(DeviceInfo.size12Dp, 0, DeviceInfo.size12Dp, 0);
            llParent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // These params are applied to the whole row when it is added to container at the end
            // of the loop.
            LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llParent.setOrientation(LinearLayout.HORIZONTAL);
            llParent.setGravity(Gravity.CENTER_VERTICAL);

            //title ie: 满100元免邮费
            TextView tvTitle = new TextView(context);
            tvTitle.setTextColor(0xFFFF3355);
            tvTitle.setTextSize(12);
            tvTitle.setText(discount.desc);
            tvTitle.setCompoundDrawablePadding(DeviceInfo.size4Dp);
            // With a null tag, or any tag other than DISCOUNT and SHIPPING, the title has no
            // leading icon.
            if (discount.tag != null) {
                switch (discount.tag) {
                    case DISCOUNT:
                        tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_promotion11, 0, 0, 0);
                        break;
                    case SHIPPING:
                        tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shipping_discount, 0, 0, 0);
                        break;
                }
            }
            // Weight 1 lets whichever view gets these params take the spare width, which pushes
            // the badge and the board link to the right end.
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

            //title count down ie: 剩59:32
            PreferentialCountDownView preferentialCountDownView = null;
            // The countdown appears only for an OK discount that has not expired yet. The 1000L
            // factor turns seconds into milliseconds using long arithmetic; for example, an expiry
            // 3600 s from now gives a timer of 3,600,000 ms. In that case the title keeps its
            // natural width and the countdown takes the weight.
            if (discount.status == MallDiscount.Status.OK && (discount.expiredSeconds * 1000L > System.currentTimeMillis())) {
                llParent.addView(tvTitle);
                preferentialCountDownView = new PreferentialCountDownView(context);
                // The pattern pads each of its two numbers to two digits, so 5 and 7 show as
                // 05:07.
                PreferentialCountDownView.Configs configs = new PreferentialCountDownView.Configs("剩%02d:%02d");
                configs.setEnabled(false);
                preferentialCountDownView.setConfigs(configs);
                preferentialCountDownView.setTag("adapter");

                preferentialCountDownView.startTimer(discount.expiredSeconds * 1000L - System.currentTimeMillis());
                llParent.addView(preferentialCountDownView, titleLayoutParams);
            } else {
                llParent.addView(tvTitle, titleLayoutParams);
            }

            TextView tvBadge = new TextView(context);
            tvBadge.setTextSize(12);
            tvBadge.setPadding(DeviceInfo.size4Dp, DeviceInfo.size2Dp, DeviceInfo.size4Dp, DeviceInfo.size2Dp);
            llParent.addView(tvBadge, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The link is added only when boardId is not empty, and boardId becomes its tag for
            // topicClickListener.
            if (!TextUtils.isEmpty(discount.boardId)) {
                TextView tvBoard = new TextView(context);
                tvBoard.setTag(discount.boardId);
                tvBoard.setTextColor(0xFFFF3355);
                tvBoard.setText("凑单");
                tvBoard.setTextSize(12);
                tvBoard.setPadding(DeviceInfo.size4Dp, DeviceInfo.size2Dp, DeviceInfo.size4Dp, DeviceInfo.size2Dp);
                tvBoard.setCompoundDrawablePadding(DeviceInfo.size4Dp);
                tvBoard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_mini, 0);
                llParent.addView(tvBoard, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                //topic open listener
                tvBoard.setOnClickListener(topicClickListener);
            }

            // A status other than these three leaves the badge with no text and the default style.
            // Only LOCKED makes the badge clickable, with the mall name as the tag that
            // unlockClickListener reads.
            switch (discount.status) {
                case UNSATISFIED:
                    tvBadge.setTextColor(0xFF999999);
                    tvBadge.setText("未满足");
                    break;
                case OK:
                    tvBadge.setTextColor(0xFFFF3355);

                    tvBadge.setText("满足");
                    // The countdown exists only if the earlier OK branch created it; here it is
                    // recoloured to match the badge.
                    if (preferentialCountDownView != null) {
                        preferentialCountDownView.setTextColor(0xFFFF3355);
                    }
                    break;
                case LOCKED:
                    tvBadge.setTextColor(0xFFFF3355);
                    tvBadge.setText("解锁");
                    tvBadge.setTag(discountMall.name);
                    tvBadge.setOnClickListener(unlockClickListener);
                    // Draws a 1dp outline in the same red with rounded corners, so the badge looks
                    // like a button.
                    tvBadge.setBackground(new DrawableBuilder()
                            .setStroke(DeviceInfo.size1Dp, 0xFFFF3355)
                            .setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.space_2))
                            .build());
                    break;
            }

            // Each discount adds one more row to container, in list order.
            container.addView(llParent, labelLayoutParams);
        }
    }
}
