/*
 * Inflates a banner row that shows the banner image when one is set and opens the banner's web
 * page on tap. Without an image, the whole row is hidden.
 */
package com.dalderio.android.distribution.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.distribution.data.FansBanner;
import com.dalderio.android.web.MomosoWebActivity;
import com.squareup.picasso.Picasso;

public class FansBannerViewHolder extends RecyclerView.ViewHolder {

  @InjectView(R.id.image_view) ImageView imageView;

  public FansBannerViewHolder(ViewGroup container) {
    super(LayoutInflater.from(container.getContext()).inflate(R.layout.item_fans_banner, container, false));
    ButterKnife.inject(this, itemView);
  }

  public void bind(FansBanner fansBanner) {
    // An empty or null bannerImage hides the row. The other branch sets VISIBLE explicitly because
    // a recycled holder may still be GONE from an earlier bind.
    if (TextUtils.isEmpty(fansBanner.bannerImage)) {
      itemView.setVisibility(View.GONE);
    } else {
      itemView.setVisibility(View.VISIBLE);
      Picasso.with(itemView.getContext())
          .load(fansBanner.bannerImage)
          .tag(FansBannerViewHolder.class.getName())
          .into(imageView);
      // Each bind replaces the listener with one that captures this bind's banner, so a recycled
      // row opens the current banner's link.
      imageView.setOnClickListener((view) -> openBannerLink(fansBanner, view));
    }
  }

  /**
   * Opens bannerH5Url in the in-app web screen; the clicked view is not used.
   */
  final void openBannerLink(FansBanner fansBanner, View view){
    MomosoWebActivity.start(itemView.getContext(), fansBanner.bannerH5Url);
  }
}
