/*
 * Shows who liked the post in a LikedUserLayout, which is itself the row view. The constructor
 * sets the row's margins and creates one click listener that is reused on every bind. bind first
 * lets the activity's like controller bind the like view to this layout. It then fills the layout
 * from the post's like users, or hides it when there are none.
 */
package com.dalderio.android.activity.wardrobe;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalderio.android.R;
import com.dalderio.android.widget.wardrobe.DefaultLikedTotalMemberClickListener;
import com.dalderio.android.widget.wardrobe.LikedUserLayout;

class WardrobeDetailActivity$WardrobeDetailAdapter$LikeUsersViewHolder extends RecyclerView.ViewHolder {
	private LikedUserLayout likedUserLayout;
	private WardrobeDetailActivity$WardrobeDetailAdapter adapter;
	private DefaultLikedTotalMemberClickListener clickListener;
	public WardrobeDetailActivity$WardrobeDetailAdapter$LikeUsersViewHolder(View itemView, WardrobeDetailActivity$WardrobeDetailAdapter adapter) {
		super(itemView);
		this.adapter = adapter;
		// The row view has to be a LikedUserLayout, since any other view fails this cast.
		likedUserLayout = (LikedUserLayout) itemView;
		clickListener = new DefaultLikedTotalMemberClickListener();
		int defaultPadding = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_default_padding);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
		// The default padding becomes a margin on all four sides of the full-width, content-high
		// row.
		params.leftMargin = defaultPadding;
		params.rightMargin = defaultPadding;
		params.topMargin = defaultPadding;
		params.bottomMargin = defaultPadding;
		likedUserLayout.setLayoutParams(params);
	}
	public void bind() {
		WardrobeDetailActivity activity = adapter.contextRef.get();
		// If the activity is gone, the like controller step is skipped, but the like users are
		// still bound below.
		if (activity != null) {
			activity.likeController.bindLikeView(activity.like, likedUserLayout, adapter.itemShow);
		}
		// When there are likers, the total from getNumLikes is passed alongside the user list, so
		// the shown count need not equal the list size. When there are none, the row is hidden and
		// its listener is removed.
		if (adapter.itemShow.getLikeUsers() != null && !adapter.itemShow.getLikeUsers().isEmpty()) {
			likedUserLayout.setWardrobeShowId(adapter.itemShow.getId());
			likedUserLayout.setLikedUsers(adapter.itemShow.getNumLikes(), adapter.itemShow.getLikeUsers());
			likedUserLayout.setVisibility(View.VISIBLE);
			likedUserLayout.setOnLikeTotalMemeberClickListener(clickListener);
		} else {
			likedUserLayout.setVisibility(View.GONE);
			likedUserLayout.setOnLikeTotalMemeberClickListener(null);
		}
	}
}
