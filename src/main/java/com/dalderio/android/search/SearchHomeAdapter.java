/*
 * Builds the search home screen as one flat RecyclerView list of rows. The list is a search bar,
 * then optional sections for categories, brands, malls and best sellers. updateItems turns the
 * four input lists into SearchItemWrapper rows, each carrying a view type, a span size and either
 * an item or a title kind. The adapter's RecyclerView callbacks then read that shared list by
 * position: they pick a holder class from the view type and bind it, and they report spans and
 * divider visibility. Row clicks go through static listeners that open another activity from the
 * clicked view's context, reading the row's SearchItem from the view tag.
 */
package com.dalderio.android.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.brand.BrandActivity;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.dataobs.GlobalControl;
import com.dalderio.android.mall.MallActivity;
import com.dalderio.android.search.category.SearchCategoryActivity;
import com.dalderio.android.search.data.SearchItem;
import com.dalderio.android.search.filter.SearchFilterActivity;
import com.dalderio.android.search.input.SearchHomeInputActivity;
import com.dalderio.android.widget.ratio.AspectRatioImageView;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchHomeAdapter extends RecyclerView.Adapter implements FlexibleDividerDecoration.VisibilityProvider {

    /**
     * Row kinds returned by getItemViewType; onCreateViewHolder maps each one to its own holder
     * class.
     */
    private static final int VIEW_TYPE_SEARCH = 0;
    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_CATEGORY = 2;
    private static final int VIEW_TYPE_BRAND = 3;
    private static final int VIEW_TYPE_MALL = 4;
    private static final int VIEW_TYPE_TO_ALL = 5;
    private static final int VIEW_TYPE_BEST_SELLER = 6;

    /**
     * Says which section a title row or a "see all" row belongs to, and picks the string and
     * listener when the row is bound.
     */
    private static final int TITLE_TYPE_TAG = 0;
    private static final int TITLE_TYPE_BRAND = 1;
    private static final int TITLE_TYPE_MALL = 2;
    private static final int TITLE_TYPE_HOT = 3;

    /**
     * Shared, stateless listeners: the same instance is set on every matching row, and each call
     * finds its Context through the clicked view.
     */
    private static final View.OnClickListener goBrandListener = SearchHomeAdapter::openBrand;
    private static final View.OnClickListener goMallListener = SearchHomeAdapter::openMall;
    static final View.OnClickListener goCategoryListener = SearchHomeAdapter::openCategory;

    private LayoutInflater inflater;
    /**
     * Rows in display order; every position-based callback indexes into this list, so it must only
     * change inside updateItems before notifyDataSetChanged.
     */
    private List<SearchItemWrapper> wrappers;

    public SearchHomeAdapter(@NonNull Context context) {
        inflater = LayoutInflater.from(context);
        wrappers = new ArrayList<>();
    }

    /**
     * Rebuilds every row from scratch; null or empty lists drop their whole section, including the
     * title. The search bar is always row 0, so the count is never below 1.
     */
    public void updateItems(List<SearchItem> categories,
                            List<SearchItem> brands,
                            List<SearchItem> malls,
                            List<SearchItem> bestSellers) {
        wrappers.clear();
        // Search bar and title rows use span 12, category rows 4, and brand, mall, best-seller and
        // "see all" rows 3.
        wrappers.add(new SearchItemWrapper(VIEW_TYPE_SEARCH, 12));
        if (!CollectionUtils.isNullOrEmpty(categories)) {
            wrappers.add(new SearchItemWrapper(VIEW_TYPE_TITLE, TITLE_TYPE_TAG, 12));
            for (SearchItem item : categories) {
                wrappers.add(new SearchItemWrapper(item, VIEW_TYPE_CATEGORY, 4));
            }
        }
        if (!CollectionUtils.isNullOrEmpty(brands)) {
            wrappers.add(new SearchItemWrapper(VIEW_TYPE_TITLE, TITLE_TYPE_BRAND, 12));
            // Caps brands at seven. For example, 10 brands pass the size check and subList(0, 7)
            // keeps 7, and the "see all" cell makes 8 rows. With 5 brands all 5 are kept, giving 6
            // rows. With exactly 8 brands, only 7 are shown.
            if (brands.size() >= 8) {
                for (SearchItem item : brands.subList(0, 7)) {
                    wrappers.add(new SearchItemWrapper(item, VIEW_TYPE_BRAND, 3));
                }
            } else {
                for (SearchItem item : brands) {
                    wrappers.add(new SearchItemWrapper(item, VIEW_TYPE_BRAND, 3));
                }
            }
            // The "see all" row carries TITLE_TYPE_BRAND so onBindViewHolder can give it the brand
            // text and goBrandListener.
            wrappers.add(new SearchItemWrapper(VIEW_TYPE_TO_ALL, TITLE_TYPE_BRAND, 3));
        }
        if (!CollectionUtils.isNullOrEmpty(malls)) {
            wrappers.add(new SearchItemWrapper(VIEW_TYPE_TITLE, TITLE_TYPE_MALL, 12));
            // Same seven-item cap as brands: 12 malls become 7 mall rows plus one "see all" row.
            if (malls.size() >= 8) {
                for (SearchItem item : malls.subList(0, 7)) {
                    wrappers.add(new SearchItemWrapper(item, VIEW_TYPE_MALL, 3));
                }
            } else {
                for (SearchItem item : malls) {
                    wrappers.add(new SearchItemWrapper(item, VIEW_TYPE_MALL, 3));
                }
            }
            wrappers.add(new SearchItemWrapper(VIEW_TYPE_TO_ALL, TITLE_TYPE_MALL, 3));
        }
        if (!CollectionUtils.isNullOrEmpty(bestSellers)) {
            wrappers.add(new SearchItemWrapper(VIEW_TYPE_TITLE, TITLE_TYPE_HOT, 12));
            for (SearchItem item : bestSellers) {
                wrappers.add(new SearchItemWrapper(item, VIEW_TYPE_BEST_SELLER, 3));
            }
        }
        // Refreshes the whole list, because rows can be added or dropped anywhere.
        notifyDataSetChanged();
    }

    /**
     * Dividers are drawn only under span-12 rows (the search bar and section titles); every grid
     * cell with span 4 or 3 hides its divider.
     */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return wrappers.get(position).spanSize != 12;
    }

    /**
     * Returns the span stored when the row was built, so it is only valid for positions below
     * getItemCount.
     */
    public int getSpanSize(int position) {
        return wrappers.get(position).spanSize;
    }

    @Override
    public int getItemViewType(int position) {
        return wrappers.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return wrappers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type missing from the switch leaves this null; only the seven VIEW_TYPE constants
        // are ever put into wrappers.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_SEARCH:
                holder = new SearchBarViewHolder(inflater.inflate(R.layout.item_search_home_bar,
                        parent, false));
                break;
            case VIEW_TYPE_TITLE:
                holder = new TitleViewHolder(inflater.inflate(R.layout.item_search_home_item,
                        parent, false));
                break;
            case VIEW_TYPE_CATEGORY:
                holder = new CategoryViewHolder(inflater.inflate(R.layout.item_category,
                        parent, false));
                break;
            case VIEW_TYPE_BRAND:
                holder = new BrandViewHolder(inflater.inflate(R.layout.item_search_home_brand,
                        parent, false));
                break;
            // Malls reuse the brand layout, and both holders cast their root view to
            // AspectRatioImageView, so that layout's root must be one.
            case VIEW_TYPE_MALL:
                holder = new MallViewHolder(inflater.inflate(R.layout.item_search_home_brand,
                        parent, false));
                break;
            case VIEW_TYPE_TO_ALL:
                holder = new ToAllViewHolder(inflater.inflate(R.layout.item_search_home_to_all,
                        parent, false));
                break;
            case VIEW_TYPE_BEST_SELLER:
                holder = new BestSellViewHolder(inflater.inflate(R.layout.item_search_home_best_sell,
                        parent, false));
                break;
        }
        return holder;
    }

    /**
     * Chooses how to bind by the holder's class rather than by the view type. Title and "see all"
     * rows read titleType, and the other rows pass wrapper.item, which their bind methods skip
     * when it is null.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchItemWrapper wrapper = wrappers.get(position);
        if (holder instanceof TitleViewHolder) {
            switch (wrapper.titleType) {
                case TITLE_TYPE_TAG:
                    ((TitleViewHolder) holder).setTitle(R.string.search_home_title_tag);
                    break;
                case TITLE_TYPE_BRAND:
                    ((TitleViewHolder) holder).setTitle(R.string.search_home_title_brand);
                    break;
                case TITLE_TYPE_MALL:
                    ((TitleViewHolder) holder).setTitle(R.string.search_home_title_mall);
                    break;
                case TITLE_TYPE_HOT:
                    ((TitleViewHolder) holder).setTitle(R.string.search_home_title_hot);
                    break;
            }
        } else if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).bind(wrapper.item);
        } else if (holder instanceof BrandViewHolder) {
            ((BrandViewHolder) holder).bind(wrapper.item);
        } else if (holder instanceof MallViewHolder) {
            ((MallViewHolder) holder).bind(wrapper.item);
        } else if (holder instanceof ToAllViewHolder) {
            // Only the brand and mall kinds are handled, which matches the only two places
            // updateItems adds VIEW_TYPE_TO_ALL rows.
            switch (wrapper.titleType) {
                case TITLE_TYPE_BRAND:
                    ((ToAllViewHolder) holder).bind(R.string.search_home_all_brand, goBrandListener);
                    break;
                case TITLE_TYPE_MALL:
                    ((ToAllViewHolder) holder).bind(R.string.search_home_all_mall, goMallListener);
                    break;
            }
        } else if (holder instanceof BestSellViewHolder) {
            ((BestSellViewHolder) holder).bind(wrapper.item);
        }
    }

    static void openBrand(View v) {
        Context context = v.getContext();
        context.startActivity(BrandActivity.createIntent(context));
    }

    static void openMall(View v) {
        Context context = v.getContext();
        context.startActivity(MallActivity.newIntent(context));
    }

    /**
     * Relies on the clicked view's tag being a SearchItem, which CategoryViewHolder.bind sets
     * before it attaches this listener.
     */
    static void openCategory(View v) {
        Context context = v.getContext();
        context.startActivity(SearchCategoryActivity.createIntent(context,
                (SearchItem) v.getTag()));
    }

    /**
     * Row descriptor. item is null on search, title and "see all" rows, and titleType stays 0 on
     * rows built without it.
     */
    static final class SearchItemWrapper {
        int viewType;
        int spanSize;
        SearchItem item;
        int titleType;

        public SearchItemWrapper(int viewType, int spanSize) {
            this.viewType = viewType;
            this.spanSize = spanSize;
        }

        public SearchItemWrapper(SearchItem item, int viewType, int spanSize) {
            this.item = item;
            this.viewType = viewType;
            this.spanSize = spanSize;
        }

        /**
         * This constructor is told apart from the two-int one only by its argument count, so
         * (type, spanSize) and (type, titleType, spanSize) must not be swapped.
         */
        public SearchItemWrapper(int viewType, int titleType, int spanSize) {
            this.viewType = viewType;
            this.titleType = titleType;
            this.spanSize = spanSize;
        }
    }

    static final class SearchBarViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.search_view)
        TextView searchView;

        public SearchBarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // Replaces the layout's text with the value GlobalControl derives from it, once when
            // the holder is created rather than on each bind.
            searchView.setText(GlobalControl.getSearchBarText(searchView.getText()));
            searchView.setOnClickListener(v -> openSearchInput(v));
        }

        static void openSearchInput(View v) {
            SearchHomeInputActivity.start(v.getContext());
        }

    }

    static final class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);
        }

        // Styles the part of the title after the first space smaller and in grey
        public void setTitle(@StringRes int res) {
            // Marks everything from the first space to the end. For example, "Hot picks" gives
            // start 3 and end 9, so " picks" is styled. A title with no space gives start -1,
            // which setSpan rejects, so every title string must contain a space.
            String title = itemView.getContext().getString(res);
            int start = title.indexOf(' ');
            int end = title.length();
            SpannableString ss = new SpannableString(title);
            ForegroundColorSpan colorSpan =
                    new ForegroundColorSpan(0xFF999999);
            AbsoluteSizeSpan sizeSpan =
                    new AbsoluteSizeSpan(14, true);
            ss.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ((TextView) itemView).setText(ss);
        }
    }

    static final class CategoryViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.img)
        AspectRatioImageView imageView;

        @InjectView(R.id.title)
        TextView titleView;

        @InjectView(R.id.subtitle_view)
        TextView subtitleView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        public void bind(SearchItem item) {
            // A null item leaves the recycled view showing whatever it was last bound to.
            if (item != null) {
                Context ctx = itemView.getContext();
                // Loads the medium-size image URL. The request is tagged with the host context's
                // class name, which groups it with the other image requests from the same screen.
                Picasso.with(ctx).load(UIUtils.formatImageUrlMedium(item.imageUrl))
                        .tag(ctx.getClass().getSimpleName())
                        .fit()
                        .centerInside()
                        .into(imageView);
                titleView.setText(item.name);
                subtitleView.setText(item.subtitle);
                // The item set as the tag is what openCategory reads back when the row is clicked.
                itemView.setTag(item);
                itemView.setOnClickListener(goCategoryListener);
            }
        }
    }

    static final class BrandViewHolder extends RecyclerView.ViewHolder {

        public BrandViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(SearchItem item) {
            if (item != null) {
                Context ctx = itemView.getContext();
                // Keyed tags carry the item's en value and a source label for the listener from
                // SearchFilterActivity, leaving the plain tag unused.
                itemView.setTag(R.id.search_tag_data, item.en);
                itemView.setTag(R.id.search_tag_source, "BrandViewHolder");
                itemView.setOnClickListener(SearchFilterActivity.brandSearchClickListener);
                Picasso.with(ctx).load(item.imageUrl)
                        .fit()
                        .centerInside()
                        .tag(ctx.getClass().getSimpleName())
                        .into(((AspectRatioImageView) itemView));
            }
        }
    }

    static final class MallViewHolder extends RecyclerView.ViewHolder {

        /**
         * MallViewHolder.openFilter sends "category_mall" and BestSellViewHolder.openFilter sends
         * "category_hot", so the filter screen can tell which section a click came from.
         */
        private static final View.OnClickListener clickListener = MallViewHolder::openFilter;

        public MallViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(SearchItem item) {
            if (item != null) {
                Context ctx = itemView.getContext();
                // openFilter casts this tag back to SearchItem, so it must be set before the
                // listener can fire.
                itemView.setTag(item);
                itemView.setOnClickListener(clickListener);
                Picasso.with(ctx).load(item.imageUrl)
                        .fit()
                        .centerInside()
                        .tag(ctx.getClass().getSimpleName())
                        .into(((AspectRatioImageView) itemView));
            }
        }

        static void openFilter(View v) {
            Context context = v.getContext();
            context.startActivity(SearchFilterActivity.createIntentForItem(context,
                    (SearchItem) v.getTag(), "category_mall"));
        }
    }

    static final class ToAllViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.text_view)
        TextView textView;

        public ToAllViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * Called again on each bind, so a recycled "see all" row takes the text and listener of
         * whichever section it now shows.
         */
        public void bind(@StringRes int resId, @NonNull View.OnClickListener listener) {
            textView.setText(resId);
            itemView.setOnClickListener(listener);
        }
    }

    static final class BestSellViewHolder extends RecyclerView.ViewHolder {

        private static final View.OnClickListener clickListener = BestSellViewHolder::openFilter;

        @InjectView(R.id.img)
        AspectRatioImageView imageView;

        @InjectView(R.id.name)
        TextView nameView;

        public BestSellViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        public void bind(SearchItem item) {
            if (item != null) {
                nameView.setText(item.name);
                // The Context comes from the image view rather than itemView, but both belong to
                // the same inflated row.
                Context ctx = imageView.getContext();
                Picasso.with(ctx).load(item.imageUrl)
                        .fit()
                        .centerInside()
                        .tag(ctx.getClass().getSimpleName())
                        .into(imageView);
                itemView.setTag(item);
                itemView.setOnClickListener(clickListener);
            }
        }

        /**
         * Reads the SearchItem that bind stored as the tag and opens the filter screen with the
         * "category_hot" label.
         */
        static void openFilter(View v) {
            Context context = v.getContext();
            context.startActivity(SearchFilterActivity.createIntentForItem(context,
                    (SearchItem) v.getTag(), "category_hot"));
        }
    }
}
