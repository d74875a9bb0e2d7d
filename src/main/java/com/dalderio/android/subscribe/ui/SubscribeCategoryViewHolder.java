/*
 * One category row with a logo, name, description and a subscribe toggle. The constructor inflates
 * the row, injects its views with ButterKnife and gives it rounded white backgrounds. bind fills
 * the row from a CheckableWrapper and stores that wrapper as the button's tag. A click reads the
 * tag back, reports the change through SubscriptionChangedEvent and both analytics trackers, flips
 * checked, and asks the adapter to rebind the row so the button is redrawn.
 */
package com.dalderio.android.subscribe.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.analytics.AnalyticsProxy;
import com.dalderio.android.helper.CheckableWrapper;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.subscribe.data.SubscribeCategory;
import com.dalderio.android.subscribe.event.SubscriptionChangedEvent;
import com.squareup.picasso.Picasso;

public class SubscribeCategoryViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.cat_logo)
    ImageView catLogo;

    @InjectView(R.id.btn_subscribe)
    TextView subBtn;

    @InjectView(R.id.name)
    TextView name;

    @InjectView(R.id.desc)
    TextView desc;

    @InjectView(R.id.container)
    View container;

    /**
     * Resolved once per holder, so bind can switch the button colour without a resource lookup
     * each time.
     */
    private int defaultTextColor;
    private int accentColor;

    public SubscribeCategoryViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context)
                .inflate(R.layout.item_recommend_subscribe_cat, parent, false));
        // Must run before the background setup below, which dereferences subBtn and container.
        ButterKnife.inject(this, itemView);
        defaultTextColor = context.getResources().getColor(R.color.dark);
        accentColor = context.getResources().getColor(R.color.accent);
        // 订阅按钮的背景
        subBtn.setBackgroundDrawable(new DrawableBuilder()
                .setCornerRadius(DeviceInfo.size8Dp)
                .setColor(Color.WHITE)
                .setStroke(1, accentColor)
                .build());

        // 容器的背景
        container.setBackgroundDrawable(new DrawableBuilder()
                .setCornerRadius(DeviceInfo.size4Dp)
                .setColor(Color.WHITE)
                .build());
    }

    /**
     * A null wrapper leaves the row's previous content unchanged. Each bind replaces the button
     * listener with one that captures this call's adapter and position.
     */
    public void bind(final RecyclerView.Adapter adapter, final int position, CheckableWrapper<SubscribeCategory> ckWrapper) {
        if (ckWrapper != null) {
            if (ckWrapper.checked) {
                subBtn.setTextColor(accentColor);
                subBtn.setText(R.string.subscribed);
            } else {
                subBtn.setTextColor(defaultTextColor);
                subBtn.setText(R.string.subscribe);
            }
            SubscribeCategory category = ckWrapper.data;
            // fit() sizes the image to catLogo's bounds. Without a URL, the pending request for
            // this recycled view is cancelled, so an earlier row's image cannot land over the
            // placeholder.
            if (!TextUtils.isEmpty(category.logoUrl)) {
                Picasso.with(itemView.getContext()).load(category.logoUrl).fit().centerInside().into(catLogo);
            } else {
                Picasso.with(itemView.getContext()).cancelRequest(catLogo);
                catLogo.setImageResource(R.drawable.bg_placeholder_r4dp);
            }
            name.setText(category.name);
            desc.setText(category.description);
            // toggleSubscription reads the wrapper back from this tag, not from a captured
            // variable.
            subBtn.setTag(ckWrapper);
            subBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSubscription(adapter, position, view);
                }
            });
        }
    }

    /**
     * Acts on the wrapper currently tagged on subBtn and never reads the view argument; if the tag
     * is not a CheckableWrapper, the click does nothing.
     */
    private void toggleSubscription(final RecyclerView.Adapter adapter, final int position, View view) {
        Object tag = subBtn.getTag();
        if (tag instanceof CheckableWrapper) {
            CheckableWrapper<SubscribeCategory> ckw
                    = (CheckableWrapper<SubscribeCategory>) tag;
            // The branch follows the state before the click: checked means unsubscribe. Both
            // trackers get the category's name and type, and the name is also passed as the
            // identifier.
            if (ckw.checked) {
                SubscriptionChangedEvent.unsubscribe(ckw.data.type, ckw.data.name);
                AnalyticsProxy.newEvent().setCategory("Subscription").setAction("Unsubscribe")
                        .addLabel(ckw.data.name)
                        .addLabel(ckw.data.type)
                        .track();
                DaldeRioAnalytics.actionNamed("Unsubscribe")
                        .put("name", ckw.data.name)
                        .put("type", ckw.data.type)
                        .send();
            } else {
                SubscriptionChangedEvent.subscribe(ckw.data.type, ckw.data.name);
                AnalyticsProxy.newEvent().setCategory("Subscription").setAction("Subscribe")
                        .addLabel(ckw.data.name)
                        .addLabel(ckw.data.type)
                        .track();
                DaldeRioAnalytics.actionNamed("Subscribe")
                        .put("name", ckw.data.name)
                        .put("type", ckw.data.type)
                        .send();
            }
            // Flipped only after reporting. notifyItemChanged then reruns bind for the captured
            // position, so the button shows subscribed or subscribe to match the new flag.
            ckw.checked = !ckw.checked;
            adapter.notifyItemChanged(position);
        }
    }
}
