/*
 * Builds the flat row list behind a filter grid and keeps the shopper's filter choices. The rows
 * are section titles, one "all" tag plus a tag per mall, one subtitle and "all" tag per size group
 * followed by its sizes, a price input row, and fixed price range tags. populateItems must run
 * first to build the rows and copy the starting selections from SearchOptions. Each bound view
 * carries tags (item, position, selected state) that the shared click listeners read back to
 * change selectedMalls, selectedSizes or the price strings, and then to refresh only the affected
 * rows. The getters expose that state to the caller.
 */
package com.dalderio.android.search.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.UIUtils;
import com.dalderio.android.helper.SimpleTextWatcher;
import com.dalderio.android.search.data.DocCounts;
import com.dalderio.android.search.data.SearchItem;
import com.dalderio.android.search.data.SearchOptions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class FilterSelectionAdapter extends RecyclerView.Adapter {

    /**
     * The title rows are static and shared by every adapter. Their subType (0 mall, 1 size, 2
     * price) decides whether bindTitle shows a divider, so only the mall title, which is first, is
     * drawn without one. Span 12 makes a row as wide as four rows that span 3.
     */
    private static final FilterItemWrapper mallTitleItem = new FilterItemWrapper(0
            , 0, 12);
    private static final FilterItemWrapper sizeTitleItem = new FilterItemWrapper(0
            , 1, 12);
    private static final FilterItemWrapper priceTitleItem = new FilterItemWrapper(0
            , 2, 12);

    /**
     * View type 2 with subType 0 marks the mall "all" tag. The click handlers find it with
     * items.indexOf, which works because this single instance is added once per build.
     */
    static final FilterItemWrapper selectAllMallsItem = new FilterItemWrapper(2
            , 0, 3);

    /**
     * Exactly one price input row exists per list. priceRangeListener and removeSelection locate
     * it with lastIndexOf to refresh its text fields.
     */
    static final FilterItemWrapper priceInputItem = new FilterItemWrapper(6
            , 12);

    /**
     * Price range tags are built once from SearchOptions.PRICE_RANGES: view type 7, subType 2,
     * span 4, with the range string as label. The list is unmodifiable and is appended as a whole
     * on every rebuild.
     */
    private static final List<FilterItemWrapper> priceRangeItems;

    static {
        List<FilterItemWrapper> range = new ArrayList<>(SearchOptions.PRICE_RANGES.size());
        for (String item : SearchOptions.PRICE_RANGES) {
            range.add(new FilterItemWrapper(7
                    , 2
                    , 4
                    , item));
        }
        priceRangeItems = Collections.unmodifiableList(range);
    }

    /**
     * Returns the live list, not a copy, so it reflects every later click and the caller's changes
     * reach the adapter.
     */
    @NonNull
    public List<String> getSelectedMalls() {
        return selectedMalls;
    }

    @NonNull
    public List<String> getSelectedSizes() {
        return selectedSizes;
    }

    @NonNull
    public String getLowerPrice() {
        return lowerPrice;
    }

    @NonNull
    public String getUpperPrice() {
        return upperPrice;
    }

    /**
     * items is the only source for position, view type and span lookups. It is replaced in place
     * by populateItems and resetItems, never reassigned.
     */
    private LayoutInflater inflater;
    List<FilterItemWrapper> items;
    List<String> selectedMalls;
    List<String> selectedSizes;
    /**
     * Prices are kept as raw text from the input fields. An empty string means no bound.
     */
    String lowerPrice = "";
    String upperPrice = "";
    /**
     * This flag is false only while onBindViewHolder writes the stored prices into the fields, so
     * the watchers ignore the setText echoes.
     */
    boolean textWatchEnabled = true;

    /**
     * The watcher is attached to the lower field of every price input holder when it is created.
     * It stores whatever the user types, including an empty string.
     */
    private final TextWatcher lowerPriceWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (textWatchEnabled) {
                lowerPrice = s.toString();
            }
        }
    };

    private final TextWatcher upperPriceWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (textWatchEnabled) {
                upperPrice = s.toString();
            }
        }
    };

    /**
     * Tapping "all" for malls clears the mall choices and redraws everything. When nothing is
     * selected it does nothing, because the tag already shows as selected.
     */
    private final View.OnClickListener mallSelectAllListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!CollectionUtils.isNullOrEmpty(selectedMalls)) {
                selectedMalls.clear();
                notifyDataSetChanged();
            }
        }
    };

    /**
     * The tag's value is the region code of its size group. Each selected size that is empty or
     * contains that code is removed. An empty code ("" from toRegionCode) makes the tap do
     * nothing. The ListIterator allows removal during the loop without a
     * ConcurrentModificationException.
     */
    private final View.OnClickListener sizeSelectAllListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String parentSize = (String) v.getTag(R.id.search_item);
            if (!TextUtils.isEmpty(parentSize)) {
                if (!CollectionUtils.isNullOrEmpty(selectedSizes)) {
                    ListIterator<String> iterator = selectedSizes.listIterator();
                    while (iterator.hasNext()) {
                        String selectedSize = iterator.next();
                        if (TextUtils.isEmpty(selectedSize)
                                || selectedSize.contains(parentSize)) {
                            iterator.remove();
                        }
                    }

                    notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * The new state is the opposite of the selected tag written at the last bind. The "all" row is
     * refreshed only when the list crosses between empty and non-empty: size 0 after a removal,
     * size 1 after an add. Those are the only changes that flip its highlight.
     */
    private final View.OnClickListener mallItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final SearchItem item = (SearchItem) v.getTag(R.id.search_item);
            final int position = (int) v.getTag(R.id.search_item_pos);
            final boolean checked = !(boolean) v.getTag(R.id.search_item_selected);

            if (!checked) {
                // remove
                if (item.options != null && !TextUtils.isEmpty(item.options.getMall())) {
                    selectedMalls.remove(item.options.getMall());
                    if (selectedMalls.size() == 0) {
                        notifyItemChanged(items.indexOf(selectAllMallsItem));
                    }
                }
            } else {
                // add
                if (item.options != null && !TextUtils.isEmpty(item.options.getMall())) {
                    selectedMalls.add(item.options.getMall());
                    if (selectedMalls.size() == 1) {
                        notifyItemChanged(items.indexOf(selectAllMallsItem));
                    }
                }
            }

            notifyItemChanged(position);
        }
    };

    /**
     * Besides the tapped size, the group's "all" row at parentPosition is redrawn, because
     * isSizeSelected decides its highlight from the sizes selected under that region.
     */
    private final View.OnClickListener sizeItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final SearchItem item = (SearchItem) v.getTag(R.id.search_item);
            final int position = (int) v.getTag(R.id.search_item_pos);
            final int parentPosition = (int) v.getTag(R.id.search_item_parent_pos);
            final boolean checked = !(boolean) v.getTag(R.id.search_item_selected);

            if (!checked) {
                // remove
                if (item.options != null && !TextUtils.isEmpty(item.options.getSize())) {
                    selectedSizes.remove(item.options.getSize());
                }
            } else {
                // add
                if (item.options != null && !TextUtils.isEmpty(item.options.getSize())) {
                    selectedSizes.add(item.options.getSize());
                }
            }

            notifyItemChanged(parentPosition);
            notifyItemChanged(position);
        }
    };

    /**
     * The range label is looked up in PRICE_RANGE_MAP, where -1 means no bound. For example {-1,
     * 100} gives lower "0" and upper "100", and {500, -1} gives lower "500" and upper "". Only the
     * input row is redrawn, so the fields show the new values.
     */
    private final View.OnClickListener priceRangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String item = (String) v.getTag(R.id.search_item);
            int[] price = SearchOptions.PRICE_RANGE_MAP.get(item);
            lowerPrice = (price[0] == -1) ? "0" : Integer.toString(price[0]);
            upperPrice = (price[1] == -1) ? "" : Integer.toString(price[1]);
            notifyItemChanged(items.lastIndexOf(priceInputItem));
        }
    };

    /**
     * Labels are written into the static shared rows, so every adapter created later overwrites
     * them for all instances.
     */
    public FilterSelectionAdapter(@NonNull Context ctx) {
        this.inflater = LayoutInflater.from(ctx);
        this.items = new ArrayList<>();
        this.selectedMalls = new ArrayList<>();
        this.selectedSizes = new ArrayList<>();
        mallTitleItem.label = ctx.getString(R.string.category);
        sizeTitleItem.label = ctx.getString(R.string.available_size);
        priceTitleItem.label = ctx.getString(R.string.price);
        selectAllMallsItem.label = ctx.getString(R.string.all);
    }

    /**
     * A null counts keeps only the mall header and price rows, through resetItems, and leaves the
     * current selections untouched. Otherwise the rows are rebuilt in section order: malls, sizes
     * (only if any exist), then price. Null entries are skipped.
     */
    public void populateItems(DocCounts counts, @NonNull SearchOptions options) {
        if (counts == null) {
            resetItems();
            return;
        }

        this.items.clear();

        // Mall
        this.items.add(mallTitleItem);
        this.items.add(selectAllMallsItem);

        if (!CollectionUtils.isNullOrEmpty(counts.mallSearchItems)) {
            for (SearchItem item : counts.mallSearchItems) {
                if (item != null) {
                    this.items.add(new FilterItemWrapper(3, 3, item));
                }
            }
        }

        // Size
        if (!CollectionUtils.isNullOrEmpty(counts.sizeSearchItems)) {
            this.items.add(sizeTitleItem);
            for (SearchItem item : counts.sizeSearchItems) {
                if (item != null) {
                    this.items.add(new FilterItemWrapper(5, 1, 12, item.name));
                    // The size "all" row's label is the region code, not display text.
                    // onBindViewHolder shows R.string.all_size instead and passes the code as the
                    // value.
                    this.items.add(new FilterItemWrapper(1, 1, 3, toRegionCode(item.name)));
                    // This is the index of the "all" row just added. Each sub size stores it as
                    // parentIndex, which stays valid because later rows are only appended until
                    // the next rebuild.
                    int parentIndex = this.items.size() - 1;

                    if (!CollectionUtils.isNullOrEmpty(item.subs)) {
                        for (SearchItem subItem : item.subs) {
                            if (subItem != null) {
                                this.items.add(new FilterItemWrapper(4, 3, subItem, parentIndex));
                            }
                        }
                    }
                }
            }
        }

        // Price
        this.items.add(priceTitleItem);
        this.items.add(priceInputItem);
        this.items.addAll(priceRangeItems);

        // Selections are replaced from the options after the rows are built, so the single
        // notifyDataSetChanged draws rows and state together.
        this.selectedMalls.clear();
        this.selectedMalls.addAll(options.getMalls());
        selectedSizes.clear();
        selectedSizes.addAll(options.getSizes());

        notifyDataSetChanged();
    }

    /**
     * Only the two group names shown map to a code. Any other name gives "", and that empty code
     * makes the group's "all" tag inert.
     */
    private String toRegionCode(String name) {
        String code;
        switch (name) {
            case "美码":
                code = "us";
                break;
            case "欧码":
                code = "eu";
                break;
            default:
                code = "";
                break;
        }
        return code;
    }

    /**
     * Returns true when any non-empty selected size contains the code as a substring. With
     * parentSize "" this is true whenever a non-empty size is selected, because every string
     * contains "".
     */
    private boolean isSizeSelected(String parentSize) {
        if (!CollectionUtils.isNullOrEmpty(selectedSizes)) {
            for (String selectedSize : selectedSizes) {
                if (!TextUtils.isEmpty(selectedSize) && selectedSize.contains(parentSize)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Leaves no size section and no mall tags, only the mall title, the mall "all" tag and the
     * price rows.
     */
    private void resetItems() {
        this.items.clear();
        this.items.add(mallTitleItem);
        this.items.add(selectAllMallsItem);

        this.items.add(priceTitleItem);
        this.items.add(priceInputItem);
        this.items.addAll(priceRangeItems);
        notifyDataSetChanged();
    }

    /**
     * Resets all four selection values and redraws every row so highlights and price fields match.
     */
    public void clearSelection() {
        selectedMalls.clear();
        selectedSizes.clear();
        upperPrice = "";
        lowerPrice = "";
        notifyDataSetChanged();
    }

    /**
     * The checks run in a fixed order: a price range label clears both prices, otherwise the first
     * matching mall or size is removed. Only one branch acts, even if the string appears in
     * several places.
     */
    public void removeSelection(String item) {
        if (SearchOptions.PRICE_RANGES.contains(item)) {
            upperPrice = "";
            lowerPrice = "";
            notifyItemChanged(items.lastIndexOf(priceInputItem));
        } else if (selectedMalls.contains(item)) {
            selectedMalls.remove(item);
            notifyDataSetChanged();
        } else if (selectedSizes.contains(item)) {
            selectedSizes.remove(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Reads the stored span for the row, so pos must be inside items.
     */
    public int getSpanSize(int pos) {
        return items.get(pos).spanSize;
    }

    @Override
    public int getItemViewType(int pos) {
        return items.get(pos).viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * View types 1, 4 and 7 inflate the same layout but get different holders. Any unknown type
     * falls back to an empty placeholder View, so creation never fails.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                holder = new TitleViewHolder(inflater.inflate(R.layout.item_filter_title, viewGroup, false));
                break;
            case 1:
                holder = new SelectAllHolder(inflater.inflate(R.layout.layout_filter_selection_adapter, viewGroup, false));
                break;
            case 2:
                holder = new SelectAllHolder(inflater.inflate(R.layout.item_filter, viewGroup, false));
                break;
            case 3:
                holder = new MallViewHolder(inflater.inflate(R.layout.item_filter_mall, viewGroup, false));
                break;
            case 4:
                holder = new SizeViewHolder(inflater.inflate(R.layout.layout_filter_selection_adapter, viewGroup, false));
                break;
            case 5:
                holder = new SizeSubtitleViewHolder(inflater.inflate(R.layout.item_filter_subtitle, viewGroup, false));
                break;
            case 6:
                holder = new PriceInputRowHolder(inflater.inflate(R.layout.item_filter_price_input, viewGroup, false)
                        , lowerPriceWatcher
                        , upperPriceWatcher);
                break;
            case 7:
                holder = new PriceViewHolder(inflater.inflate(R.layout.layout_filter_selection_adapter, viewGroup, false));
                break;
            default:
                holder = new RecyclerView.ViewHolder(new View(viewGroup.getContext())) {
                };
                break;
        }

        return holder;
    }

    /**
     * The branch is chosen by holder class, not by view type. Types 1 and 2 both reach
     * SelectAllHolder and are told apart by item.subType. A mall or size tag counts as selected
     * only when its option value is in the matching list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        FilterItemWrapper item = items.get(pos);

        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bindTitle(item.subType != 0, item.label);
        } else if (holder instanceof SizeSubtitleViewHolder) {
            ((SizeSubtitleViewHolder) holder).setSubtitle(item.label);
        } else if (holder instanceof SelectAllHolder) {
            String label;
            // For subType 1, the "all" size tag is highlighted only when no selected size falls
            // under its region code. Other subTypes are not bound.
            switch (item.subType) {
                case 0:
                    ((SelectAllHolder) holder).bind(item.label, item.label, CollectionUtils.isNullOrEmpty(selectedMalls), mallSelectAllListener);
                    break;
                case 1:
                    label = holder.itemView.getContext().getString(R.string.all_size);
                    ((SelectAllHolder) holder).bind(label, item.label, !isSizeSelected(item.label), sizeSelectAllListener);
                    break;
                default:
                    // ignore
                    break;
            }
        } else if (holder instanceof MallViewHolder) {
            ((MallViewHolder) holder).bind(item.searchItem, !CollectionUtils.isNullOrEmpty(selectedMalls) && item.searchItem != null && item.searchItem.options != null && selectedMalls.contains(item.searchItem.options.getMall()), mallItemListener);
        } else if (holder instanceof SizeViewHolder) {
            ((SizeViewHolder) holder).bind(item.searchItem, !CollectionUtils.isNullOrEmpty(selectedSizes) && selectedSizes.contains(item.getOptionValue()), item.parentIndex, sizeItemListener);
        } else if (holder instanceof PriceInputRowHolder) {
            // keep the watchers from overwriting the prices while the fields are filled in
            textWatchEnabled = false;
            ((PriceInputRowHolder) holder).setPrices(lowerPrice, upperPrice);
            textWatchEnabled = true;
        } else if (holder instanceof PriceViewHolder) {
            ((PriceViewHolder) holder).bind(item.label, priceRangeListener);
        }
    }

    /**
     * One row of the filter list. The constructor used decides which fields are filled.
     * parentIndex matters only for size rows, subType only for titles, "all" tags and price
     * ranges, and label only for rows that show text rather than a SearchItem.
     */
    static class FilterItemWrapper {
        int viewType;
        int spanSize;
        int parentIndex;
        int subType;
        String label;
        SearchItem searchItem;

        public FilterItemWrapper(int viewType, int spanSize) {
            this.viewType = viewType;
            this.spanSize = spanSize;
        }

        public FilterItemWrapper(int viewType, int subType, int spanSize) {
            this.viewType = viewType;
            this.subType = subType;
            this.spanSize = spanSize;
        }

        public FilterItemWrapper(int viewType, int subType, int spanSize, String label) {
            this.viewType = viewType;
            this.subType = subType;
            this.spanSize = spanSize;
            this.label = label;
        }

        public FilterItemWrapper(int viewType, int spanSize, @NonNull SearchItem searchItem) {
            this.viewType = viewType;
            this.spanSize = spanSize;
            this.searchItem = searchItem;
        }

        public FilterItemWrapper(int viewType, int spanSize, @NonNull SearchItem searchItem, int parentIndex) {
            this.viewType = viewType;
            this.spanSize = spanSize;
            this.searchItem = searchItem;
            this.parentIndex = parentIndex;
        }

        /**
         * Falls back to "" when the row wraps no SearchItem.
         */
        public String getItemName() {
            return this.searchItem == null ? "" : this.searchItem.name;
        }

        /**
         * This returns the same getSize() value that sizeItemListener stores, so a size row's
         * checked state matches what was toggled. It returns "" when there is no option data.
         */
        public String getOptionValue() {
            return (this.searchItem == null || this.searchItem.options == null)
                    ? ""
                    : this.searchItem.options.getSize();
        }
    }

    /**
     * Fields are injected by ButterKnife from the title layout on creation.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.divider)
        View divider;
        @InjectView(R.id.text)
        TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * The divider is hidden with GONE, so it takes no space above the first section.
         */
        public void bindTitle(boolean showDivider, String title) {
            divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            titleView.setText(title);
        }
    }

    static class SizeSubtitleViewHolder extends RecyclerView.ViewHolder {
        public SizeSubtitleViewHolder(View itemView) {
            super(itemView);
        }

        public void setSubtitle(String title) {
            ((TextView) itemView).setText(title);
        }
    }

    /**
     * The root view itself is the TextView, so label and colors are set on itemView directly.
     */
    static class SelectAllHolder extends RecyclerView.ViewHolder {
        public SelectAllHolder(View itemView) {
            super(itemView);
        }

        /**
         * label is what the user sees. value is what the click listener reads back: the mall "all"
         * label, or a size group's region code. The selected tag is stored for the listener to
         * invert.
         */
        public void bind(String label, String value, boolean selected, @NonNull View.OnClickListener listener) {
            itemView.setBackgroundResource(selected ? R.drawable.bg_tag_checked : R.drawable.bg_tag_big);
            itemView.setTag(R.id.search_item_selected, selected);
            itemView.setTag(R.id.search_item, value);
            ((TextView) itemView).setText(label);
            ((TextView) itemView).setTextColor(selected ? 0xFFFF3355 : 0xFF4D4D4D);
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * The mall tag is an image: the root view is cast to ImageView for the logo.
     */
    static class MallViewHolder extends RecyclerView.ViewHolder {

        public MallViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Nothing is bound for a null SearchItem, so a recycled view keeps its previous tags and
         * listener. The position tag is read at bind time, and the click handler later uses it to
         * refresh this row.
         */
        public void bind(SearchItem searchItem, boolean selected, @NonNull View.OnClickListener listener) {
            if (searchItem != null) {
                itemView.setBackgroundResource(selected ? R.drawable.bg_tag_checked : R.drawable.bg_tag_big);
                itemView.setTag(R.id.search_item, searchItem);
                itemView.setTag(R.id.search_item_pos, getLayoutPosition());
                itemView.setTag(R.id.search_item_selected, selected);
                itemView.setOnClickListener(listener);

                // Picasso requests are tagged with the context's class name, so they can be paused
                // or cancelled as a group through Picasso's tag calls.
                Picasso.with(itemView.getContext()).load(UIUtils.formatImageUrl(searchItem.imageUrl, null))
                        .tag(itemView.getContext().getClass().getSimpleName())
                        .fit().centerInside()
                        .into((ImageView) itemView);
            }
        }
    }

    static class SizeViewHolder extends RecyclerView.ViewHolder {

        public SizeViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * parentPos is stored so that sizeItemListener can also redraw the group's "all" tag.
         */
        public void bind(SearchItem searchItem, boolean selected, int parentPos, @NonNull View.OnClickListener listener) {
            if (searchItem != null) {
                itemView.setBackgroundResource(selected ? R.drawable.bg_tag_checked : R.drawable.bg_tag_big);
                itemView.setTag(R.id.search_item, searchItem);
                itemView.setTag(R.id.search_item_pos, getLayoutPosition());
                itemView.setTag(R.id.search_item_parent_pos, parentPos);
                itemView.setTag(R.id.search_item_selected, selected);
                itemView.setOnClickListener(listener);
                ((TextView) itemView).setText(searchItem.name);
                ((TextView) itemView).setTextColor(selected ? 0xFFFF3355 : 0xFF4D4D4D);
            }
        }
    }

    /**
     * Watchers are attached once, when the holder is created, not on every bind, so a holder never
     * gets duplicate watchers.
     */
    static class PriceInputRowHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.edt_lower)
        EditText edtLower;
        @InjectView(R.id.edt_upper)
        EditText edtUpper;

        public PriceInputRowHolder(View itemView, @NonNull TextWatcher lowerWatcher, @NonNull TextWatcher upperWatcher) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            edtLower.addTextChangedListener(lowerWatcher);
            edtUpper.addTextChangedListener(upperWatcher);
        }

        /**
         * setText triggers the watchers, so callers must disable textWatchEnabled around this
         * call, as onBindViewHolder does.
         */
        public void setPrices(String lower, String upper) {
            edtLower.setText(lower);
            edtUpper.setText(upper);
        }
    }

    static class PriceViewHolder extends RecyclerView.ViewHolder {

        public PriceViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The range label is the tag value that priceRangeListener uses as its PRICE_RANGE_MAP
         * key. The background is always the unselected style, because range tags never show a
         * selected state.
         */
        public void bind(String item, @NonNull View.OnClickListener listener) {
            itemView.setBackgroundResource(R.drawable.bg_tag_big);
            itemView.setTag(R.id.search_item, item);
            itemView.setTag(R.id.search_item_pos, getLayoutPosition());
            itemView.setOnClickListener(listener);
            ((TextView) itemView).setText(item);
        }
    }}
