/*
 * Holds one payment row's views and fills them from a PaymentMethod. bind shows or hides the badge
 * and description. Depending on whether a description exists, it either centers the title and
 * badge vertically or aligns them with the icon's top. It also sets the checked state, stores the
 * position as the row's tag for the adapter's click handler, and picks the icon from the method's
 * name.
 */
package com.dalderio.android.payment.ui;

import com.dalderio.android.payment.PaymentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.order.data.PaymentMethod;
import com.dalderio.android.payment.PaymentManager.SupportedPayment;

class PayActionActivity$PaymentActionViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.badge)
    TextView mBadge;
    @InjectView(R.id.check)
    CheckBox mCheck;
    @InjectView(R.id.desc)
    TextView mDesc;
    @InjectView(R.id.img_icon)
    ImageView mImgIcon;
    @InjectView(R.id.title)
    TextView mTitle;
    /**
     * Kept so bind can tag the row with its position.
     */
    private View itemView;

    public PayActionActivity$PaymentActionViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // Fills the annotated view fields from itemView; they stay null until this runs.
        ButterKnife.inject(this, itemView);
    }

    public void bind(int position, boolean selected, PaymentMethod payment) {
        RelativeLayout.LayoutParams layoutParams;
        // A null or empty badge hides the view, so a reused holder does not show an earlier row's
        // badge.
        if (TextUtils.isEmpty(payment.badge)) {
            this.mBadge.setVisibility(View.GONE);
        } else {
            this.mBadge.setText(payment.badge);
            this.mBadge.setVisibility(View.VISIBLE);
        }
        // The text is set even when empty; the visibility chosen below decides whether the
        // description takes space.
        this.mDesc.setText(payment.desc);
        // Without a description, title and badge are centered vertically; otherwise their tops align with the icon.
        if (TextUtils.isEmpty(payment.desc)) {
            this.mDesc.setVisibility(View.GONE);
            layoutParams = (RelativeLayout.LayoutParams) this.mTitle.getLayoutParams();
            // A subject of 0 removes the rule. Holders
            // are recycled, so both branches set both rules and no earlier row's layout carries
            // over.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
            layoutParams = (RelativeLayout.LayoutParams) this.mBadge.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
        } else {
            this.mDesc.setVisibility(View.VISIBLE);
            layoutParams = (RelativeLayout.LayoutParams) this.mTitle.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.img_icon);
            layoutParams = (RelativeLayout.LayoutParams) this.mBadge.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.img_icon);
        }
        this.mTitle.setText(payment.title);
        this.mCheck.setChecked(selected);
        // The adapter's onClick reads this tag as the selected index, and rebinding refreshes it
        // when the holder is reused at another position.
        this.itemView.setTag(Integer.valueOf(position));
        // -1 stands for no icon; in that case setImageResource is skipped and the view keeps its
        // current image.
        int iconRes = -1;
        PaymentManager.SupportedPayment supportedPayment = PaymentManager.SupportedPayment.fromName(payment.name);
        if (supportedPayment != null) {
            iconRes = PaymentManager.SupportedPayment.getIconRes(supportedPayment);
        }
        if (-1 != iconRes) {
            this.mImgIcon.setImageResource(iconRes);
        }
    }
}
