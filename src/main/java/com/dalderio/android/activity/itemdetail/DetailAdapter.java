/*
 * Feeds a RecyclerView the rows of an item detail screen built from one ItemMisc. The rows are six
 * fixed rows (gallery pager, title and price, mall, item shows, brand, size chart), then a
 * computed run of snapshot images, a notice row, and one row per recommended item. The constructor
 * fixes the snapshot range in sectionBounds, and getItemViewType, getItemCount, onBindViewHolder
 * and notifyRecommendItemsInserted all derive positions from it. Tapping a palette thumbnail
 * updates selectedIndex and calls every registered palette listener, which re-runs the price
 * binding of the title row; setSkuSelection rebinds rows 1 and 2 to show a chosen SKU. reset, also
 * run when the adapter leaves its RecyclerView, stops the title animation, empties item shows and
 * listeners and clears snapshot images.
 */
package com.dalderio.android.activity.itemdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.activity.MobileWebActivity;
import com.dalderio.android.activity.wardrobe.HashTagActivity;
import com.dalderio.android.bean.wardrobe.ItemShow;
import com.dalderio.android.fragment.item.SearchItemsFragment;
import com.dalderio.android.fragment.item.SkuPanelFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.Constants;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.helper.drawable.StateListDrawableBuilder;
import com.dalderio.android.helper.sku.Sku;
import com.dalderio.android.helper.view.RecommendItemRecyclerViewHolder;
import com.dalderio.android.metadata.SearchOptions;
import com.dalderio.android.misc.ItemMisc;
import com.squareup.picasso.RequestCreator;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

/**
 * Suppresses the IDE suggestion to turn its loops into stream calls. Its state is the item, the
 * palette and SKU selection, and the holders it must reach again after binding.
 */
@SuppressWarnings("Convert2streamapi")
class DetailAdapter extends RecyclerView.Adapter {
    // Row types for the activity's span lookup: 0 to 8 are the types this adapter makes (8, the
    // recommend items, takes one span); the others name rows it does not make.
    static final int ITEM_DETAIL_IMAGE_PAGER = 0, ITEM_DETAIL_TITLE = 1, ITEM_DETAIL_MALL_BRIEF = 2,
            ITEM_DETAIL_ITEMSHOW = 3, ITEM_DETAIL_TEXT_WITH_ARROW = 4, ITEM_DETAIL_LOOKUP_TABLE = 5,
            ITEM_DETAIL_LOADED_IMAGE = 6, ITEM_DETAIL_TEXT_WITH_TAGS = 7, ITEM_DETAIL_TEXT_DESC = 9,
            ITEM_DETAIL_TEXT_WITH_FILE = 10, ITEM_DETAIL_VERTICAL_SPACE = 11, ITEM_DETAIL_LOADING_IMAGE = 12,
            ITEM_DETAIL_RELATED_ITEMS = 13, ITEM_DETAIL_MALL_VISIT = 14, ITEM_DETAIL_SHIPPING_PRICE = 15;
    /**
     * Item shows for the type-3 row; read by bindItemShows and refreshItemShows, emptied by reset.
     */
    List<ItemShow> itemShows = new ArrayList<>();
    /**
     * Count shown in the item-show title; if it is 0 when the type-3 holder is created, the row
     * becomes an empty placeholder.
     */
    int itemShowCount;

    private ItemMisc item;
    /**
     * Index of the chosen palette, shared by the gallery, its thumbnail highlight and the price
     * listeners; starts at 0.
     */
    private int selectedIndex;
    /**
     * Set together with selectedSku by setSkuSelection; bindPrice treats a SKU as chosen only if
     * both are set and this label is non-empty.
     */
    private String selectedSkuText;
    private Sku selectedSku;

    // [0]: position of the first snapshot, [1]: position of the notice after the snapshots
    private int[] sectionBounds;
    /**
     * URLs for the snapshot rows, indexed by position minus sectionBounds[0]; the array may have
     * trailing null slots past the count kept in sectionBounds.
     */
    private String[] snapshotUrls;
    /**
     * Weak references, so this list never keeps a holder alive; releaseSnapshots clears the images
     * and empties the list.
     */
    private List<WeakReference<ItemDetailActivity$SnapshotViewHolder>> snapshotHolders;

    /**
     * The single title-row holder handed out by onCreateViewHolder; reset and the recycle and
     * detach callbacks cancel its animation.
     */
    private ItemDetailActivity$MiscViewHolder miscHolder;
    /**
     * The last item-show holder created, used by refreshItemShows.
     */
    private ItemShowNestedRecyclerHolder itemShowHolder;

    /**
     * Callbacks run with the new palette index whenever a thumbnail tap changes the palette.
     */
    private List<ItemDetailActivity$OnPaletteSelectedListener> paletteListeners;

    /**
     * Works out which image URLs the snapshot rows show and where they sit. Precondition:
     * item.images is non-null, or item.palettes is non-null and item.paletteImages has an entry
     * for every palette index read, since both are used without null checks.
     */
    public DetailAdapter(ItemMisc item) {
        this.item = item;

        sectionBounds = new int[2];
        // Rows 0 to 5 are the fixed rows, so the first snapshot is row 6.
        sectionBounds[0] = 6;
        if (this.item.images != null) {
            // Caps the snapshots from item.images at 10: 14 images give 10 rows, 4 images give 4.
            sectionBounds[1] = this.item.images.length > 10 ? 10 : this.item.images.length;
            snapshotUrls = new String[sectionBounds[1]];
            System.arraycopy(item.images, 0, snapshotUrls, 0, snapshotUrls.length);

        } else if (this.item.palettes.size() == 1 || this.item.palettes.size() == 0) {
            // With 0 or 1 palette, takes up to 10 URLs from paletteImages.get(0), which must exist
            // even when palettes is empty.
            sectionBounds[1] = this.item.paletteImages.get(0).length > 10 ? 10 : this.item.paletteImages.get(0).length;
            snapshotUrls = new String[sectionBounds[1]];
            for (int i = 0; i < snapshotUrls.length; i++) {
                snapshotUrls[i] = this.item.paletteImages.get(0)[i];
            }

        } else {
            // More than 10 palettes: one row per palette using its first URL, with no cap, so 12
            // palettes give 12 snapshot rows.
            if (this.item.palettes.size() > 10) {
                sectionBounds[1] = this.item.palettes.size();
                snapshotUrls = new String[sectionBounds[1]];
                for (int i = 0; i < snapshotUrls.length; i++) {
                    snapshotUrls[i] = this.item.paletteImages.get(i)[0];
                }
            } else {
                // Splits a budget of ten slots evenly across palettes with integer division: 3
                // palettes give groupSize 3 and room for 9 URLs; 4 give groupSize 2 and room for
                // 8.
                int groupSize = 10 / this.item.palettes.size();
                sectionBounds[1] = this.item.palettes.size() * groupSize;
                snapshotUrls = new String[sectionBounds[1]];

                int index = 0;
                for (int i = 0; i < this.item.palettes.size(); i++) {
                    String[] urls = this.item.paletteImages.get(i);

                    for (int j = 0; j < groupSize; j++) {
                        // A palette with fewer images than groupSize leaves its spare slots unused
                        // instead of lending them to others; with 3 palettes holding 5, 2 and 4
                        // images, 3 + 2 + 3 = 8 URLs are copied and index ends at 8.
                        if (j < urls.length) {
                            snapshotUrls[index] = urls[j];
                            index++;
                        }
                    }
                }

                // Shrinks the count to the URLs actually copied, so trailing null slots of
                // snapshotUrls are never bound; in the example above the count becomes 8.
                sectionBounds[1] = index;
            }
        }

        // Turns the snapshot count into an end position: with 8 snapshots, rows 6 to 13 are
        // snapshots and sectionBounds[1] becomes 14, the notice row.
        sectionBounds[1] += sectionBounds[0];
        // Initial capacity equals the snapshot count; the list still grows if more holders are
        // created.
        snapshotHolders = new ArrayList<>(sectionBounds[1] - sectionBounds[0]);
        paletteListeners = new ArrayList<>();
    }

    /**
     * Listeners are kept in call order, duplicates included, and all run from
     * onGalleryThumbSelected.
     */
    public void addPaletteListener(ItemDetailActivity$OnPaletteSelectedListener onPaletteSelectedListener) {
        paletteListeners.add(onPaletteSelectedListener);
    }

    /**
     * Cancels the title animation, drops item shows and palette listeners, then clears and forgets
     * all snapshot images. selectedIndex and the SKU choice are kept.
     */
    public void reset() {
        if (miscHolder != null) {
            miscHolder.cancelAnimation();
        }

        itemShows.clear();
        paletteListeners.clear();
        releaseSnapshots();
    }

    /**
     * Recommended rows start right after the notice row at sectionBounds[1]; with sectionBounds[1]
     * = 14 this reports item.recommendItems.length rows inserted from position 15.
     * item.recommendItems must be non-null here.
     */
    public void notifyRecommendItemsInserted() {
        notifyItemRangeInserted(sectionBounds[1] + 1, item.recommendItems.length);
    }

    /**
     * Only updates the stored holder; nothing happens while no item-show holder has been created.
     */
    public void refreshItemShows() {
        if (itemShowHolder != null) {
            itemShowHolder.adapter.setItems(itemShows);
        }
    }

    /**
     * Row 1 reads selectedSku in bindPrice and row 2 shows selectedSkuText on its SKU selector, so
     * both are rebound. Each rebind of row 1 also registers one more palette listener through
     * bindMisc.
     */
    public void setSkuSelection(String text, Sku sku) {
        selectedSkuText = text;
        selectedSku = sku;

        notifyItemChanged(1);
        notifyItemChanged(2);
    }

    /**
     * Runs reset before the superclass, so the title animation stops and snapshot images are
     * cleared as soon as the adapter is removed.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        reset();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Builds a holder per view type from getItemViewType. Layouts are inflated with attachToRoot
     * false because RecyclerView adds the item views itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        switch (viewType) {
            case ITEM_DETAIL_IMAGE_PAGER:
                vh = createGalleryHolder(context);
                break;
            case ITEM_DETAIL_TITLE:
                // A single ItemDetailActivity$MiscViewHolder is created once and handed back for every request of
                // type 1, so its price listener and animation state live as long as this adapter.
                if (miscHolder == null) {
                    miscHolder = new ItemDetailActivity$MiscViewHolder(inflater.inflate(R.layout.card_item_gallery_section_misc, parent, false));
                }
                vh = miscHolder;
                break;
            case ITEM_DETAIL_MALL_BRIEF:
                vh = new MallViewHolder(inflater.inflate(R.layout.card_item_gallery_section_mall, parent, false));
                break;
            case ITEM_DETAIL_ITEMSHOW:
                // itemShowHolder is replaced on every request of this type, even when the
                // placeholder is returned. A holder made while itemShowCount was 0 stays a
                // placeholder when rebound, since onBindViewHolder binds only
                // ItemShowNestedRecyclerHolder.
                itemShowHolder = new ItemShowNestedRecyclerHolder(inflater.inflate(R.layout.card_item_gallery_section_item_show, parent, false));
                vh = itemShowCount > 0 ? itemShowHolder : new EmptyItemShowHolder(this, new View(context));
                break;
            case ITEM_DETAIL_TEXT_WITH_ARROW:
                vh = new ItemDetailActivity$BrandViewHolder(inflater.inflate(R.layout.card_item_gallery_section_brand, parent, false));
                break;
            case ITEM_DETAIL_LOOKUP_TABLE:
                // Without a size chart a bare View stands in, so the row exists but is empty.
                vh = item.sizeChart != null ? new ItemDetailActivity$SizeChartViewHolder(inflater.inflate(R.layout.card_item_gallery_section_size_chart, parent, false)) : new EmptySizeChartHolder(this, new View(context));
                break;
            case ITEM_DETAIL_LOADED_IMAGE:
                ImageView iv = new ImageView(context);
                vh = new ItemDetailActivity$SnapshotViewHolder(iv, item.imageWidth, item.imageHeight);
                // Each snapshot holder is tracked weakly so releaseSnapshots can clear its image,
                // while holders the RecyclerView drops can still be garbage-collected.
                snapshotHolders.add(new WeakReference<>((ItemDetailActivity$SnapshotViewHolder) vh));
                break;
            case ITEM_DETAIL_TEXT_WITH_TAGS:
                vh = new ItemDetailActivity$NoticeViewHolder(inflater.inflate(R.layout.card_item_gallery_section_notice, parent, false));
                break;
            // Recommended items use the literal type 8, which has no named constant;
            // getItemViewType and getSpanSize use the same literal.
            case 8:
                vh = new RecommendItemRecyclerViewHolder(inflater.inflate(R.layout.card_item_recommend_item, parent, false));
                break;
            // Any other type gets no holder; getItemViewType only yields 0 to 8, all handled
            // above.
            default:
                break;
        }
        return vh;
    }

    /**
     * Clears the image of every snapshot holder still alive and empties the list, so no holder is
     * tracked until new ones are created.
     */
    void releaseSnapshots() {
        Iterator<WeakReference<ItemDetailActivity$SnapshotViewHolder>> iterator = snapshotHolders.iterator();

        while (iterator.hasNext()) {
            WeakReference<ItemDetailActivity$SnapshotViewHolder> weak = iterator.next();

            if (weak.get() != null) {
                weak.get().clearImage();
            }

            // Entries are removed whether or not their holder is still alive, so cleared
            // references do not pile up.
            iterator.remove();
        }
    }

    /**
     * Dispatches on the holder's type rather than its position. Snapshot and recommend rows also
     * turn the position into an array index by subtracting the start of their section.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case ITEM_DETAIL_IMAGE_PAGER:
                bindGallery((GalleryViewHolder) holder);
                break;
            case ITEM_DETAIL_TITLE:
                bindMisc((ItemDetailActivity$MiscViewHolder) holder);
                break;
            case ITEM_DETAIL_MALL_BRIEF:
                bindMall((MallViewHolder) holder);
                break;
            case ITEM_DETAIL_ITEMSHOW:
                // A type-3 holder may be an EmptyItemShowHolder, which has nothing to bind.
                if (holder instanceof ItemShowNestedRecyclerHolder) {
                    bindItemShows((ItemShowNestedRecyclerHolder) holder);
                }
                break;
            case ITEM_DETAIL_TEXT_WITH_ARROW:
                bindBrand((ItemDetailActivity$BrandViewHolder) holder);
                break;
            case ITEM_DETAIL_LOOKUP_TABLE:
                // Mirrors the choice in onCreateViewHolder: without a size chart the holder is an
                // EmptySizeChartHolder and must not be cast.
                if (item.sizeChart != null) {
                    bindSizeChart((ItemDetailActivity$SizeChartViewHolder) holder);
                }
                break;
            case ITEM_DETAIL_LOADED_IMAGE:
                // Row 6 maps to snapshotUrls[0]; with sectionBounds[0] = 6, row 10 binds
                // snapshotUrls[4].
                bindSnapshot((ItemDetailActivity$SnapshotViewHolder) holder, position - sectionBounds[0]);
                break;
            // The notice holder binds itself from the item and position through
            // ItemDetailActivity$OnBindViewHolder.
            case ITEM_DETAIL_TEXT_WITH_TAGS:
                ((ItemDetailActivity$OnBindViewHolder) holder).bind(item, position);
                break;
            case 8:
                // The first recommended row sits one past the notice row: with sectionBounds[1] =
                // 14, row 15 binds recommendItems[0]. Falling through to default has no effect.
                bindRecommendItem((RecommendItemRecyclerViewHolder) holder, position - sectionBounds[1] - 1);
            default:
                break;
        }
    }

    /**
     * Fills the unit spinner with the chart's units and draws the table for the first unit;
     * picking another unit redraws it through bindSizeChartUnits. Without a chart the row is
     * hidden instead.
     */
    private void bindSizeChart(ItemDetailActivity$SizeChartViewHolder holder) {
        if (item.sizeChart != null) {
            Context context = holder.itemView.getContext();

            // Local class capturing holder, so each bind gives the spinner a listener tied to that
            // holder.
            class UnitSelectedListener implements AdapterView.OnItemSelectedListener {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    bindSizeChartUnits(holder, position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            }

            // Upper-cases only what getItem returns, which ArrayAdapter uses for its row text;
            // item.sizeChart.getUnits() keeps its own values, which bindSizeChartUnits looks up by
            // position.
            class SizeUnitAdapter extends ArrayAdapter<String> {

                public SizeUnitAdapter(Context context, int resource, int textViewResourceId, @NonNull List<String> objects) {
                    super(context, resource, textViewResourceId, objects);
                }

                @Nullable
                @Override
                public String getItem(int position) {
                    // A null entry stays null instead of throwing.
                    String unit = super.getItem(position);
                    if (unit != null) {
                        unit = unit.toUpperCase();
                    }

                    return unit;
                }
            }
            holder.spinner.setAdapter(new SizeUnitAdapter(
                    context,
                    android.R.layout.simple_list_item_1,
                    android.R.id.text1,
                    item.sizeChart.getUnits()
            ));
            holder.spinner.setOnItemSelectedListener(new UnitSelectedListener());

            // Draws unit 0 right away instead of waiting for the spinner's first selection
            // callback.
            bindSizeChartUnits(holder, 0);
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the whole table for the unit at position: one header row, then one row per entry of
     * getRows(unit). An out-of-range position, or a null unit list, passes a null unit to the
     * chart.
     */
    private void bindSizeChartUnits(ItemDetailActivity$SizeChartViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        Resources res = context.getResources();

        String unit = null;
        List<String> units = item.sizeChart.getUnits();
        if (units != null && position < units.size()) {
            unit = units.get(position);
        }
        Timber.v("position = %d, unit = %s, units = %s", position, unit, units);

        List<String> heading = item.sizeChart.getHeading(unit);
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Width 0 with weight 1 gives every cell an equal share of its row, so a 4-cell row gives
        // each cell a quarter of the width. All cells share this one LayoutParams.
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        childParams.weight = 1f;
        childParams.gravity = Gravity.CENTER;

        int lineSpacing = res.getDimensionPixelSize(R.dimen.activity_vertical_margin_2x);
        int textPadding = res.getDimensionPixelSize(R.dimen.activity_vertical_margin);

        // Drops the previous unit's rows; without this each unit change would append a second
        // table.
        holder.sizeChart.removeAllViews();

        if (heading != null) {
            LinearLayout line = new LinearLayout(context);
            line.setLayoutParams(parentParams);
            line.setOrientation(LinearLayout.HORIZONTAL);

            int size = heading.size();
            for (int i = 0; i < size; i++) {
                TextView textView = createCellTextView(context, childParams, textPadding, lineSpacing);
                textView.setText(heading.get(i));
                // Only header cells get the accent color; body cells keep the grey set in
                // createCellTextView.
                textView.setTextColor(res.getColor(R.color.colorAccent));

                line.addView(textView);
            }

            holder.sizeChart.addView(line);
        }

        // Rows may differ in length: each row gets one cell per value, so the cells of a shorter
        // row grow to fill the width.
        List<List<String>> extension = item.sizeChart.getRows(unit);

        if (extension != null) {
            int size = extension.size();
            for (int i = 0; i < size; i++) {
                List<String> values = extension.get(i);

                LinearLayout line = new LinearLayout(context);
                line.setLayoutParams(parentParams);
                line.setOrientation(LinearLayout.HORIZONTAL);

                int innerSize = values.size();
                for (int j = 0; j < innerSize; j++) {
                    TextView cell = createCellTextView(context, childParams, textPadding, lineSpacing);

                    cell.setText(values.get(j));

                    line.addView(cell);
                }

                holder.sizeChart.addView(line);
            }
        }
    }

    /**
     * Recycled snapshot holders drop their image and the title holder stops its animation before
     * reuse.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof ItemDetailActivity$SnapshotViewHolder) {
            ((ItemDetailActivity$SnapshotViewHolder) holder).clearImage();

        } else if (holder instanceof ItemDetailActivity$MiscViewHolder) {
            ((ItemDetailActivity$MiscViewHolder) holder).cancelAnimation();
        }
    }

    /**
     * Leaving the window stops the title animation or detaches the item-show holder's scroll
     * listener.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof ItemDetailActivity$MiscViewHolder) {
            ((ItemDetailActivity$MiscViewHolder) holder).cancelAnimation();

        } else if (holder instanceof ItemShowNestedRecyclerHolder) {
            ((ItemShowNestedRecyclerHolder) holder).removeScrollListener();
        }
    }

    /**
     * Builds one centered 11sp grey cell for the size chart.
     */
    private TextView createCellTextView(Context context, ViewGroup.LayoutParams childParams, int textPadding, int lineSpacing) {
        Resources res = context.getResources();

        TextView textView = new TextView(context);
        textView.setLayoutParams(childParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setTextColor(res.getColor(R.color.material_grey_600));
        // Horizontal padding uses the larger 2x margin and vertical padding the plain margin.
        textView.setPadding(lineSpacing, textPadding, lineSpacing, textPadding);
        return textView;
    }

    /**
     * Binds recommendItems[position]: cover image, price, click handler and a mark for deleted
     * items. The local item shadows the field, so every use below means the recommended item.
     */
    private void bindRecommendItem(RecommendItemRecyclerViewHolder holder, int position) {
        ItemMisc item = this.item.recommendItems[position];
        Context context = holder.itemView.getContext();
        Resources res = context.getResources();

        // RGB_565 decodes at two bytes per pixel, half of ARGB_8888, and drops alpha; fit() defers
        // loading until the ImageView has a size.
        CommonHelper.loadImage(
                context,
                item.coverImage + Constants.deviceInfoSecond
        )
                .tag("^_^ | @_@")
                .placeholder(R.drawable.ic_load_error_24dp)
                .fit()
                .centerInside()
                .config(Bitmap.Config.RGB_565)
                .error(R.drawable.ic_load_default_24dp)
                .into(holder.image);

        holder.price.setText(res.getString(R.string.item_ymd_price, item.price));

        holder.itemView.setOnClickListener(new RecommendItemClickListener(this, item));

        // Comparing on the literal means a null status shows no mark; visibility is set either way
        // because a reused holder may still show a previous binding's mark.
        if ("DEL".equalsIgnoreCase(item.status)) {
            holder.deletedMark.setVisibility(View.VISIBLE);

        } else {
            holder.deletedMark.setVisibility(View.GONE);
        }
    }

    /**
     * Loads snapshotUrls[position] with Constants.deviceInfoThird appended, scaled to the holder's
     * width and height.
     */
    private void bindSnapshot(ItemDetailActivity$SnapshotViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        RequestCreator creator = CommonHelper.loadImage(
                context,
                snapshotUrls[position] + Constants.deviceInfoThird
        )
                .tag("^_^ | @_@")
                .placeholder(R.drawable.ic_load_error_24dp)
                .error(R.drawable.ic_load_default_24dp);

        // centerInside keeps the whole image within holder.width by holder.height without
        // cropping, so a wider image leaves empty space above and below.
        creator.resize(holder.width, holder.height).centerInside();

        creator.config(Bitmap.Config.RGB_565).into(holder.image);
    }

    /**
     * Shows the brand logo, name and descriptions, and a search button with a rounded outlined
     * background that switches to a filled one while pressed.
     */
    private void bindBrand(ItemDetailActivity$BrandViewHolder holder) {
        Context context = holder.itemView.getContext();
        Resources res = context.getResources();

        CommonHelper.loadImage(
                context,
                item.brandLogo
        )
                .tag("^_^ | @_@")
                .fit()
                .config(Bitmap.Config.RGB_565)
                .centerCrop()
                .into(holder.logo);

        holder.title.setText(item.brand);

        int radius = res.getDimensionPixelSize(R.dimen.activity_vertical_margin);
        int stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics());
        StateListDrawable drawable = new StateListDrawableBuilder()
                .pressed(new DrawableBuilder().radius(radius).solidColor(Color.parseColor("#f1f2f6")).strokeWidth(stroke).strokeWidth(res.getColor(R.color.material_grey_200)).build())
                .normal(new DrawableBuilder().radius(radius).strokeWidth(stroke).strokeColor(res.getColor(R.color.material_grey_200)).build())
                .build();
        ViewHelper.setBackground(holder.search, drawable);

        // The click goes to searchBrand with the clicked view as source.
        holder.search.setOnClickListener(this::searchBrand);
        holder.desc.setText(item.brandDescription);
        holder.itemDesc.setText(item.brandIntro);
    }

    /**
     * Opens item search filtered to this brand, asking for result counts by category and mall; the
     * brand name is also passed to newIntent.
     */
    final void searchBrand(View source) {
        SearchOptions searchOptions = new SearchOptions();

        searchOptions.brand.add(item.brand);
        searchOptions.countFields.add("category");
        searchOptions.countFields.add("mall");

        Context context = source.getContext();

        context.startActivity(
                SearchItemsFragment.newIntent(context, searchOptions, item.brand)
                        .addFlags(ItemDetailActivity.getIntentFlags())
        );
    }

    /**
     * Binds the item-show card: title with itemShowCount, the current itemShows list and the brand
     * logo. One listener serves both the more button and each show, all leading to openHashTag.
     */
    private void bindItemShows(final ItemShowNestedRecyclerHolder holder) {
        Context context = holder.itemView.getContext();
        View.OnClickListener onClickListener = v -> openHashTag(context, v);

        holder.toMore.setOnClickListener(onClickListener);

        holder.itemshowTitle.setText(context.getString(R.string.item_show_title, itemShowCount));

        // Passes the live itemShows list; refreshItemShows passes it again after it changes.
        holder.adapter.setItems(itemShows);
        holder.adapter.setImageUrl(item.brandLogo);
        holder.adapter.setOnItemClickListener(onClickListener);
    }

    /**
     * Opens HashTagActivity with the brand as tag and tag_jump true; source is not read.
     */
    final void openHashTag(Context context, View source) {
        context.startActivity(new Intent(context, HashTagActivity.class)
                .putExtra("tag", item.brand)
                .putExtra("tag_jump", true)
        );
    }

    /**
     * Binds the mall card: logo, name, country badge, lines text, search and SKU buttons, and
     * links to exchange instructions and the product page.
     */
    private void bindMall(MallViewHolder holder) {
        Context context = holder.itemView.getContext();
        Resources res = context.getResources();

        CommonHelper.loadImage(
                context,
                item.mall.logo
        )
                .tag("^_^ | @_@")
                .fit()
                .centerCrop()
                .into(holder.image);

        Drawable drawable = new DrawableBuilder()
                .solidColor(res.getColor(android.R.color.white))
                .radius(res.getDimensionPixelSize(R.dimen.activity_vertical_margin))
                .build();
        ViewHelper.setBackground(holder.image, drawable);

        holder.name.setText(item.mall.name);
        holder.country.setText(item.mall.country);
        drawable = new DrawableBuilder()
                .radius(res.getDimensionPixelSize(R.dimen.activity_vertical_margin))
                .solidColor(Color.parseColor("#a6a6a6"))
                .build();
        ViewHelper.setBackground(holder.country, drawable);

        // Concatenates the label resource with item.mall.lines rather than formatting, so the
        // label text must end where the value begins.
        holder.lines.setText(res.getString(R.string.item_ymd_lines_desc) + item.mall.lines);
        int stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics());
        drawable = new DrawableBuilder()
                .radius(res.getDimensionPixelSize(R.dimen.activity_vertical_margin))
                .stroke(stroke, Color.parseColor("#e8e8e8"))
                .build();
        ViewHelper.setBackground(holder.image, drawable);

        holder.searchView.setOnClickListener(this::searchMall);
        // Shows the chosen SKU text set through setSkuSelection, or a prompt while none is chosen.
        holder.skuSelector.setText(selectedSkuText == null ? res.getString(R.string.item_ymd_remind_sku) : selectedSkuText);
        holder.skuSelector.setOnClickListener(this::openSkuPanel);
        holder.exchangeInstruction.setOnClickListener(v -> openExchangeInstruction(context, v));
        holder.originalLink.setOnClickListener(v -> openLink(context, v));
        holder.notice.setText(item.mall.notice);
    }

    /**
     * Like searchBrand, but filtered by mall name and counting results by category and brand.
     */
    final void searchMall(View source) {
        SearchOptions searchOptions = new SearchOptions();

        searchOptions.mall.add(item.mall.name);
        searchOptions.countFields.add("category");
        searchOptions.countFields.add("brand");

        Context context = source.getContext();
        context.startActivity(SearchItemsFragment.newIntent(context, searchOptions, item.mall.name)
                        .addFlags(ItemDetailActivity.getIntentFlags())
        );
    }

    /**
     * Starts the SKU panel for a result with request code Activity.RESULT_FIRST_USER; the view's
     * context must be an Activity or the cast throws ClassCastException.
     */
    private void openSkuPanel(View source) {
        Context context = source.getContext();

        Intent intent = SkuPanelFragment.createIntent(context, item.skus, item);
        ((Activity) context).startActivityForResult(intent, Activity.RESULT_FIRST_USER);
    }

    /**
     * Static: it reads no adapter state and always opens the same exchange-instruction page in
     * MobileWebActivity; source is not read.
     */
    static void openExchangeInstruction(Context context, View source) {
        context.startActivity(new Intent(context, MobileWebActivity.class)
                .putExtra("link", "http://m.store.example/#exchange_instruction")
        );
    }

    /**
     * Hands item.link to whatever app handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if none does.
     */
    final void openLink(Context context, View source) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(item.link));
        context.startActivity(intent);
    }

    /**
     * Binds the title row. The price is not set directly: a palette listener is built, run once
     * with selectedIndex, then registered so that palette changes re-run bindPrice. Each call adds
     * one more listener until reset clears them.
     */
    private void bindMisc(ItemDetailActivity$MiscViewHolder holder) {
        Resources res = holder.itemView.getResources();
        Context context = holder.itemView.getContext();

        holder.title.setText(item.title);
        holder.itemCount.setText(String.valueOf(item.mall.name));

        // Formats with the default locale to one decimal place: weight 2 shows 2.0kg, and some
        // locales use a comma as the separator.
        holder.usShipping.setText(String.format("%.1fkg", item.weight));
        holder.country.setText(item.mall.country);

        ItemDetailActivity$OnPaletteSelectedListener onPaletteSelectedListener = selected -> bindPrice(res, holder, context, selected);
        onPaletteSelectedListener.onPaletteSelected(selectedIndex);

        addPaletteListener(onPaletteSelectedListener);

        // The broadcast strip is shown only with non-empty text; its image loads into a
        // PriceImageCallback target built with this adapter, the holder and the resources.
        if (!TextUtils.isEmpty(item.broadcastText)) {
            holder.broadcastDesc.setBackgroundColor(item.broadcastBackgroundColor);
            holder.broadcastDesc.setTextColor(item.broadcastTextColor);
            holder.broadcastDesc.setText(item.broadcastText);

            CommonHelper.loadImage(context, item.broadcastImage)
                    .tag("^_^ | @_@")
                    .into(new PriceImageCallback(this, holder, res));

        } else {
            holder.broadcastDesc.setVisibility(View.GONE);
        }

        // A chinaPrice of 0 hides the line.
        if (item.chinaPrice != 0) {
            holder.chinaPrice.setText(context.getString(R.string.item_china_price_desc, item.chinaPrice));

        } else {
            holder.chinaPrice.setVisibility(View.GONE);
        }

        holder.country.setText(item.origin);
        holder.expandShippingDesc.setText(item.shippingDescription);
    }

    /**
     * Sets the sale price text and, for a discounted item, the badge pair. With a chosen SKU the
     * sale price and saving come from it; otherwise the price range is shown. If
     * item.originalPrice differs from item.price, it is appended struck through, grey and smaller.
     */
    private void bindPrice(Resources res, ItemDetailActivity$MiscViewHolder holder, Context context, int selected) {
        int stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics());

        // The badge pair appears only when discount is not 100.
        if (item.discount != 100) {
            // A ViewStub can be inflated only once, so a null originalPrice serves as the sign
            // that it has not been inflated yet.
            if (holder.originalPrice == null) {
                View stub = holder.viewStub.inflate();
                holder.originalPrice = ButterKnife.findById(stub, R.id.originalText);
                holder.discountText = ButterKnife.findById(stub, R.id.discountText);

                int corners = res.getDimensionPixelSize(R.dimen.activity_vertical_margin_0_5x);
                Drawable drawable = new DrawableBuilder()
                        .radii(corners, 0, 0, corners)
                        .solidColor(Color.parseColor("#ff3355"))
                        .build();
                ViewHelper.setBackground(holder.originalPrice, drawable);
                drawable = new DrawableBuilder()
                        .radii(0, corners, corners, 0)
                        .stroke(stroke, Color.parseColor("#ff3355"))
                        .build();
                ViewHelper.setBackground(holder.discountText, drawable);
            }

            // discount is divided by 10 before formatting, so 85 becomes 8.5. The second badge
            // shows item.originalPrice - item.price; the SKU branch below replaces it when a SKU
            // is chosen.
            holder.originalPrice.setText(context.getString(R.string.item_ymd_original_price, item.discount / 10f));
            holder.discountText.setText(context.getString(R.string.item_ymd_discount, item.originalPrice - item.price));
        }

        Drawable drawable = new DrawableBuilder()
                .radius(res.getDimensionPixelSize(R.dimen.activity_vertical_margin_0_5x))
                .stroke(stroke, Color.parseColor("#d9d9d9"))
                .build();
        ViewHelper.setBackground(holder.priceUpdateSection, drawable);

        StringBuilder priceText = new StringBuilder();
        // A SKU counts as chosen only when both the SKU and its non-empty text are set.
        if (selectedSku != null && !TextUtils.isEmpty(selectedSkuText)) {
            priceText.append(res.getString(R.string.item_ymd_price, selectedSku.salePrice));

            if (holder.discountText != null) {
                holder.discountText.setText(res.getString(
                        R.string.item_ymd_discount,
                        selectedSku.retailPrice - selectedSku.salePrice
                ));
            }

        } else {
            priceText.append(res.getString(R.string.item_ymd_price_range,
                    item.priceRange.toString()));
        }

        if (item.originalPrice != item.price) {
            // fromIndex skips the space about to be appended: if priceText holds 6 chars, the
            // space lands at 6 and the original price runs from 7 to the end, the range all three
            // spans cover.
            int fromIndex = priceText.length() + 1;
            priceText.append(" ").append(res.getString(R.string.item_ymd_price, item.originalPrice));
            SpannableString ss = new SpannableString(priceText.toString());

            int fgcFormat = Color.parseColor("#a6a6a6");
            ss.setSpan(new ForegroundColorSpan(fgcFormat), fromIndex, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Draws the original price at 0.618 times the size of the rest of the text.
            float proportion = 0.618f;
            ss.setSpan(new RelativeSizeSpan(proportion), fromIndex, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StrikethroughSpan(), fromIndex, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.salePrice.setText(ss);
        } else {
            holder.salePrice.setText(priceText.toString());
        }
    }

    /**
     * Builds the gallery row in code: a ViewPager as wide as the screen with the image's aspect
     * ratio, a circle indicator over its bottom edge, and, with more than one palette thumbnail, a
     * horizontally scrolling strip below for thumbnails.
     */
    private GalleryViewHolder createGalleryHolder(Context context) {
        Resources res = context.getResources();
        ViewPager pager = new ViewPager(context);

        int width = DeviceInfo.screenWidth;
        int height = width;
        // Keeps the image aspect ratio: a 1080 px screen and an 800 x 1000 image give height 1080
        // * 1000 / 800 = 1350. A zero dimension leaves the pager square.
        if (item.imageHeight != 0 && item.imageWidth != 0) {
            height = (int) ((double) width * ((double) item.imageHeight / (double) item.imageWidth));
        }
        Timber.v("w = %d, h = %d", width, height);
        pager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        pager.setPageMargin(res.getDimensionPixelSize(R.dimen.activity_vertical_margin_2x));

        CirclePageIndicator indicator = new CirclePageIndicator(context);
        FrameLayout.LayoutParams indicatorLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // Added to the FrameLayout after the pager, so it draws on top of the pages.
        indicatorLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        indicator.setLayoutParams(indicatorLayoutParams);
        int indicatorP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());
        indicator.setPadding(indicatorP, indicatorP, indicatorP, indicatorP);
        indicator.setRadius(res.getDimensionPixelSize(R.dimen.activity_vertical_margin));
        indicator.setStrokeWidth(0);
        indicator.setFillColor(res.getColor(android.R.color.white));
        indicator.setPageColor(Color.parseColor("#8CFFFFFF"));
        indicator.setBackgroundResource(R.drawable.indicator_bg_shadow);

        FrameLayout parent = new FrameLayout(context);
        parent.addView(pager);
        parent.addView(indicator);

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );

        // The strip is built only for more than one thumbnail and left empty here; bindGallery
        // adds the thumbnails. paletteThumbnails must be non-null whenever palettes is.
        if (item.palettes != null && item.paletteThumbnails.size() > 1) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(layoutParams);

            parent.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            layout.addView(parent);

            HorizontalScrollView thumbnails = new HorizontalScrollView(context);
            thumbnails.setFillViewport(true);
            thumbnails.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));

            LinearLayout innerV = new LinearLayout(context);
            innerV.setLayoutParams(new ViewGroup.MarginLayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());
            innerV.setPadding(0, padding, 0, padding);
            innerV.setBackgroundColor(Color.parseColor("#f1f2f6"));
            innerV.setGravity(Gravity.CENTER);

            thumbnails.addView(innerV);

            layout.addView(thumbnails);

            GalleryViewHolder holder = new GalleryViewHolder(layout, pager, indicator, innerV, width, height);
            holder.thumbnails = innerV;
            return holder;

        } else {
            // Otherwise the frame is returned alone and thumbnails stays null, which bindGallery
            // checks.
            parent.setLayoutParams(layoutParams);

            return new GalleryViewHolder(parent, pager, indicator, null, width, height);
        }
    }

    /**
     * Sets the pager's GalleryAdapter on first bind, refreshes the indicator for the current
     * palette, and fills the thumbnail strip once.
     */
    private void bindGallery(GalleryViewHolder holder) {
        GalleryAdapter adapter;
        // A rebound holder keeps its adapter and page; only a fresh holder gets a GalleryAdapter
        // built from item.images or, when those are null, from the palette lists.
        if (holder.pager.getAdapter() == null) {
            if (item.images != null) {
                adapter = new GalleryAdapter(item.images, holder.width, holder.height);

            } else {
                adapter = new GalleryAdapter(item.palettes, item.paletteImages, holder.width, holder.height);
            }

            holder.pager.setAdapter(adapter);
            holder.indicator.setViewPager(holder.pager);
        } else {
            adapter = (GalleryAdapter) holder.pager.getAdapter();
        }

        updateGalleryIndicator(holder, selectedIndex);

        // Thumbnails are added only while the strip is empty, so rebinding does not duplicate
        // them.
        if (holder.thumbnails != null &&
                holder.thumbnails.getChildCount() == 0) {
            Context context = holder.itemView.getContext();
            Resources res = holder.itemView.getResources();
            int thumbnailSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, res.getDisplayMetrics());
            int thumbnailSpacing = res.getDimensionPixelSize(R.dimen.activity_vertical_margin_2x);
            int textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, res.getDisplayMetrics());

            LinearLayout.LayoutParams thumbnailLayoutParams = new LinearLayout.LayoutParams(
                    thumbnailSize,
                    thumbnailSize
            );
            thumbnailLayoutParams.leftMargin = thumbnailSpacing;
            thumbnailLayoutParams.rightMargin = thumbnailSpacing;

            int corner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics());
            int stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics());
            Drawable selectedDrawable = new DrawableBuilder()
                    .radius(corner)
                    .solidColor(res.getColor(android.R.color.transparent))
                    .strokeWidth(stroke)
                    .strokeColor(Color.parseColor("#ff3355"))
                    .build();

            View.OnClickListener onClickListener = v -> onGalleryThumbSelected(holder, selectedDrawable, adapter, v);

            for (int i = 0; i < item.paletteThumbnails.size(); i++) {
                ImageView thumbnail = new ImageView(context);
                thumbnail.setLayoutParams(thumbnailLayoutParams);
                thumbnail.setPadding(textPadding, textPadding, textPadding, textPadding);
                // The tag is the palette index that onGalleryThumbSelected reads back.
                thumbnail.setTag(i);
                thumbnail.setOnClickListener(onClickListener);

                CommonHelper.loadImage(
                        context,
                        item.paletteThumbnails.get(i)
                )
                        .tag("^_^ | @_@")
                        .fit()
                        .config(Bitmap.Config.RGB_565)
                        .centerCrop()
                        .into(thumbnail);

                holder.thumbnails.addView(thumbnail);
            }

            // Highlights the thumbnail at the current selectedIndex.
            ViewHelper.setBackground(holder.thumbnails.getChildAt(selectedIndex), selectedDrawable);
        }
    }

    /**
     * Switches palette on a thumbnail tap: moves the highlight, tells the pager adapter, updates
     * the indicator, records the choice here and in item.selectedPalette, returns to the first
     * page and notifies every palette listener.
     */
    private void onGalleryThumbSelected(GalleryViewHolder holder, Drawable selectedDrawable, GalleryAdapter adapter, View view) {
        int position = (int) view.getTag();

        // Tapping the thumbnail that is already selected does nothing.
        if (selectedIndex != position) {
            // Must run before selectedIndex is updated, since the old index finds the thumbnail
            // that is highlighted now.
            holder.thumbnails.getChildAt(selectedIndex).setBackgroundResource(0);
            ViewHelper.setBackground(view, selectedDrawable);

            adapter.selectPalette(position);
            updateGalleryIndicator(holder, position);

            selectedIndex = position;
            item.selectedPalette = position;

            // Starts the new palette at its first image.
            holder.pager.setCurrentItem(0);

            // Each registered listener, including those added by bindMisc, receives the new index.
            for (ItemDetailActivity$OnPaletteSelectedListener onPaletteSelectedListener : paletteListeners) {
                onPaletteSelectedListener.onPaletteSelected(position);
            }
        }
    }

    /**
     * Hides the dots when item.images is a single image, when paletteImages is null or empty, or
     * when the entry at position is null or holds one URL; otherwise shows them.
     */
    private void updateGalleryIndicator(GalleryViewHolder holder, int position) {
        if ((item.images != null && item.images.length == 1) ||
                item.paletteImages == null ||
                item.paletteImages.isEmpty() ||
                item.paletteImages.get(position) == null ||
                item.paletteImages.get(position).length == 1) {
            // INVISIBLE rather than GONE keeps the indicator's space in the frame.
            holder.indicator.setVisibility(View.INVISIBLE);
        } else {
            holder.indicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Positions 0 to 5 are their own view type; snapshots run up to sectionBounds[1], the notice
     * sits at sectionBounds[1], and recommended items follow. With sectionBounds {6, 14}: 3 gives
     * 3, 10 gives 6, 14 gives 7 and 15 gives 8.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= sectionBounds[0]) {
            if (position < sectionBounds[1]) {
                position = ITEM_DETAIL_LOADED_IMAGE;

            } else if (position == sectionBounds[1]) {
                position = ITEM_DETAIL_TEXT_WITH_TAGS;

            } else {
                position = 8;
            }
        }

        return position;
    }

    /**
     * 1 + sectionBounds[1] counts positions 0 through the notice row; with sectionBounds[1] = 14
     * and 4 recommended items that is 19 rows.
     */
    @Override
    public int getItemCount() {
        return 1 + sectionBounds[1] + (item.recommendItems == null ? 0 : item.recommendItems.length);
    }

    /**
     * Only type 8 is checked: recommended items take one span, every other row takes three.
     */
    public int getSpanSize(int position) {
        return getItemViewType(position) == 8 ? 1 : 3;
    }
}
