/*
 * Shows the comment section of a wardrobe post inside the detail list. The constructor wires the
 * injected views and listeners once. bind() refreshes them from the adapter's current post.
 * Tapping view-all opens the full comment screen for that post. Taps on a comment item go to the
 * activity's presenter, which is reached through the adapter's context reference.
 */
package com.dalderio.android.activity.wardrobe;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.activity.ItemshowMessageActivity;
import com.dalderio.android.bean.wardrobe.ItemShow;
import com.dalderio.android.widget.wardrobe.WardrobeCommentLayout;

class WardrobeDetailActivity$WardrobeDetailAdapter$CommentViewHolder extends RecyclerView.ViewHolder implements WardrobeCommentLayout.OnViewAllCommentsClickListener {
	TextView title;
	WardrobeCommentLayout commentLayout;
	private WardrobeDetailActivity$WardrobeDetailAdapter adapter;
	public WardrobeDetailActivity$WardrobeDetailAdapter$CommentViewHolder(View itemView, WardrobeDetailActivity$WardrobeDetailAdapter adapter) {
		super(itemView);
		this.adapter = adapter;
		// Injection has to come before the setup calls below, because they act on the title and
		// commentLayout fields that it fills.
		ButterKnife.inject(this, itemView);
		// At most 30 comments are shown inline, with the view-all entry at the bottom. Passing
		// null leaves the layout itself without a click listener.
		commentLayout.setItemMaxShow(30);
		commentLayout.setViewAllCommentGravity(Gravity.BOTTOM);
		commentLayout.setOnLayoutClickListener(null);
		commentLayout.setOnViewAllCommentsClickListener(this);
		commentLayout.setOnCommentItemClickListener(adapter.contextRef.get().presenter);
	}
	public void bind() {
		ItemShow itemShow = adapter.itemShow;
		// If no post is loaded yet, bind leaves the views as they were.
		if (itemShow != null) {
			commentLayout.setup(itemShow);
			if (itemShow.getComments() != null && !itemShow.getComments().isEmpty()) {
				// The header is the comment_count format filled with the list size, so three
				// comments give the format filled with 3. A null or empty list hides the header
				// instead.
				title.setText(String.format(adapter.contextRef.get().getString(R.string.comment_count), itemShow.getComments().size()));
				title.setVisibility(View.VISIBLE);
			} else {
				title.setVisibility(View.GONE);
			}
		}
	}
	@Override public void onViewAllCommentsClick(View v, WardrobeCommentLayout commentLayout) {
		Context context = v.getContext();
		// The comment screen receives the post id, and the type extra tells it to open in comment
		// mode.
		context.startActivity(
			new Intent(context, ItemshowMessageActivity.class)
				.putExtra("type", "comment")
				.putExtra("itemshow_id", adapter.itemShow.getId())
		);
	}
}
