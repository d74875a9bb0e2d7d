/*
 * Turns a plain view into a full-width horizontal divider row. Its height comes from a dimension
 * resource and its look from a drawable.
 */
package com.dalderio.android.activity.wardrobe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalderio.android.R;

class WardrobeDetailActivity$WardrobeDetailAdapter$DividerViewHolder extends RecyclerView.ViewHolder {
	public WardrobeDetailActivity$WardrobeDetailAdapter$DividerViewHolder(View itemView) {
		super(itemView);
		Context context = itemView.getContext();
		int dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.default_wardrobe_detail_divider_height);
		itemView.setBackgroundResource(R.drawable.line_wardrobe_detail_divider);
		// The width fills the list, and the height is the resource value already converted to
		// pixels.
		itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, dividerHeight));
	}
}
