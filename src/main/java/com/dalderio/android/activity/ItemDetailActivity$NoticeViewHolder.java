/*
 * Binds the notice row: a notice text from app preferences and a flow of clickable keyword tags.
 * bind sets the text only when the stored notice is non-empty. It builds tags from the item's
 * keywords once per holder and removes the placeholder view when the item has no keywords. Each
 * tag carries its keyword as the view tag, and onClick starts a search screen with that keyword as
 * the query.
 */
package com.dalderio.android.activity;

import android.support.v7.widget.RecyclerView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.view.FlowLayout;
import android.support.view.FlowLayout$LayoutParams;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.fragment.item.SearchItemsFragment;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.helper.drawable.StateListDrawableBuilder;
import com.dalderio.android.metadata.SearchOptions;
import com.dalderio.android.misc.ItemMisc;

class ItemDetailActivity$NoticeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ItemDetailActivity$OnBindViewHolder {
    FlowLayout tags;
    View placeHolder;
    TextView noticeContent;

    public ItemDetailActivity$NoticeViewHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }

    @Override
    public void bind(ItemMisc item, int palletteIndex) {
        // An absent preference reads as the empty default, and then whatever text the view already
        // shows is left as is.
        String notice = DaldeRio.getInstance().getPreferences().getString("item_detail_notice", "");
        if (!TextUtils.isEmpty(notice)) {
            this.noticeContent.setText(notice);
        }

        // Null keywords take the other branch, which removes the placeholder and needs itemView to
        // be a ViewGroup. An empty array adds no tags.
        if (item.keywords != null) {
            // keyword tags are only built once per holder
            if (this.tags.getChildCount() <= 0) {
                Context context = this.itemView.getContext();
                Resources resources = context.getResources();
                // The same dimension resource is reused for corner radius, side padding and tag
                // spacing.
                int cornerRadius = resources.getDimensionPixelSize(R.dimen.item_detail_activity_size_3);
                // The stroke is 1dp and the padding 2dp. Example: at density 3.0,
                // these are 3px and 6px.
                int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, resources.getDisplayMetrics());
                int paddingHorizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0F, resources.getDisplayMetrics());
                int paddingVertical = resources.getDimensionPixelOffset(R.dimen.item_detail_activity_size_3);
                int textColor = resources.getColor(R.color.instagram_person_activity_color);
                int size = resources.getDimensionPixelSize(R.dimen.item_detail_activity_size_3);
                // The constructor size is the spacing after each tag; both dimensions are WRAP_CONTENT.
                // One params object is shared by every tag.
                FlowLayout$LayoutParams flowLayoutParams = new FlowLayout$LayoutParams(size, size);
                flowLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                flowLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                for (int i = 0; i < item.keywords.length; i++) {
                    TextView tag = new TextView(context);
                    // setPadding takes left, top, right, bottom, so the dimension resource pads
                    // the sides and the 2dp value pads top and bottom.
                    tag.setPadding(paddingVertical, paddingHorizontal, paddingVertical, paddingHorizontal);
                    tag.setText(item.keywords[i]);
                    tag.setLayoutParams(flowLayoutParams);
                    tag.setTextColor(textColor);
                    // Each tag gets its own drawable, so its pressed state follows only that tag.
                    ViewHelper.setBackground(tag, createTagBackground(resources, cornerRadius, strokeWidth));
                    // onClick reads this tag back as the search keyword.
                    tag.setTag(item.keywords[i]);
                    tag.setOnClickListener(this);
                    this.tags.addView(tag);
                }
            }
        } else {
            ((ViewGroup) this.itemView).removeView(this.placeHolder);
        }

    }

    /**
     * Both states are built with the same radius and stroke width and differ only in stroke color,
     * so a press changes just the outline color.
     */
    private StateListDrawable createTagBackground(Resources resources, int cornerRadius, int strokeWidth) {
        return new StateListDrawableBuilder()
                .normal(new DrawableBuilder().cornerRadius(cornerRadius).strokeWidth(strokeWidth).strokeColor(resources.getColor(R.color.item_detail_activity_color)).build())
                .pressed(new DrawableBuilder().cornerRadius(cornerRadius).strokeWidth(strokeWidth).strokeColor(resources.getColor(R.color.item_detail_activity_color_2)).build())
                .build();
    }

    @Override
    public void onClick(View v) {
        SearchOptions options = new SearchOptions();
        // The keyword set on the tag in bind serves both as the query and as the extra argument
        // passed to newIntent.
        String keyword = String.valueOf(v.getTag());
        options.query = keyword;
        Context context = v.getContext();
        context.startActivity(SearchItemsFragment.newIntent(context, options, keyword));
    }
}
