/*
 * Wraps a LikedUserLayout created in code as the item view, full width and content height, with
 * comment_padding used as vertical margin and horizontal padding.
 */
package com.dalderio.android.itemshow.detail.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalderio.android.R;
import com.dalderio.android.itemshow.widget.LikedUserLayout;

public class LikeUserViewHolder extends RecyclerView.ViewHolder {
    public LikedUserLayout likedUserLayout;

    public LikeUserViewHolder(ViewGroup parent) {
        super(new LikedUserLayout(parent.getContext()));
        likedUserLayout = ((LikedUserLayout) itemView);
        RecyclerView.LayoutParams layoutParams =  new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        int padding = parent.getResources().getDimensionPixelSize(R.dimen.comment_padding);
        // Vertical spacing is margin outside the view, while horizontal spacing is padding inside
        // it.
        layoutParams.topMargin = padding;
        layoutParams.bottomMargin = padding;
        likedUserLayout.setLayoutParams(layoutParams);
        likedUserLayout.setPadding(padding, 0, padding, 0);
    }
}
