/*
 * Flattens a subscription-category response into one RecyclerView list: a header row, the user's
 * subscribed categories, a divider row, then the recommended categories. Each category is wrapped
 * in a CheckableWrapper whose checked flag starts from the list it came from;
 * SubscribeCategoryViewHolder later toggles that flag. getItemViewType and onBindViewHolder both
 * map positions through subscribedCount and dividerPosition, so those values must stay consistent
 * with getItemCount.
 */
package com.dalderio.android.subscribe.ui;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalderio.android.R;
import com.dalderio.android.helper.CheckableWrapper;
import com.dalderio.android.subscribe.data.ChooseSubscribeCategoryResp;
import com.dalderio.android.subscribe.data.SubscribeCategory;

import java.util.ArrayList;
import java.util.List;

class RecommendSubscribeActivity$ChooseSubscribeAdapter extends RecyclerView.Adapter {
    private List<CheckableWrapper<SubscribeCategory>> subscribedItems;
    private List<CheckableWrapper<SubscribeCategory>> recommendItems;
    private int subscribedCount;
    private int recommendCount;

    /**
     * where to insert divider?
     */
    private int dividerPosition;

    /**
     * Three distinct view-type keys, returned by getItemViewType and switched on in
     * onCreateViewHolder.
     */
    static final int VIEW_TYPE_HEADER = 0x00000001;
    static final int VIEW_TYPE_ITEM = 0x00000100;
    static final int VIEW_TYPE_DIVIDER = 0x00000200;

    public RecommendSubscribeActivity$ChooseSubscribeAdapter(ChooseSubscribeCategoryResp categoryResp) {
        if (categoryResp != null) {
            // 先获取个人的订阅 其次是推荐的订阅
            if (categoryResp.subscribedCats != null) {
                subscribedItems = new ArrayList<>();
                for (SubscribeCategory cat : categoryResp.subscribedCats) {
                    // Subscribed categories start checked; recommended ones below start unchecked.
                    CheckableWrapper<SubscribeCategory> ck = new CheckableWrapper<>(cat, true);
                    subscribedItems.add(ck);
                }
            }
            if (subscribedItems != null) {
                subscribedCount = subscribedItems.size();
            }
            if (categoryResp.recommendCats != null) {
                recommendItems = new ArrayList<>();
                for (SubscribeCategory cat : categoryResp.recommendCats) {
                    CheckableWrapper<SubscribeCategory> ck = new CheckableWrapper<>(cat, false);
                    recommendItems.add(ck);
                }
            }
            if (recommendItems != null) {
                // The divider follows the header and the subscribed rows, so 2 subscribed items
                // put it at position 3. It still appears when recommendCats is an empty list.
                dividerPosition = subscribedCount + 1;
                recommendCount = recommendItems.size();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only the three handled types, so the null default is never
        // returned for them.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                viewHolder = new RecommendSubscribeActivity$HeaderTextViewHolder(parent.getContext(), parent);
                break;
            case VIEW_TYPE_ITEM:
                viewHolder = new SubscribeCategoryViewHolder(parent.getContext(), parent);
                break;
            case VIEW_TYPE_DIVIDER:
                viewHolder = new RecommendSubscribeActivity$DividerTextViewHolder(R.string.recommend_subscribe_divider, parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SubscribeCategoryViewHolder) {
            // Example with 2 subscribed and 3 recommended items: header 0, subscribed rows 1-2
            // (list index position - 1), divider 3, recommended rows 4-6.
            if (position <= subscribedCount) {
                SubscribeCategoryViewHolder vh = (SubscribeCategoryViewHolder) holder;
                vh.bind(this, position, subscribedItems.get(position - 1));
            } else if (position > dividerPosition) {
                SubscribeCategoryViewHolder vh = (SubscribeCategoryViewHolder) holder;
                // Skips the header and divider rows: position 5 with subscribedCount 2 gives index
                // 1.
                int posPart2 = position - subscribedCount - 2;
                vh.bind(this, position, recommendItems.get(posPart2));
            }
        }
    }

    @Override
    public int getItemCount() {
        // With 2 subscribed and 3 recommended items the count is 1 + 2 + 1 + 3 = 7. A null
        // response gives 1, the header alone.
        return 1 + subscribedCount + (dividerPosition > 0 ? 1 : 0) + recommendCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so a dividerPosition of 0 (no recommendations) never turns
        // the header into a divider.
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else if (position == dividerPosition) {
            return VIEW_TYPE_DIVIDER;
        }
        return VIEW_TYPE_ITEM;
    }
}
