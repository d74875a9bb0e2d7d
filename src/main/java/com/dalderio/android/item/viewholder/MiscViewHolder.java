/*
 * Fills one product row with a title, a discount label, a sale price that may carry a
 * struck-through retail price, a China price, four special-tag icons, a message, clickable tag
 * chips and a row of notices with remote icons. bind is the only public method. It hides the whole
 * row for a null item and otherwise calls the bind helpers in order, and each helper sets its own
 * views' visibility from the item's nullable parts. Tag chips open a search filtered by that tag.
 * The special-tag icons open an info dialog for the item's SpecialTag, which each icon keeps as
 * its view tag.
 */
package com.dalderio.android.item.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.PriceRange;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.helper.drawable.StateListDrawableBuilder;
import com.dalderio.android.item.SpecialTagInfoDialog;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.item.data.SpecialTag;
import com.dalderio.android.item.data.SupportAttr;
import com.dalderio.android.search.data.SearchOptions;
import com.dalderio.android.search.filter.SearchFilterActivity;
import com.dalderio.android.widget.price.DiscountLabelView;
import com.squareup.picasso.Picasso;

import org.apmem.tools.layouts.FlowLayout;

public class MiscViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.title) TextView mTitle;
    @InjectView(R.id.discount_label) DiscountLabelView mDiscountLabel;
    @InjectView(R.id.sale_price) TextView mSalePrice;
    @InjectView(R.id.free_icon) ImageView mFreeIcon;
    @InjectView(R.id.tax_icon) ImageView mTaxIcon;
    @InjectView(R.id.value_icon) ImageView mValueIcon;
    @InjectView(R.id.discount_icon) ImageView mDiscountIcon;
    @InjectView(R.id.message) TextView mMessage;
    @InjectView(R.id.tags) FlowLayout mTags;
    @InjectView(R.id.china_price) TextView mChinaPrice;
    @InjectView(R.id.notice) FlowLayout mNotice;

    /**
     * ButterKnife.inject must run before anything touches the annotated fields. The label's
     * background is set only once, here, because no bind step changes it.
     */
    public MiscViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);

        mDiscountLabel.setBackgroundColor(0xFFFF3355);
    }

    /**
     * range may be null, which means no price-range text. A null item hides the row without
     * touching its children, so they keep the previous item's content until a later bind with a
     * non-null item.
     */
    public void bind(Item item, PriceRange range) {
        if (item == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            Context context = itemView.getContext();
            mTitle.setText(item.title);
            bindDiscountLabel(context, item);
            bindSalePrice(context, item, range);
            bindMessage(item);
            bindTags(context, item);
            bindNotice(context, item);
        }
    }

    private void bindDiscountLabel(@NonNull Context context, @NonNull Item item) {
        // A missing price or a discount of 100 hides the label. Otherwise the left text gets
        // discount divided by 10f (75 gives 7.5), and the right text gets usRetail minus usSale
        // (50 and 35 give 15).
        if (item.price == null || item.price.discount == 100) {
            mDiscountLabel.setVisibility(View.GONE);
        } else {
            mDiscountLabel.setVisibility(View.VISIBLE);
            mDiscountLabel.setLeftText(
                    context.getString(R.string.placeholder_discount_float, item.price.discount / 10f));

            mDiscountLabel.setRightText(
                    context.getString(R.string.placeholder_usd2rmb, item.price.usRetail - item.price.usSale));
        }
    }

    private void bindSalePrice(@NonNull Context context, @NonNull Item item, @Nullable PriceRange priceRange) {
        Resources res = itemView.getResources();
        StringBuilder stringBuilder = new StringBuilder();
        if (priceRange != null) {
            stringBuilder.append(res.getString(R.string.placeholder_rmb_price_range, priceRange.toString()));
        }
        // With no price, or no markdown, only the range text is shown, all in the sale color. If
        // range was also null, this text is empty.
        if (item.price == null || item.price.usRetail == item.price.usSale) {
            mSalePrice.setTextColor(0xFFFF3355);
            mSalePrice.setText(stringBuilder.toString());
        } else {
            // split is the index just past the separating space. For a range text of 10
            // characters, split is 11. The red span covers 0 to 10, index 10 holds the space, and
            // gray, 0.618 size and strikethrough cover 11 to the end. With no range, split is 1
            // and the red span is empty.
            int split = stringBuilder.length() + 1;
            stringBuilder.append(" ")
                    .append(res.getString(R.string.placeholder_dollar_amount, item.price.usRetail));
            SpannableString spannableString = new SpannableString(stringBuilder.toString());
            spannableString.setSpan(new ForegroundColorSpan(0xFFFF3355), 0,
                    split - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.LTGRAY),
                    split, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.618f),
                    split, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StrikethroughSpan(), split, stringBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSalePrice.setText(spannableString);
        }

        // A chinaPrice of 0 counts as absent. The value is cast to int before formatting, so the
        // placeholder gets a whole number.
        if (item.price == null || item.price.chinaPrice == 0) {
            mChinaPrice.setVisibility(View.GONE);
        } else {
            mChinaPrice.setVisibility(View.VISIBLE);
            mChinaPrice.setText(context.getString(R.string.placeholder_rmb, (int) item.price.chinaPrice));
        }

        // Each icon shows only when its part of the tag exists and its flag is true. When
        // specialTag is null, the icons keep whatever visibility they had.
        if (item.specialTag != null) {
            mTaxIcon.setVisibility(item.specialTag.coverTax != null && item.specialTag.coverTax.flag
                    ? View.VISIBLE : View.GONE);
            mFreeIcon.setVisibility(item.specialTag.freeShipping != null && item.specialTag.freeShipping.flag
                    ? View.VISIBLE : View.GONE);
            mValueIcon.setVisibility(item.specialTag.specialPrice != null && item.specialTag.specialPrice.flag
                    ? View.VISIBLE : View.GONE);
            mDiscountIcon.setVisibility(item.specialTag.discount != null && item.specialTag.discount.flag
                    ? View.VISIBLE : View.GONE);
        }

        // The whole SpecialTag, possibly null, is stored on every icon so that onSpecialTagClick
        // can read it back from the clicked view.
        mTaxIcon.setTag(item.specialTag);
        mFreeIcon.setTag(item.specialTag);
        mValueIcon.setTag(item.specialTag);
        mDiscountIcon.setTag(item.specialTag);

        mTaxIcon.setOnClickListener(specialTagClickListener);
        mFreeIcon.setOnClickListener(specialTagClickListener);
        mValueIcon.setOnClickListener(specialTagClickListener);
        mDiscountIcon.setOnClickListener(specialTagClickListener);
    }

    private void bindMessage(@NonNull Item item) {
        if (item.message == null || TextUtils.isEmpty(item.message.content)) {
            mMessage.setVisibility(View.GONE);
        } else {
            mMessage.setVisibility(View.VISIBLE);
            mMessage.setText(item.message.content);
        }
    }

    private void bindTags(@NonNull Context context, @NonNull Item item) {
        // Chips are built only while the layout has no children. Once a holder has chips, later
        // binds leave them unchanged, whatever tags the new item has.
        if (item.tags != null && mTags.getChildCount() <= 0) {
            int radius = DeviceInfo.size4Dp;
            int topAndBottomP = DeviceInfo.size2Dp;
            int leftAndRightP = DeviceInfo.size8Dp;
            int strokeWidth = DeviceInfo.size4Dp;
            for (int i = 0; i < item.tags.size(); ++i) {
                // The sizes passed to the constructor are replaced at once by WRAP_CONTENT. Each
                // chip therefore sizes to its text plus its padding, and the 4dp right margin
                // spaces chips apart.
                FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(strokeWidth, strokeWidth);
                layoutParams.width = FlowLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = FlowLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.rightMargin = DeviceInfo.size4Dp;
                TextView tagText = new TextView(context);
                tagText.setPadding(leftAndRightP, topAndBottomP, leftAndRightP, topAndBottomP);
                tagText.setText(item.tags.get(i));
                tagText.setLayoutParams(layoutParams);
                tagText.setTextColor(0xFFCCCCCC);
                // Each chip gets its own background with a 4dp radius and a 1dp stroke. The tag
                // text is also stored as the view tag for onTagClick.
                ViewHelper.setBackground(tagText, createTagBackground(context, radius, DeviceInfo.size1Dp));
                tagText.setTag(item.tags.get(i));
                tagText.setOnClickListener(tagClickListener);
                mTags.addView(tagText);
            }
        }
    }

    /**
     * Builds a rounded outline for the pressed and default states. The two states differ only in
     * stroke color.
     */
    private StateListDrawable createTagBackground(Context context, int radius, int strokeWidth) {
        return new StateListDrawableBuilder()
                .addPressedState(new DrawableBuilder().setCornerRadius(radius)
                        .setStrokeWidth(strokeWidth)
                        .setStrokeColor(ContextCompat.getColor(context, R.color.item_dp_tag_background_pressed))
                        .build())
                .addDefaultState(new DrawableBuilder().setCornerRadius(radius)
                        .setStrokeWidth(strokeWidth)
                        .setStrokeColor(ContextCompat.getColor(context, R.color.item_dp_tag_background_default))
                        .build())
                .build();
    }

    private View.OnClickListener tagClickListener = v -> onTagClick(v);

    private View.OnClickListener specialTagClickListener = v -> onSpecialTagClick(v);

    /**
     * Starts the search filter screen with options that hold only the clicked chip's tag text,
     * along with the fixed string dp_tag. String.valueOf turns a null tag into the text null.
     */
    static void onTagClick(View v) {
        Context context = v.getContext();
        SearchOptions options = new SearchOptions();
        options.addTag(String.valueOf(v.getTag()));
        context.startActivity(
                SearchFilterActivity.createIntentForOptions(context, options, "dp_tag"));
    }

    /**
     * The view's context must be a FragmentActivity, because the dialog is shown through its
     * support fragment manager. Any other context type throws ClassCastException here.
     */
    static void onSpecialTagClick(View v) {
        SpecialTagInfoDialog.show(((FragmentActivity) v.getContext()).getSupportFragmentManager(),
                (SpecialTag) v.getTag());
    }

    private void bindNotice(@NonNull Context context, @NonNull Item item) {
        // Notices appear only when the item's mall is self-support and the item has at least one
        // support attribute.
        if (item.mall == null || !item.mall.isSelfSupport) {
            mNotice.setVisibility(View.GONE);
        } else if (item.supportAttrs == null || item.supportAttrs.size() == 0) {
            mNotice.setVisibility(View.GONE);
        } else {
            mNotice.setVisibility(View.VISIBLE);
            // Unlike the tag chips, notices are rebuilt on every bind, so entries left from a
            // recycled holder are removed first.
            mNotice.removeAllViews();
            for (int i = 0; i < item.supportAttrs.size(); ++i) {
                final SupportAttr attr = item.supportAttrs.get(i);
                TextView textView = new TextView(context);
                textView.setText(attr.text);
                textView.setTextSize(12);
                textView.setPadding(DeviceInfo.size12Dp, 0, 0, 0);
                textView.setTextColor(ContextCompat.getColor(context, R.color.text_level_3));
                mNotice.addView(textView);
                // An empty image string is turned into null before the load. Requests are tagged
                // with the hosting activity's class name, and the icon lands on the text through a
                // NoticeTarget.
                Picasso.with(context)
                        .load(TextUtils.isEmpty(attr.image) ? null : attr.image)
                        .tag(context.getClass().getSimpleName())
                        .into(new NoticeTarget(textView));
            }
        }
    }
}
