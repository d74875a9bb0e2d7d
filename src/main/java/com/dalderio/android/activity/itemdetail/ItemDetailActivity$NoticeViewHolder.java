/*
 * Fills a notice row: bind shows a notice string from the app preferences and adds one bordered,
 * clickable text chip per item tag to a FlowLayout. When the item has no tags, bind removes the
 * placeholder view instead. Chips are built only while the layout is empty, so rebinding the same
 * holder keeps the first set. Tapping a chip opens a search filtered by that chip's tag.
 */
package com.dalderio.android.activity.itemdetail;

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

class ItemDetailActivity$NoticeViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, ItemDetailActivity$OnBindViewHolder {

    FlowLayout tags;
    View placeHolder;
    TextView noticeContent;

    public ItemDetailActivity$NoticeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    @Override public void bind(ItemMisc misc, int position) {
        String notice = DaldeRio.getInstance().getPreferences().getString("item_detail_notice", "");
        // An absent or empty preference, read with an empty default, leaves whatever text the
        // layout already holds.
        if (!TextUtils.isEmpty(notice)) {
            noticeContent.setText(notice);
        }

        if (misc.tags != null) {
            // A holder rebound to an item with different tags still shows the chips from its first
            // bind.
            if (tags.getChildCount() <= 0) {
                final Context context = itemView.getContext();
                final Resources resources = context.getResources();
                final int radius = resources.getDimensionPixelSize(R.dimen.margin_lv4);
                // strokeWidth1 (1 dp) becomes the border width and strokeWidth (2 dp) the vertical
                // padding. At density 2.0 they are 2 px and 4 px; the int cast truncates, so 1 dp
                // at density 0.75 gives 0 px.
                final int strokeWidth1 = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 1f, resources.getDisplayMetrics());
                final int strokeWidth = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 2f, resources.getDisplayMetrics());

                final int padding = resources.getDimensionPixelOffset(R.dimen.margin_lv4);
                final int textColor = resources.getColor(R.color.text_color_secondary);
                final int margin = resources.getDimensionPixelSize(R.dimen.margin_lv4);
                // One params instance, wrap-content in both directions, is shared by all chips.
                FlowLayout$LayoutParams
                        layoutParams = new FlowLayout$LayoutParams(margin, margin);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                TextView textView;
                for (int i = 0; i < misc.tags.length; i++) {
                    textView = new TextView(context);
                    textView.setPadding(padding, strokeWidth, padding, strokeWidth);
                    textView.setText(misc.tags[i]);
                    textView.setLayoutParams(layoutParams);
                    textView.setTextColor(textColor);
                    // Each chip gets its own selector drawable rather than sharing one.
                    ViewHelper.setBackground(textView, createSelectorDrawable(resources, radius, strokeWidth1));
                    // The tag text is stored on the view so onClick can read it back.
                    textView.setTag(misc.tags[i]);
                    textView.setOnClickListener(this);
                    tags.addView(textView);
                }
            }
        } else {
            ((ViewGroup) itemView).removeView(placeHolder);
        }
    }

    /**
     * Both states share the corner radius and stroke width; only the stroke color changes, from
     * item_color_gray when idle to text_primary_color while pressed.
     */
    private StateListDrawable createSelectorDrawable(Resources resources, int radius, int stroke) {
        return new StateListDrawableBuilder()
                .normal(new DrawableBuilder()
                        .cornerRadius(radius)
                        .strokeWidth(stroke)
                        .strokeColor(resources.getColor(R.color.item_color_gray))
                        .build())
                .pressed(new DrawableBuilder()
                        .cornerRadius(radius)
                        .strokeWidth(stroke)
                        .strokeColor(resources.getColor(R.color.text_primary_color))
                        .build())
                .build();
    }

    @Override public void onClick(View v) {
        SearchOptions options = new SearchOptions();
        // String.valueOf turns the stored tag back into the key; the same key fills the options
        // and is also passed separately to newIntent.
        String key = String.valueOf(v.getTag());
        options.tags.add(key);
        Context context = v.getContext();
        context.startActivity(SearchItemsFragment.newIntent(context, options, key));
    }
}
