/*
 * Holds the views of one talent row; the constructor fills its four fields through ButterKnife
 * before any binding reads them.
 */
package com.dalderio.android.fragment.featrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class TalentsFragment$TalentsAdapter$TalentViewHolder extends RecyclerView.ViewHolder {

    ImageView avatar;
    TextView nickName;
    TextView desc;
    TextView toggleFollow;

    public TalentsFragment$TalentsAdapter$TalentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
