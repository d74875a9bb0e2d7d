/*
 * Displays the post's text as one full-width row with tappable links. The row is styled in code
 * rather than from a layout. All setup, including setting the text, happens in the constructor, so
 * the holder shows the content the post had when the holder was created.
 */
package com.dalderio.android.activity.wardrobe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.dalderio.android.R;
import com.dalderio.android.hashtag.HashTagClicker;
import com.dalderio.android.widget.LinkableTextView;

class WardrobeDetailActivity$WardrobeDetailAdapter$ContentViewHolder extends RecyclerView.ViewHolder {
	public WardrobeDetailActivity$WardrobeDetailAdapter$ContentViewHolder(LinkableTextView textView, WardrobeDetailActivity$WardrobeDetailAdapter adapter) {
		super(textView);
		Context context = itemView.getContext();
		int defaultPadding = context.getResources().getDimensionPixelSize(R.dimen.dimen_default_padding);
		// The text is 14sp, with the default padding on all four sides and 5 extra pixels between
		// lines.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		textView.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
		textView.setTextColor(context.getResources().getColor(R.color.colorTextDefault));
		textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
		textView.setLineSpacing(5f, 1.0f);
		// Taps on links in the text are handled by a HashTagClicker.
		textView.setOnLinkClickedListener(new HashTagClicker());
		// TextUtils.isEmpty covers both null and empty content. In either case the row is hidden
		// entirely, so no padded blank space is left.
		if (!TextUtils.isEmpty(adapter.itemShow.getContent())) {
			textView.setVisibility(View.VISIBLE);
			textView.setLinkableText(adapter.itemShow.getContent());
		} else {
			textView.setVisibility(View.GONE);
		}
	}
}
