/*
 * Shows tabbed sections as one flat RecyclerView list. setData copies the tabs and items and calls
 * buildTypeMap, which gives every adapter position a view type from each TabItem's start, count
 * and showMore, then appends a spacer and a banner row when banners exist. getItemCount and
 * getItemViewType read that TypeMapper, and onBindViewHolder turns a position back into its tab or
 * item by scanning the tabs in order. Each more row opens a topic page through LightningActivity.
 */
package com.dalderio.android.hybrid.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.hybrid.LightningActivity;
import com.dalderio.android.hybrid.activity.data.BottomBanner;
import com.dalderio.android.hybrid.activity.viewholder.BannerListViewHolder;
import com.dalderio.android.hybrid.activity.viewholder.ItemRowViewHolder;
import com.dalderio.android.hybrid.activity.viewholder.TabTitleViewHolder;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.widget.DummyViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class TabsRecyclerViewAdapter extends RecyclerView.Adapter {

    private final int TYPE_TITLE = 0x10;
    private final int TYPE_ITEM = 0x20;
    private final int TYPE_MORE = 0x21;
    private final int TYPE_BANNER = 0x30;
    private final int TYPE_DUMMY = 0x40;

    /** 标签列表 */
    ArrayList<TabItem> tabs;

    /** 物品列表 */
    ArrayList<ItemWithStrMall> items;

    /** 底部的横幅广告 */
    ArrayList<BottomBanner> banners;

    /** 每个位置对应的View的类型 */
    TypeMapper typeMapper;

    /** 数据来源 */
    String sourceTag;

    /**
     * Tabs and items are copied, but banners is only cast, so it must be an ArrayList or a
     * ClassCastException follows; a null banners argument leaves the previous banners field
     * unchanged.
     */
    public void setData(String sourceTag, List<TabItem> tabs,
                        List<ItemWithStrMall> items,
                        List<BottomBanner> banners) {
        this.sourceTag = sourceTag;
        this.tabs = new ArrayList<>(tabs.size());
        this.tabs.addAll(tabs);

        this.items = new ArrayList<>(items.size());
        this.items.addAll(items);

        if (banners != null)
            this.banners = (ArrayList<BottomBanner>) banners;

        buildTypeMap();
    }

    /**
     * Example: one tab with start 0, count 2 and showMore gives title 0, items 1 and 2, and more
     * 3; with banners present, size 4 puts the spacer at 4 and the banner at 5.
     */
    public void buildTypeMap() {
        typeMapper = new TypeMapper();
        for (TabItem tab : tabs) {
            typeMapper.putType(tab.getStartPosition(), TYPE_TITLE);

            int index = tab.getStartPosition() + 1;
            // Runs up to and including getExclusiveEnd, so the last item sits at startPosition +
            // count.
            for (; index <= tab.getExclusiveEnd(); index ++) {
                typeMapper.putType(index, TYPE_ITEM);
            }

            // The inclusive end is greater only when showMore is true, so tabs without it get no
            // more row.
            if (tab.getInclusiveEnd() > tab.getExclusiveEnd())
                typeMapper.putType(tab.getInclusiveEnd(), TYPE_MORE);
        }

        // 如果有广告, 则添加对应的类型
        if (banners != null) {
            // getSize is the SparseArray entry count, so appending at it assumes the tab positions
            // already fill 0 to size-1 with no gaps.
            typeMapper.putType(typeMapper.getSize(), TYPE_DUMMY);
            typeMapper.putType(typeMapper.getSize(), TYPE_BANNER);
        }

        // Without this, RecyclerView would keep showing rows from the old type map.
        notifyDataSetChanged();
    } // end buildTypeMap

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder ret;
        Context context;

        switch (viewType) {
            case TYPE_TITLE:
                ret = new TabTitleViewHolder(parent);
                break;
            case TYPE_ITEM:
                ret = new ItemRowViewHolder(parent);
                break;
            case TYPE_MORE:
                ret = new MoreViewHolder(parent);
                break;
            case TYPE_BANNER:
                BannerListViewHolder vh = new BannerListViewHolder(parent);
                ret = vh;
                break;
            case TYPE_DUMMY:
                context = parent.getContext();
                // Spacer as tall as bottom_banner_container_height, placed just before the banner
                // row. No background: R.layout.dymmy is a layout, not a drawable.
                ret = new DummyViewHolder(context, 0, context.getResources()
                        .getDimensionPixelSize(R.dimen.bottom_banner_container_height));
                ((DummyViewHolder) ret).itemView.setVisibility(View.VISIBLE);
                break;
            default :
                // 空 View, 用来占用空间
                ret = new RecyclerView.ViewHolder(new View(parent.getContext())){
                };
                break;
        }

        return ret;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, so spacer and default holders get no binding.
        if (holder instanceof TabTitleViewHolder) {
            ((TabTitleViewHolder) holder).bind(
                    getTabItemAt(position).getTitle());

        } else if (holder instanceof ItemRowViewHolder) {
            ((ItemRowViewHolder) holder).bind(sourceTag, getItemAt(position));

        } else if (holder instanceof BannerListViewHolder) {
            ((BannerListViewHolder) holder).bindBanners(banners);

        } else if (holder instanceof MoreViewHolder) {
            TabItem tabItem = getTabItemAt(position);
            ((MoreViewHolder) holder).bind(tabItem.getTitle(), tabItem.getLabel());
        }
    }

    @Override
    public int getItemCount() {
        return typeMapper == null ? 0 : typeMapper.getSize();
    }

    @Override
    public int getItemViewType(int position) {
        return typeMapper == null ? 0 : typeMapper.getType(position);
    }

    /**
     * Serves both title rows, which match startPosition, and more rows, which match
     * getInclusiveEnd; it returns the first matching tab, or null if none matches.
     */
    private TabItem getTabItemAt(int position) {
        for (TabItem ti : tabs) {

            if (ti.getStartPosition() == position) {
                return ti;
            } else if (ti.getInclusiveEnd() == position) {
                return ti;
            }
        }
        return null;
    }

    /**
     * offset counts the non-item slots before the current tab, starting at 1 for its title.
     * Example: tab A (start 0, count 2, visible, showMore) maps positions 1 and 2 to items 0 and
     * 1, and offset becomes 3; tab B starting at 4 maps position 5 to item 5-3=2.
     */
    private ItemWithStrMall getItemAt(int position) {
        int offset = 1;

        for (TabItem ti : tabs) {

            if (position > ti.getStartPosition() && position <= ti.getExclusiveEnd()) {
                return items.get(position - offset);
            }

            offset += ti.getSlotCount();
        }
        return null;
    }

    /**
     * Item rows take one span and every other row, or any row when no mapper exists yet, takes
     * two.
     */
    public int getSpanSize(int position) {
        return typeMapper != null && typeMapper.getType(position) == TYPE_ITEM ? 1 : 2;
    }

    /**
     * 保存 position 到 ViewHolder 元素种类的映射关系
     */
    static class TypeMapper {
        public SparseArray<Integer> types = new SparseArray<>();

        public void putType(int position, int type) {
            types.put(position, type);
        }

        public TypeMapper() {
        }

        /**
         * Returns -1 when the map is empty or position is greater than its size; otherwise it
         * returns the type stored for that position.
         */
        public int getType(int position) {
            if (position > types.size() || types.size() == 0)
                return -1;
            return position > types.size() ? -1 : types.get(position);
        }

        @Override
        public String toString() {
            return types.toString();
        }

        public int getSize() {
            return types.size();
        }
    }



    /**
     * Inflates item_tab_more into a new row and fills moreView through ButterKnife, using the
     * generated injector.
     */
    static class MoreViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_title_more)
        public TextView moreView;

        public MoreViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_more, parent, false));
            ButterKnife.inject(this, itemView);
        }

        /**
         * When title or id is empty, the text and click listener are cleared.
         */
        public void bind(final String title, final String id) {
            Timber.d("===text=== title " + title + " , id " + id);
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(id)) {
                moreView.setText("");
                moreView.setOnClickListener(null);
                return;
            }

            // "查看更多" 按钮
            moreView.setText(String.format(
                    itemView.getContext().getString(R.string.check_more), title));

            // The click passes the tab label as the topic id.
            moreView.setOnClickListener(v -> openTopic(id, v));
        }

        /**
         * Asks for page 0 of the topic with the given id on the page_view/topic path using GET,
         * passing the parameters as a string from mapToJson.
         */
        private void openTopic(final String id, View v) {
            HashMap<String, String> habit = new HashMap<>(2);
            habit.put("topic_id", id);
            habit.put("page", "0");
            String habitParams = mapToJson(habit);

            LightningActivity.start(itemView.getContext(), "page_view/topic", "GET",
                    null, habitParams, "paging_boards", null);
        }
    } // end MoreViewHolder

    /**
     * Builds a single-quoted, JSON-like string such as {'topic_id':'7','page':'0'}; the key order
     * follows HashMap iteration.
     */
    private static String mapToJson(HashMap<String, String> paramsMap) {
        String jsonStr = "{";
        for (Map.Entry<String, String> e : paramsMap.entrySet()) {

            jsonStr += ("'" + e.getKey() + "'" + ":");
            jsonStr += ("'" + e.getValue() + "'" + ",");

        }
        // Cuts the trailing comma; an empty map has no comma, so lastIndexOf gives -1 and
        // substring throws StringIndexOutOfBoundsException.
        jsonStr = jsonStr.substring(0, jsonStr.lastIndexOf(","));
        jsonStr += "}";
        Timber.d("===tag=== hashMapToJson " + jsonStr);
        return jsonStr;
    }

} // end TabsRecyclerViewAdapter
