/*
 * A fixed header row: a plain TextView built in code that always shows the like_this_item string,
 * with nothing bound later.
 */
package com.dalderio.android.itemshow.detail.viewholders;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalderio.android.R;

public class RecommendTitleViewHolder extends RecyclerView.ViewHolder {

    public RecommendTitleViewHolder(View parent) {
        super(new TextView(parent.getContext()));
        RecyclerView.LayoutParams layoutParams =  new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        itemView.setLayoutParams(layoutParams);
        // getDimension returns float pixels and the cast truncates, e.g. 16.5 becomes 16; the same
        // value pads all four sides.
        int padding = (int) itemView.getResources().getDimension(R.dimen.spacing_normal);
        itemView.setPadding(padding, padding, padding, padding);
        ((TextView) itemView).setTextColor(itemView.getContext().getResources().getColor(R.color.primary_text_colour));
        ((TextView) itemView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        ((TextView) itemView).setText(R.string.like_this_item);
    }
}
