/*
 * Holds one record row's views: return id, avatar, avatar name, content, time, business image and
 * cash. Five are TextViews and two are ImageViews, all assigned by
 * RecordItemViewHolder$$ViewInjector and cleared by its reset.
 */
package com.dalderio.android.cash.viewholder;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalderio.android.R;

public class RecordItemViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.tv_id)
    TextView returnIdView;

    @InjectView(R.id.avatar)
    ImageView avatarView;

    @InjectView(R.id.tv_avatar_name)
    TextView avatarNameView;

    @InjectView(R.id.tv_content)
    TextView contentView;

    @InjectView(R.id.tv_time)
    TextView timeView;

    @InjectView(R.id.iv_img)
    ImageView businessImageView;

    @InjectView(R.id.tv_cash)
    TextView cashView;

    protected RecordItemViewHolder() {
        super(null);
    }

}
