/*
 * Turns a Suggestion into one flat list of rows for a RecyclerView and binds each row to its own
 * view holder. updateSuggestions flattens the response into SuggestionItemWrapper entries and
 * inserts a section title before each non-empty group of plain items. getItemViewType reads which
 * wrapper field is set, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it using the stored query for highlighting. Callers register click listeners in a map
 * keyed by item type, and the adapter looks them up at bind time, so they should be set before
 * rows are bound.
 */
package com.dalderio.android.search.input;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.hybrid.LightningActivity;
import com.joooonho.SelectableRoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实时搜索建议适配器
 */
final class SuggestionAdapter extends RecyclerView.Adapter {
    /**
     * Last non-empty query. Every holder highlights it, and it only changes together with the item
     * list.
     */
    private String queryText = "";
    private LayoutInflater inflater;
    private List<SuggestionItemWrapper> items;
    /**
     * Keyed by item type: 0 brand, 1 category, 2 mall, 3 keyword, 4 tag, 5 top brand.
     */
    private Map<Integer, View.OnClickListener> clickListeners;
    /**
     * Maps item types 0 to 4 to section title string resources; type 5 has no title.
     */
    private Map<Integer, Integer> iconResIds;

    public SuggestionAdapter(@NonNull Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        clickListeners = new HashMap<>();
        iconResIds = new HashMap<>(5);
        // item type -> section title resource
        iconResIds.put(0, R.string.label_suggestion_title_brand);
        iconResIds.put(3, R.string.label_suggestion_title_keyword);
        iconResIds.put(1, R.string.label_suggestion_title_category);
        iconResIds.put(2, R.string.label_suggestion_title_mall);
        iconResIds.put(4, R.string.label_suggestion_title_tag);
    }

    public void setBrandClickListener(@NonNull View.OnClickListener listener) {
        clickListeners.put(0, listener);
    }

    public void setMallClickListener(@NonNull View.OnClickListener listener) {
        clickListeners.put(2, listener);
    }

    public void setCategoryClickListener(@NonNull View.OnClickListener listener) {
        clickListeners.put(1, listener);
    }

    public void setKeywordClickListener(@NonNull View.OnClickListener listener) {
        clickListeners.put(3, listener);
    }

    public void setTagClickListener(@NonNull View.OnClickListener listener) {
        clickListeners.put(4, listener);
    }

    public void setTopBrandClickListener(@NonNull View.OnClickListener listener) {
        clickListeners.put(5, listener);
    }

    /**
     * An empty query or a null suggestion leaves the current rows untouched. Otherwise the list is
     * rebuilt in this order: banners and top brands with no title, then the keyword, brand, mall,
     * category and tag groups, each preceded by its title row. For example, keyword [k1, k2] and
     * brand [b1] with everything else empty give five rows: keyword title, k1, k2, brand title,
     * b1.
     */
    public void updateSuggestions(String queryText, Suggestion suggestion) {
        // 缓存这次查询的词
        if (!TextUtils.isEmpty(queryText) && suggestion != null) {
            this.queryText = queryText;
            // Clearing first keeps rows from an earlier query from mixing with the new ones.
            items.clear();
            if (!CollectionUtils.isNullOrEmpty(suggestion.banner)) {
                for (SuggestionBanner banner : suggestion.banner) {
                    items.add(new SuggestionItemWrapper(banner));
                }
            }
            if (!CollectionUtils.isNullOrEmpty(suggestion.topBrand)) {
                for (SuggestionTopBrand topBrand : suggestion.topBrand) {
                    items.add(new SuggestionItemWrapper(topBrand));
                }
            }
            if (!CollectionUtils.isNullOrEmpty(suggestion.keyword)) {
                // The title row is added only when the group has items, so no empty section
                // appears.
                items.add(new SuggestionItemWrapper(iconResIds.get(3)));
                for (SuggestionItem item : suggestion.keyword) {
                    items.add(new SuggestionItemWrapper(item, 3));
                }
            }
            if (!CollectionUtils.isNullOrEmpty(suggestion.brand)) {
                items.add(new SuggestionItemWrapper(iconResIds.get(0)));
                for (SuggestionItem item : suggestion.brand) {
                    items.add(new SuggestionItemWrapper(item, 0));
                }
            }
            if (!CollectionUtils.isNullOrEmpty(suggestion.mall)) {
                items.add(new SuggestionItemWrapper(iconResIds.get(2)));
                for (SuggestionItem item : suggestion.mall) {
                    items.add(new SuggestionItemWrapper(item, 2));
                }
            }
            if (!CollectionUtils.isNullOrEmpty(suggestion.category)) {
                items.add(new SuggestionItemWrapper(iconResIds.get(1)));
                for (SuggestionItem item : suggestion.category) {
                    items.add(new SuggestionItemWrapper(item, 1));
                }
            }

            if (!CollectionUtils.isNullOrEmpty(suggestion.tag)) {
                items.add(new SuggestionItemWrapper(iconResIds.get(4)));
                for (SuggestionItem item : suggestion.tag) {
                    items.add(new SuggestionItemWrapper(item, 4));
                }
            }
            // The whole list changed, so a full refresh is signalled rather than item-level
            // changes.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * View types differ from item types: 0 is a banner, 1 a top brand, 2 a section title and 3 any
     * plain suggestion. Checks run in this order and the first set field wins. An item wrapper
     * keeps titleResId at -1, so it never passes the title test.
     */
    @Override
    public int getItemViewType(int position) {
        SuggestionItemWrapper item = items.get(position);
        if (item != null) {
            if (item.banner != null) {
                return 0;
            } else if (item.topBrand != null) {
                return 1;
            } else if (item.titleResId > 0) {
                return 2;
            } else if (item.item != null) {
                return 3;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Each view type from getItemViewType gets its own layout. Any other value gets an empty
     * placeholder View, so a holder is still returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                holder = new BannerViewHolder(inflater.inflate(R.layout.layout_suggestion_adapter_2, parent, false));
                break;
            case 1:
                holder = new TopBrandViewHolder(inflater.inflate(R.layout.layout_suggestion_adapter_4, parent, false));
                break;
            case 2:
                holder = new TitleViewHolder(inflater.inflate(R.layout.layout_suggestion_adapter_3, parent, false));
                break;
            case 3:
                holder = new SuggestionViewHolder(inflater.inflate(R.layout.layout_suggestion_adapter, parent, false));
                break;
            default:
                holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
                break;
        }
        return holder;
    }

    /**
     * Dispatches on the holder's class, which onCreateViewHolder chose from the view type, so the
     * wrapper field read here is the one getItemViewType found set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SuggestionItemWrapper item = items.get(position);
        if (item != null) {
            if (holder instanceof BannerViewHolder) {
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                bannerViewHolder.bind(queryText, item.banner);
            } else if (holder instanceof TopBrandViewHolder) {
                View.OnClickListener listener = clickListeners.get(5);
                TopBrandViewHolder topBrandViewHolder = (TopBrandViewHolder) holder;
                topBrandViewHolder.bind(queryText, item.topBrand, listener);
            } else if (holder instanceof TitleViewHolder) {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.bindTitle(item.titleResId);
            } else if (holder instanceof SuggestionViewHolder) {
                View.OnClickListener listener;
                // Plain rows share one holder type, and the wrapper's item type picks which
                // caller-registered listener handles the click.
                switch (item.itemType) {
                    case 0:
                        listener = clickListeners.get(0);
                        break;
                    case 1:
                        listener = clickListeners.get(1);
                        break;
                    case 2:
                        listener = clickListeners.get(2);
                        break;
                    case 3:
                        listener = clickListeners.get(3);
                        break;
                    case 4:
                        listener = clickListeners.get(4);
                        break;
                    // Item types outside 0 to 4 get a listener that does nothing.
                    default:
                        listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onDefaultClick(v);
                            }
                        };
                }
                SuggestionViewHolder suggestionViewHolder = (SuggestionViewHolder) holder;
                suggestionViewHolder.bind(queryText, item.item, listener);
            }
        }
    }

    private static void onDefaultClick(View v) {
        // nothing to do
    }

    /**
     * Row for a plain brand, category, mall, keyword or tag suggestion.
     */
    static class SuggestionViewHolder
            extends RecyclerView.ViewHolder {
        @InjectView(R.id.name)
        TextView nameView;
        @InjectView(R.id.tv_count)
        TextView countView;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        public void bind(@NonNull String queryText, @NonNull SuggestionItem item, @NonNull View.OnClickListener clickListener) {
            nameView.setText(highlightMatch(queryText, item.matchName));
            countView.setText(formatResultCount(item.matchCount));
            // Storing the item as the view tag lets a listener shared by many rows tell which item
            // was clicked.
            itemView.setTag(item);
            itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * One flattened row. Each constructor sets just one of title, banner, top brand or plain item,
     * and getItemViewType relies on that.
     */
    private static class SuggestionItemWrapper {
        public SuggestionItem item;
        public int itemType;

        public SuggestionBanner banner;
        public SuggestionTopBrand topBrand;
        /**
         * Defaults to -1 so only wrappers built from a title resource pass the positive check in
         * getItemViewType.
         */
        public int titleResId = -1;

        public SuggestionItemWrapper(int titleResId) {
            this.titleResId = titleResId;
        }

        public SuggestionItemWrapper(@NonNull SuggestionBanner banner) {
            this.banner = banner;
        }

        public SuggestionItemWrapper(@NonNull SuggestionItem item, int itemType) {
            this.item = item;
            this.itemType = itemType;
        }

        public SuggestionItemWrapper(@NonNull SuggestionTopBrand item) {
            this.topBrand = item;
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TitleViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The root view of the title layout must be a TextView, or this cast fails.
         */
        public void bindTitle(int titleResId) {
            ((TextView) itemView).setText(titleResId);
        }
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.siv_image)
        SelectableRoundedImageView imageView;
        @InjectView(R.id.tv_title)
        TextView titleView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * Empty image strings are turned into null so Picasso shows the placeholder rather than
         * requesting an empty path. The request is tagged with the context's class name so that
         * requests for one screen can be paused or cancelled together.
         */
        public void bind(@NonNull final String queryText, @NonNull final SuggestionBanner banner) {
            titleView.setText(highlightMatch(queryText, banner.matchTitle));
            final Context context = itemView.getContext();
            Picasso.with(context)
                    .load(TextUtils.isEmpty(banner.matchImg) ? null : banner.matchImg)
                    .tag(context.getClass().getSimpleName())
                    .placeholder(R.drawable.cart_adapter_a)
                    .fit()
                    .centerInside()
                    .error(R.drawable.cart_adapter_b)
                    .into(imageView);

            itemView.setTag(banner);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike other rows, banner clicks are handled here and not by a
                    // caller-registered listener.
                    onBannerClick(banner, context, queryText, v);
                }
            });
        }

        static void onBannerClick(SuggestionBanner banner, Context context, String queryText, View v) {
            // For a banner id of 42 this gives {"topic_id":"42"}, which is passed together with
            // the banner title and the query to LightningActivity.start.
            String json = String.format("{\"topic_id\":\"%s\"}", banner.matchId);
            LightningActivity.start(context, "page_view/topic", "GET", banner.matchTitle, json, "search_preview", queryText);
        }
    }

    static class TopBrandViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.siv_icon)
        SelectableRoundedImageView iconView;
        @InjectView(R.id.tv_name)
        TextView nameView;
        @InjectView(R.id.tv_desc)
        TextView descView;

        public TopBrandViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * Name and description are both highlighted with the query, and the row's click goes to
         * the listener registered for type 5.
         */
        public void bind(@NonNull String queryText, @NonNull SuggestionTopBrand item, @NonNull View.OnClickListener clickListener) {
            nameView.setText(highlightMatch(queryText, item.matchName));
            descView.setText(highlightMatch(queryText, item.matchDesc));
            Picasso.with(itemView.getContext())
                    .load(UIUtils.formatImageUrlMedium(item.matchImg))
                    .tag(itemView.getContext().getClass().getSimpleName())
                    .placeholder(R.drawable.cart_adapter_a)
                    .fit()
                    .centerInside()
                    .error(R.drawable.cart_adapter_b)
                    .into(iconView);
            itemView.setTag(item);
            itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * Colors every case-insensitive occurrence of text inside matchText and returns the
     * span-bearing copy; an empty or null matchText yields an empty string. Searching resumes one
     * character after each hit, so overlapping matches count. For example, "ab" in "Abcab" spans 0
     * to 2 and 3 to 5, and "aa" in "aaa" spans 0 to 2 and 1 to 3. text must not be null.
     */
    public static CharSequence highlightMatch(String text, String matchText) {
        if (TextUtils.isEmpty(matchText)) {
            return "";
        }
        String lowercaseText = matchText.toLowerCase();
        String lowercaseSearchedText = text.toLowerCase();
        int indexOfHighlightText = lowercaseText.indexOf(lowercaseSearchedText);
        SpannableString matchedText = new SpannableString(matchText);
        while (indexOfHighlightText >= 0) {
            matchedText.setSpan(new ForegroundColorSpan(0xff4d4d4d),
                    indexOfHighlightText,
                    indexOfHighlightText + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            indexOfHighlightText = lowercaseText.indexOf(lowercaseSearchedText, indexOfHighlightText + 1);
        }
        return matchedText;
    }

    public static String formatResultCount(int totalCount) {
        // Zero or negative counts show nothing, while 12 gives "12个结果".
        return totalCount <= 0 ? "" : totalCount + "个结果";
    }
}
