/*
 * Holds the image, name, source and price views of one selectable item row, so a RecyclerView
 * adapter can rebind them without looking them up again.
 */
package com.dalderio.android.camera.tag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import com.dalderio.android.R;

public class ItemTagSelectionViewHolder extends RecyclerView.ViewHolder {
	@InjectView(R.id.img) ImageView imageView;
	@InjectView(R.id.name) TextView  nameView;
	@InjectView(R.id.source_view) TextView  sourceView;
	@InjectView(R.id.item_price) TextView  priceView;

	public ItemTagSelectionViewHolder(View itemView) {
		super(itemView);
		// The four annotated fields stay null until this call fills them from itemView.
		ButterKnife.inject(this, itemView);
	}
}
