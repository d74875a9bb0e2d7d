/*
 * Shows one fans group as a RecyclerView row: the name with its member count, two formatted
 * amounts, a factor text and up to six avatar images. The constructor inflates the row layout and
 * injects the annotated views. bind fills them from a FansGroup and installs a click handler. A
 * click logs an analytics event and opens FansLevelActivity for that group.
 */
package com.dalderio.android.distribution.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.distribution.FansLevelActivity;
import com.dalderio.android.distribution.FansNumberFontUtil;
import com.dalderio.android.distribution.data.FansGroup;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.widget.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public class LevelViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.level_name)
    TextView levelNameView;

    @InjectView(R.id.revenue)
    TextView revenueView;

    @InjectView(R.id.consume)
    TextView consumeView;

    @InjectView(R.id.percent)
    TextView percentView;

    @InjectView(R.id.avatar_layout)
    LinearLayout avatarLayout;
    public LevelViewHolder(ViewGroup parent) {
        // Inflating with attachToRoot false leaves adding the row to the RecyclerView. Injection
        // follows so the fields are non-null before bind runs.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_fans_level, parent, false));
        ButterKnife.inject(this, itemView);
    }

    public void bind(final FansGroup entry){
        levelNameView.setText(entry.name + "(" + entry.num_fans + ")");
        // Both amounts go through the same formatter with the same second argument, so they are
        // displayed alike.
        revenueView.setText(FansNumberFontUtil.formatNumber(entry.cash, 258));
        consumeView.setText(FansNumberFontUtil.formatNumber(entry.gmv, 258));
        // A null or empty factor clears the text, so a reused row never keeps the previous group's
        // percent.
        if(!TextUtils.isEmpty(entry.factor)){
            percentView.setText(entry.factor);
        } else {
            percentView.setText("");
        }

        // Holders are reused, so old avatars are removed first; without this, avatars from earlier
        // binds would pile up in the layout.
        avatarLayout.removeAllViews();
        if(entry.members.size() > 0){
            avatarLayout.setVisibility(View.VISIBLE);
            // The loop stops at the smaller of the member count and six: nine members give six
            // avatars, and three give three.
            for(int i=0; i<entry.members.size() && i < 6;++i) {
                avatarLayout.addView(createAvatarView(entry.members.get(i)));
            }
        }

        bindClickListener(entry);
    }

    private ImageView createAvatarView(String url){
        // The dimension is truncated to whole pixels and used both as the layout size and as the
        // Picasso resize, so the bitmap matches the view.
        int d = (int) itemView.getContext().getResources().getDimension(R.dimen.fans_avatar_size);
        RoundedImageView avatarView = new RoundedImageView(itemView.getContext());
        avatarView.setCornerRadius(itemView.getContext().getResources().getDimension(R.dimen.fans_avatar_corner));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(d, d);
        layoutParams.rightMargin = (int) itemView.getContext().getResources().getDimension(R.dimen.fans_avatar_marin);
        avatarView.setLayoutParams(layoutParams);

        // The shared tag groups every avatar request under one name, which Picasso can pause or
        // cancel as a set.
        Picasso.with(itemView.getContext()).load(url).resize(d, d).centerInside().tag("fans_avatar").into(avatarView);
        return avatarView;
    }

    private void bindClickListener(final FansGroup entry) {
        // The listener is replaced on each bind and captures the current entry, so a reused row
        // opens the group it now shows.
        itemView.setOnClickListener(v -> onItemClick(entry , v));
    }

    void onItemClick(final FansGroup entry, final View v) {
        DaldeRioAnalytics.actionNamed("fans_click").put("type", "level").send();
        FansLevelActivity.start(itemView.getContext(),entry);
    }
}
