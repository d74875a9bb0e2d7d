/*
 * View holder for a hot-user entry, inflated from item_user_showcase_home and holding the name,
 * avatar and like-count views. ButterKnife.inject fills the three @InjectView fields right after
 * inflation, so they are set by the time the constructor returns.
 */
package com.dalderio.android.itemshow.timeline.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;

public class HotUserViewHolder extends RecyclerView.ViewHolder {

  @InjectView(R.id.tv_name) public TextView userName;
  @InjectView(R.id.iv_avatar) public ImageView avatar;
  @InjectView(R.id.tv_fav_times) public TextView likeCount;

  public HotUserViewHolder(ViewGroup parent) {
    // attachToRoot is false because the RecyclerView adds the item view to the parent itself.
    super(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_user_showcase_home, parent, false));
    ButterKnife.inject(this, itemView);
  }
}
