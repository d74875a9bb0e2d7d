/*
 * Makes an inert, full-width spacer row of a given height in dp. The row takes neither focus nor
 * clicks.
 */
package com.dalderio.android.activity.wardrobe;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

class WardrobeDetailActivity$WardrobeDetailAdapter$DummyView extends RecyclerView.ViewHolder {
	public WardrobeDetailActivity$WardrobeDetailAdapter$DummyView(View itemView, int height) {
		super(itemView);
		itemView.setFocusable(false);
		itemView.setClickable(false);
		Resources r = itemView.getContext().getResources();
		// Converts the dp height to pixels for the screen density. For example, 48 dp at density
		// 2.0 gives 96.0, which the cast below truncates to 96.
		float pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, r.getDisplayMetrics());
		itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) pixel));
	}
}
