/*
 * Holds the views of one recommendation row so the adapter can rebind a recycled row without
 * looking the views up again; ButterKnife fills the fields when the holder is built.
 */
package com.dalderio.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecommendActivity$RecommendAdapter$ViewHolder {
        CircleImageView recommendAvatar;

        ImageView contactIcon;

        ImageView recommendUserType;

        TextView recommendName;

        TextView recommendLiked;

        TextView followView;

        ImageView navigateIcon;

        final RecommendActivity$RecommendAdapter adapter;

        /**
         * Injection runs here, so the view must already be inflated from the row layout.
         */
        RecommendActivity$RecommendAdapter$ViewHolder(RecommendActivity$RecommendAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }
