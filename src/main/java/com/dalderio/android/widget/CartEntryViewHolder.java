/*
 * Shows one cart line in a RecyclerView row and reacts to taps on it. The constructor inflates the
 * row and injects its views; whether a click listener is supplied decides, for the holder's whole
 * life, whether a checkbox is shown and updated in bind. bind fills the title, countdown,
 * attributes, notices, tag icons, footer, quantity, price and image from a CartEntry. It also
 * stores the item id and the caller's tag on views, and onClick later reads them back. Taps on the
 * row open the item page; taps on the checkbox go to the supplied listener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.cart.data.CartEntry;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.item.ItemDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.Map;

public class CartEntryViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.checkbox) ImageView mCheckbox;
    @InjectView(R.id.item_available_time_count) SimpleCountDownLabel timeLimitCount;
    @InjectView(R.id.icon_item_unavailable) ImageView mAvailable;
    @InjectView(R.id.item_img) ImageView mItemImg;
    @InjectView(R.id.item_title) TextView mItemTitle;
    @InjectView(R.id.quantity) TextView mQuantity;
    @InjectView(R.id.price) TextView mPrice;
    @InjectView(R.id.attr) TextView mAttrs;
    @InjectView(R.id.entry_footer) LinearLayout mEntryFooter;
    @InjectView(R.id.price_dropping) TextView mPriceDropping;
    @InjectView(R.id.can_not_return) TextView mCannotReturn;
    @InjectView(R.id.item_tag0) ImageView mFreeIcon;
    @InjectView(R.id.item_tag1) ImageView mTaxIcon;
    @InjectView(R.id.item_tag2) ImageView mValueIcon;
    @InjectView(R.id.item_tag3) ImageView mDiscountIcon;
    @InjectView(R.id.entry_container) RelativeLayout mEntryContainer;

    /**
     * Fixed at construction; bind reads it rather than clickListener to decide whether to update
     * the checkbox.
     */
    private boolean hasClickListener;
    private View.OnClickListener clickListener;

    public CartEntryViewHolder(Context context, ViewGroup parent) {
        this(context, parent, null);
    }

    public CartEntryViewHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.list_item_cart_entry, parent, false));
        ButterKnife.inject(this, itemView);
        // Without a listener there is no selection: the checkbox is removed from the layout and
        // the container gets a 16dp left inset in its place, keeping its other paddings.
        if (clickListener == null) {
            mCheckbox.setVisibility(View.GONE);
            mEntryContainer.setPadding(DeviceInfo.size16Dp, mEntryContainer.getPaddingTop(),
                    mEntryContainer.getPaddingRight(), mEntryContainer.getPaddingBottom());
        } else {
            this.clickListener = clickListener;
        }
        hasClickListener = clickListener != null;
    }

    @OnClick({R.id.entry_container, R.id.checkbox})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.entry_container:
                // The tag is the item id written by bind; before any bind it is null and the tap
                // does nothing. An empty id is skipped too.
                if (view.getTag() != null) {
                    String id = (String) view.getTag();
                    if (!TextUtils.isEmpty(id)) {
                        ItemDetailActivity.startWithSource(view.getContext(), id, "cart", null);
                    }
                }
                break;
            case R.id.checkbox:
                // Forwards the checkbox view itself, whose tag bind set to the caller's tag, so
                // the listener can tell which entry was tapped.
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                break;
        }
    }

    public void bind(boolean checked, CartEntry cartEntry, Object tag) {
        Context context = itemView.getContext();
        // With no item, none of the row's views are touched.
        if (cartEntry.item == null) {
            return;
        }
        mEntryContainer.setTag(cartEntry.item.id);
        // The checkbox image and tag are only updated when the checkbox is shown.
        if (hasClickListener) {
            mCheckbox.setImageResource(checked ?
                    R.drawable.ic_action_circle_checked : R.drawable.ic_action_circle);
            mCheckbox.setTag(tag);
        }
        mItemTitle.setText(cartEntry.item.title);
        // The countdown shows only for a time-limited item whose chosen spec exists and is
        // available; any other case hides it.
        if (cartEntry.item.isTimeLimited() && cartEntry.spec != null && cartEntry.spec.isAvailable) {
            timeLimitCount.setCountDownTime(cartEntry.item.timeLimit);
            timeLimitCount.setVisibility(View.VISIBLE);
        } else {
            timeLimitCount.setVisibility(View.GONE);
        }
        mAttrs.setText(buildAttributes(cartEntry));
        // A drop of zero or less hides the line.
        if (cartEntry.priceDropping > 0) {
            mPriceDropping.setText(
                    context.getString(R.string.fmt_price_dropping, cartEntry.priceDropping));
            mPriceDropping.setVisibility(View.VISIBLE);
        } else {
            mPriceDropping.setVisibility(View.GONE);
        }
        String notice = buildNotice(context, cartEntry);
        if (notice.length() > 0) {
            mCannotReturn.setText(notice);
            mCannotReturn.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, keeps the notice's space in the footer while hiding its text.
            mCannotReturn.setVisibility(View.INVISIBLE);
        }
        // With a null specialTag the four icons are hidden, and that visibility also feeds the
        // footer check below.
        if (cartEntry.item.specialTag != null) {
            mFreeIcon.setVisibility(cartEntry.item.specialTag.hasFreeShipping() ? View.VISIBLE : View.GONE);
            mTaxIcon.setVisibility(cartEntry.item.specialTag.hasCoverTax() ? View.VISIBLE : View.GONE);
            mValueIcon.setVisibility(cartEntry.item.specialTag.hasSpecialPrice() ? View.VISIBLE : View.GONE);
            mDiscountIcon.setVisibility(cartEntry.item.specialTag.hasDiscount() ? View.VISIBLE : View.GONE);
        } else {
            mFreeIcon.setVisibility(View.GONE);
            mTaxIcon.setVisibility(View.GONE);
            mValueIcon.setVisibility(View.GONE);
            mDiscountIcon.setVisibility(View.GONE);
        }

        // This reads the visibilities just set above, so it must stay after them. The footer shows
        // if any of the six children is visible, for example only the tax icon. It is removed when
        // all are hidden; an INVISIBLE notice counts as hidden.
        if (mPriceDropping.getVisibility() == View.VISIBLE ||
                mCannotReturn.getVisibility() == View.VISIBLE ||
                mFreeIcon.getVisibility() == View.VISIBLE ||
                mTaxIcon.getVisibility() == View.VISIBLE ||
                mValueIcon.getVisibility() == View.VISIBLE ||
                mDiscountIcon.getVisibility() == View.VISIBLE) {
            mEntryFooter.setVisibility(View.VISIBLE);
        } else {
            mEntryFooter.setVisibility(View.GONE);
        }
        mQuantity.setText(context.getString(R.string.fmt_count_property, cartEntry.quantity));
        mPrice.setText(context.getString(R.string.fmt_price, cartEntry.amount));
        if (cartEntry.isUnavailable()) {
            mAvailable.setVisibility(View.VISIBLE);
        } else {
            mAvailable.setVisibility(View.GONE);
        }

        String imgUrl;
        // The spec's first image wins; a null or empty list falls back to the item's primary
        // image.
        if (cartEntry.spec != null && cartEntry.spec.imageUrls != null &&
                !cartEntry.spec.imageUrls.isEmpty()) {
            imgUrl = cartEntry.spec.imageUrls.get(0);
        } else {
            imgUrl = cartEntry.item.primaryImageUrl;
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            // Loads the small-format URL, scaled to fit inside the view; a failed load shows the
            // placeholder, as an empty URL does below.
            Picasso.with(context)
                    .load(UIUtils.formatImageUrlSmall(imgUrl))
                    .fit()
                    .centerInside()
                    .error(R.drawable.ic_image_placeholder)
                    .into(mItemImg);
        } else {
            mItemImg.setImageResource(R.drawable.ic_image_placeholder);
        }
    }

    /**
     * Builds the text for mCannotReturn: the no-return text followed by two spaces, then the quota
     * text with quotaLimit. With both flags it joins both; with neither it returns an empty string
     * and bind hides the line.
     */
    private String buildNotice(Context context, CartEntry cartEntry) {
        StringBuilder notice = new StringBuilder();
        if (cartEntry.item.canNotReturn) {
            notice.append(context.getString(R.string.can_not_return)).append("  ");
        }
        if (cartEntry.item.hasQuota()) {
            notice.append(context.getString(R.string.buy_quantity_limit, cartEntry.item.quotaLimit));
        }
        return notice.toString();
    }

    // One "name:value" line per spec attribute; the item's attribute map supplies display names for the keys.
    private String buildAttributes(CartEntry entry) {
        StringBuilder sb = new StringBuilder();
        // Nothing is added unless the spec, its attributes and the item's attribute map all exist.
        // For spec {"c1":"Red"} and item {"c1":"Color"} the line is "Color:Red\n"; a key with no
        // name stays as "c1:Red\n". Every line, the last included, ends in a newline.
        if (entry.spec != null && entry.spec.attributes != null && entry.item.attributes != null) {
            for (Map.Entry<String, String> itemEntry : entry.spec.attributes.entrySet()) {
                String attributeKey = itemEntry.getKey();
                String attrValue = itemEntry.getValue();
                String attributeName = entry.item.attributes.get(attributeKey);
                if (!TextUtils.isEmpty(attributeName)) {
                    attributeKey = attributeName;
                }
                sb.append(attributeKey).append(":").append(attrValue).append("\n");
            }
        }
        return sb.toString();
    }
}
