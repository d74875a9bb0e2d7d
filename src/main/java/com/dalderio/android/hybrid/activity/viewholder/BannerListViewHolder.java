/*
 * Renders a recycled list row that holds a header line followed by one tappable banner per entry.
 * The constructor inflates the row and injects the container. bindBanners then rebuilds the
 * container's children from the data on every call. A tap on any banner goes through
 * onBannerClick, which turns that banner's action, path, id and title into a launch of
 * LightningActivity.
 */
package com.dalderio.android.hybrid.activity.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.hybrid.LightningActivity;
import com.dalderio.android.hybrid.activity.data.BottomBanner;
import com.dalderio.android.hybrid.util.BannerClickUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BannerListViewHolder extends RecyclerView.ViewHolder {

    /**
     * This is the container that bindBanners fills. ButterKnife.inject in the constructor sets it,
     * and it is null before that call.
     */
    @InjectView(R.id.liner)
    LinearLayout liner;

    public BannerListViewHolder(ViewGroup parent) {
        // Inflating against the parent without attaching gives the row layout params made by that
        // parent, and leaves the attaching to RecyclerView.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.nt_item_banner_list, parent, false));
        ButterKnife.inject(this, itemView);
    }

    public void bindBanners(ArrayList<BottomBanner> banners) {
        // A null or empty list hides the whole row, so no header is shown with nothing beneath it.
        if (CollectionUtils.isNullOrEmpty(banners)) {
            itemView.setVisibility(View.GONE);
            return;
        }
        // Visibility is restored explicitly because a recycled holder may have been hidden by an
        // earlier empty bind.
        itemView.setVisibility(View.VISIBLE);
        // Clearing first stops a rebind from stacking a second header and duplicate banners onto
        // the views left by the previous bind.
        liner.removeAllViews();

        Context context = itemView.getContext();

        TextView tipView = new TextView(context);
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.space2);
        int height = context.getResources().getDimensionPixelOffset(R.dimen.space_2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The header gets twice the base spacing above it and the base spacing once below. For
        // example, if space2 resolves to 8px, the header gets 16px on top and 8px at the bottom.
        params.topMargin = margin * 2;
        params.bottomMargin = margin;
        tipView.setLayoutParams(params);
        tipView.setText(context.getString(R.string.nt_faxian_banner));
        tipView.setGravity(Gravity.CENTER_HORIZONTAL);
        liner.addView(tipView);

        for (final BottomBanner banner : banners) {
            FrameLayout bannerContent = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.nt_item_faxian_banner, null, false);
            ImageView image = (ImageView) bannerContent.findViewById(R.id.image);
            // With an empty img, the image views stay as the inflated layout left them. The corner
            // icon is loaded only inside this branch, so a banner with no img gets no icon either.
            if (!TextUtils.isEmpty(banner.img)) {
                Picasso.with(context).load(banner.img)
                        .placeholder(R.drawable.cart_adapter_a)
                        .into(image);
                image.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(banner.corner_icon)) {
                    ImageView icon = (ImageView) bannerContent.findViewById(R.id.image_icon);
                    Picasso.with(context).load(banner.corner_icon)
                            .placeholder(R.drawable.cart_adapter_a)
                            .into(icon);
                    icon.setVisibility(View.VISIBLE);
                }
            }
            // The lambda captures this iteration's banner, so each view opens its own entry.
            bannerContent.setOnClickListener(v -> onBannerClick(banner, v));
            liner.addView(bannerContent);
        }
    }

    final void onBannerClick(BottomBanner banner, View v) {
        // The page path comes from the action alone, while the params also include the path and
        // id. The title is then passed as the tag, along with a GET method and null for the
        // remaining arguments.
        String pageViewPath = BannerClickUtil.getPageViewPath(banner.action);
        String params = BannerClickUtil.buildParams(banner.action, banner.path, banner.id , null);
        String tag = banner.title;
        LightningActivity.start(itemView.getContext(), pageViewPath, "GET", tag, params, null, null);
    }
}
