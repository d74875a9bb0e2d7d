package com.dalderio.android.camera.tag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

/**
 * Fields stay package-private because the generated injector assigns them directly; making them
 * private would break binding.
 */
public class ItemTagSelectionViewHolder extends RecyclerView.ViewHolder {
	@InjectView(2131689587) ImageView imageView;
	@InjectView(2131689837) TextView  nameView;
	@InjectView(2131690181) TextView  sourceView;
	@InjectView(2131689871) TextView  priceView;

	public ItemTagSelectionViewHolder(View itemView) {
		super(itemView);
		// Binds all four views at construction, so a layout without any of these ids fails here
		// rather than at bind time.
		ButterKnife.inject(this, itemView);
	}
}
