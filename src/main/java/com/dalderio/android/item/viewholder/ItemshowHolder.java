/*
 * Holds one item-show cell's image, count, name and round avatar views as public fields, filled by
 * ButterKnife in the constructor. It has no binding logic of its own, so whoever holds it sets
 * these views directly.
 */
package com.dalderio.android.item.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemshowHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.avatar)
    public ImageView imageView;

    @InjectView(R.id.count)
    public TextView countView;

    @InjectView(R.id.name)
    public TextView nameView;

    @InjectView(R.id.user_avatar)
    public CircleImageView avatarView;

    public ItemshowHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
