/*
 * View holder for one item show card, whose four view fields are filled by Butter Knife injection
 * when the holder is built.
 */
package com.dalderio.android.activity.itemdetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemshowHolder extends RecyclerView.ViewHolder {
  public ImageView imageView;
  public TextView countView;
  public TextView nameView;
  public CircleImageView avatarView;

  public ItemshowHolder(View itemView) {
    super(itemView);
    ButterKnife.inject(this, itemView);
  }
}
