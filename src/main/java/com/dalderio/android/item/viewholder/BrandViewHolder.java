/*
 * Fills the brand section of an item detail list: logo, English name, description and a subscribe
 * toggle. The constructor injects the views, sizes the title once after the first layout and gives
 * the subscribe button an outlined rounded background. bind loads the brand data and wires the
 * clicks. The subscribe button keeps its current state as a Boolean tag, which toggleSubscription
 * reads to choose subscribe or unsubscribe, log the action to two analytics trackers and hand the
 * button to the presenter.
 */
package com.dalderio.android.item.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.item.ItemDetailActivity;
import com.dalderio.android.item.ItemDetailPresenter;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.log.MomosoAnalytics;
import com.dalderio.android.search.filter.SearchFilterActivity;
import com.squareup.picasso.Picasso;

public class BrandViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.brand_logo) ImageView mLogo;
    @InjectView(R.id.brand_name) TextView mTitle;
    @InjectView(R.id.brand_subscribe) TextView mSubsctibe;
    @InjectView(R.id.brand_desc) TextView mDesc;

    public BrandViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        // Widths are only known after layout, so the title width is computed in the first global
        // layout pass. The listener then removes itself so it runs just once.
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Resources resources = itemView.getResources();
                int widthPixels = resources.getDisplayMetrics().widthPixels;
                int used = widthPixels - mLogo.getWidth() - mSubsctibe.getWidth();
                // Example: a 1080 px screen with a 150 px logo and a 200 px button leaves 730 px.
                // With large = 32 and small = 8, the title gets 730 - 64 - 48 = 618 px.
                mTitle.setWidth(used - resources.getDimensionPixelSize(R.dimen.large) * 2
                        - resources.getDimensionPixelSize(R.dimen.small) * 6);
                // removeOnGlobalLayoutListener exists from Jelly Bean on; older devices need the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    //noinspection deprecation
                    itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        // 关注按钮背景
        Drawable drawable = new DrawableBuilder()
                .setCornerRadius(DeviceInfo.size8Dp)
                .setStroke(1, itemView.getResources().getColor(R.color.font_secondary))
                .build();
        ViewHelper.setBackground(mSubsctibe, drawable);
    }

    public void bind(final Item item, boolean subscribed, final ItemDetailPresenter presenter) {
        Context context = itemView.getContext();
        Resources res = context.getResources();
        // 品牌信息
        if (item == null || item.brand == null) {
            // With no item or no brand, the views keep whatever a previous bind left in them.
            return;
        }

        if (!TextUtils.isEmpty(item.brand.logo)) {
            Picasso.with(context.getApplicationContext())
                    .load(item.brand.logo)
                    .tag(ItemDetailActivity.class.getSimpleName())
                    .fit()
                    .centerCrop()
                    .into(mLogo);
        } else {
            mLogo.setImageResource(R.drawable.cart_adapter_b);
        }

        mTitle.setText(item.brand.en);

        // Click handlers, the description and the subscribe state are set only when the brand has
        // a display name; otherwise those views are left as they were.
        if (!TextUtils.isEmpty(item.brand.getDisplayName())) {
            // The logo, title and description carry the same two tags and share one listener, so a
            // tap on any of them is handled the same way.
            mLogo.setTag(R.id.search_tag_data, item.brand.getDisplayName());
            mLogo.setTag(R.id.name, "BrandViewHolder");
            mLogo.setOnClickListener(SearchFilterActivity.brandSearchClickListener);
            mTitle.setTag(R.id.search_tag_data, item.brand.getDisplayName());
            mTitle.setTag(R.id.name, "BrandViewHolder");
            mTitle.setOnClickListener(SearchFilterActivity.brandSearchClickListener);
            mDesc.setTag(R.id.search_tag_data, item.brand.getDisplayName());
            mDesc.setTag(R.id.name, "BrandViewHolder");
            mDesc.setOnClickListener(SearchFilterActivity.brandSearchClickListener);

            mDesc.setText(item.brand.description);

            // 关注
            if (subscribed) {
                mSubsctibe.setTextColor(res.getColor(R.color.font_secondary));
                mSubsctibe.setText(R.string.label_subscribed_feed);
            } else {
                mSubsctibe.setTextColor(res.getColor(R.color.app_color));
                mSubsctibe.setText(R.string.label_subscribe_feed);
            }

            // The tag records the state shown now; toggleSubscription reads it at click time
            // rather than the captured subscribed value.
            mSubsctibe.setTag(subscribed);
            mSubsctibe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSubscription(item, presenter, v);
                }
            });
        }
    }

    private void toggleSubscription(Item item, ItemDetailPresenter presenter, View v) {
        // Any tag that is not a Boolean, including null, makes the click do nothing.
        if (v.getTag() == null || !(v.getTag() instanceof Boolean)) return;
        // True means the user is currently subscribed, so a click unsubscribes. Both paths log
        // first and then pass the button to the presenter along with the brand's English name.
        if ((boolean) v.getTag()) {
            DaldeRioAnalytics.actionNamed("unsubscribe_brand")
                    .put("brand", item.brand.en).send();
            MomosoAnalytics.newLog()
                    .setCategory("item")
                    .setAction("unsubscribe_brand")
                    .send();
            presenter.unsubscribeBrand(item.brand.en, mSubsctibe);
        } else {
            DaldeRioAnalytics.actionNamed("subscribe_brand")
                    .put("brand", item.brand.en).send();
            MomosoAnalytics.newLog()
                    .setCategory("item")
                    .setAction("subscribe_brand")
                    .send();
            presenter.subscribeBrand(item.brand.en, mSubsctibe);
        }
    }
}
