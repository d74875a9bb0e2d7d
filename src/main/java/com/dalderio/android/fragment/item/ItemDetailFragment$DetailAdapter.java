/*
 * Supplies the rows of a RecyclerView that shows one item: five fixed header rows (gallery,
 * details, mall, brand, size chart), then up to about ten snapshot images, one notice row, and any
 * recommended items. The constructor picks the snapshot URLs and works out the section bounds.
 * getItemViewType maps each position to a row kind through those bounds, and onCreateViewHolder
 * and onBindViewHolder dispatch on that kind. Tapping a gallery thumbnail changes the shared
 * selectedPosition and calls the palette listeners that bindMisc registered, so the price text
 * follows the chosen palette. Details and snapshot holders are released when they leave the window
 * and bound again when they come back.
 */
package com.dalderio.android.fragment.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.activity.itemdetail.GalleryAdapter;
import com.dalderio.android.activity.itemdetail.GalleryViewHolder;
import com.dalderio.android.activity.MobileWebActivity;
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class ItemDetailFragment$DetailAdapter extends RecyclerView.Adapter {
    /**
     * Types 0 to 4 double as the positions of the five header rows, because getItemViewType
     * returns any position below sectionBounds[0] unchanged; reordering these constants reorders
     * the header.
     */
    private static final int VIEW_TYPE_GALLERY = 0;
    private static final int VIEW_TYPE_MISC = 1;
    private static final int VIEW_TYPE_MALL = 2;
    private static final int VIEW_TYPE_BRAND = 3;
    private static final int VIEW_TYPE_SIZE_CHART = 4;
    private static final int VIEW_TYPE_SNAPSHOT = 5;
    private static final int VIEW_TYPE_NOTICE = 6;
    private static final int VIEW_TYPE_RECOMMEND_ITEM = 7;
    // Rows the grid's span lookup (ItemDetailFragment.setupGrid) gives the whole width, for the
    // adapter last made: the first snapshot, the notice as separator and everything before it.
    static final int SEPARATOR_TAG = 1;
    /**
     * Static, so every new adapter overwrites them. With 4 snapshots, POS_PADDING is 5,
     * POS_SIMILAR is 9 (the notice row) and POS_SEPARATOR is 8 (the last snapshot row).
     */
    static int POS_PADDING, POS_SEPARATOR, POS_SIMILAR;

    /**
     * Callbacks run by selectThumbnail after a palette change; bindMisc adds one on each call, and
     * only release empties the list.
     */
    private List<ItemDetailFragment$OnPaletteSelectedListener> paletteListeners;
    private ItemMisc item;
    /**
     * Index of the chosen palette, shared by the thumbnail strip, the pager, the indicator and the
     * price text.
     */
    private int selectedPosition;
    private Sku selectedSku;
    private String selectedSpecText;
    /**
     * Image URLs for the snapshot rows, indexed by position minus sectionBounds[0].
     */
    private String[] snapshotUrls;
    // [0]: index of the first snapshot row, [1]: index of the notice row
    private int[] sectionBounds;
    /**
     * Weak references, so tracking a snapshot holder for releaseSnapshots does not keep it in
     * memory after RecyclerView drops it.
     */
    private List<WeakReference<ItemDetailFragment$SnapshotViewHolder>> snapshotHolders;
    // Holders released on leaving the window; they are bound again when reattached.
    private List<RecyclerView.ViewHolder> releasedHolders = new ArrayList<>();

    /**
     * Chooses up to about ten snapshot images and fixes the row layout; item.palettes and
     * item.paletteImages must be present when item.images is null.
     */
    public ItemDetailFragment$DetailAdapter(ItemMisc item) {
        this.item = item;

        // Snapshot rows start right after the five header rows.
        sectionBounds = new int[2];
        sectionBounds[0] = 5;
        if (item.images != null) {
            // A flat image list gives up to its first ten entries; 14 images give 10 snapshots.
            sectionBounds[1] = item.images.length > 10 ? 10 : item.images.length;
            snapshotUrls = new String[sectionBounds[1]];
            for (int i = 0; i < snapshotUrls.length; i++) {
                snapshotUrls[i] = item.images[i];
            }
        } else {
            // A single palette gives up to its first ten images.
            if (item.palettes.size() == 1) {
                sectionBounds[1] = item.paletteImages.get(0).length > 10 ? 10 : item.paletteImages.get(0).length;
                snapshotUrls = new String[sectionBounds[1]];
                for (int i = 0; i < snapshotUrls.length; i++) {
                    snapshotUrls[i] = item.paletteImages.get(0)[i];
                }
            } else {
                // With more than ten palettes, each palette gives only its first image, so 12
                // palettes give 12 snapshots, over the usual ten.
                if (item.palettes.size() > 10) {
                    sectionBounds[1] = item.palettes.size();
                    snapshotUrls = new String[sectionBounds[1]];
                    for (int i = 0; i < snapshotUrls.length; i++) {
                        snapshotUrls[i] = item.paletteImages.get(i)[0];
                    }
                } else {
                    // Otherwise the ten slots are shared evenly: 3 palettes give step 3 and 9
                    // slots, 4 palettes give step 2 and 8 slots.
                    int step = 10 / item.palettes.size();
                    sectionBounds[1] = item.palettes.size() * step;
                    snapshotUrls = new String[sectionBounds[1]];
                    int snapshotCount = 0;
                    for (int i = 0; i < item.palettes.size(); i++) {
                        String[] px = item.paletteImages.get(i);
                        for (int j = 0; j < step; j++) {
                            if (j < px.length) {
                                snapshotUrls[snapshotCount] = px[j];
                                snapshotCount++;
                            }
                        }
                    }
                    // A palette with fewer than step images leaves slots unfilled, so the row
                    // count is the number actually copied. With step 3 and palettes of 5, 2 and 4
                    // images, snapshotCount is 3 + 2 + 3 = 8, and the ninth array entry stays null but is
                    // never bound.
                    sectionBounds[1] = snapshotCount;
                }
            }
        }
        // Turns the snapshot count into the notice row's index; 4 snapshots give 5 + 4 = 9.
        sectionBounds[1] += sectionBounds[0];
        snapshotHolders = new ArrayList<>(sectionBounds[1] - sectionBounds[0]);
        POS_PADDING = sectionBounds[0];
        POS_SIMILAR = sectionBounds[1];
        // SEPARATOR_TAG is 1, so this is the last snapshot row, or row 4 when there are no
        // snapshots.
        POS_SEPARATOR = sectionBounds[1] - SEPARATOR_TAG;

        paletteListeners = new ArrayList<>();
    }

    public void addPaletteListener(ItemDetailFragment$OnPaletteSelectedListener listener) {
        paletteListeners.add(listener);
    }

    public void release() {
        paletteListeners.clear();
        releaseSnapshots();
    }

    /**
     * Announces the recommended rows, which start one past the notice row; item.recommendItems
     * must already be set, since its length is read here.
     */
    public void notifyItemsInserted() {
        notifyItemRangeInserted(sectionBounds[1] + 1, item.recommendItems.length);
    }

    /**
     * Losing the RecyclerView drops the palette listeners and recycles every snapshot holder still
     * alive.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        release();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder ret = null;

        switch (viewType) {
            case VIEW_TYPE_GALLERY:
                ret = createGalleryHolder(context);
                break;
            case VIEW_TYPE_MISC:
                ret = new ItemDetailFragment$MiscViewHolder(inflater.inflate(R.layout.sheet_item_misc, parent, false));
                break;
            case VIEW_TYPE_MALL:
                ret = new ItemDetailFragment$MallViewHolder(inflater.inflate(R.layout.sheet_item_mall, parent, false));
                break;
            case VIEW_TYPE_BRAND:
                ret = new ItemDetailFragment$BrandViewHolder(inflater.inflate(R.layout.sheet_item_brand, parent, false));
                break;
            case VIEW_TYPE_SIZE_CHART:
                // Without a size chart the row is a bare, empty View, and onBindViewHolder skips
                // it, so the size chart cast never meets that holder.
                if (item.sizeChart != null) {
                    ret = new ItemDetailFragment$SizeChartViewHolder(inflater.inflate(R.layout.sheet_item_size_chart, parent, false));
                } else {
                    ret = new RecyclerView.ViewHolder(new View(context)) {};
                }
                break;
            case VIEW_TYPE_SNAPSHOT:
                ret = new ItemDetailFragment$SnapshotViewHolder(new ImageView(context), item.imageWidth, item.imageHeight);
                // Tracked so that releaseSnapshots can recycle it later, even if RecyclerView
                // never reports it as recycled.
                snapshotHolders.add(new WeakReference<>((ItemDetailFragment$SnapshotViewHolder) ret));
                break;
            case VIEW_TYPE_NOTICE:
                ret = new ItemDetailFragment$NoticeViewHolder(inflater.inflate(R.layout.sheet_item_notice, parent, false));
                break;
            case VIEW_TYPE_RECOMMEND_ITEM:
                ret = new RecommendItemRecyclerViewHolder(inflater.inflate(R.layout.item_recommend_recycler, parent, false));
                break;
        }

        return ret;
    }

    /**
     * Recycles each snapshot holder that has not been garbage-collected and removes every entry,
     * alive or not, so the list is empty afterwards.
     */
    void releaseSnapshots() {
        Iterator<WeakReference<ItemDetailFragment$SnapshotViewHolder>> itr = snapshotHolders.iterator();

        while (itr.hasNext()) {
            WeakReference<ItemDetailFragment$SnapshotViewHolder> ref = itr.next();
            if (ref.get() != null) {
                ref.get().recycle();
            }
            itr.remove();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's view type rather than on the position, because
        // onViewAttachedToWindow also calls this method to bind released holders again.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_GALLERY:
                bindGallery((GalleryViewHolder) holder);
                break;
            case VIEW_TYPE_MISC:
                bindMisc((ItemDetailFragment$MiscViewHolder) holder);
                break;
            case VIEW_TYPE_MALL:
                bindMall((ItemDetailFragment$MallViewHolder) holder);
                break;
            case VIEW_TYPE_BRAND:
                bindBrand((ItemDetailFragment$BrandViewHolder) holder);
                break;
            case VIEW_TYPE_SIZE_CHART:
                if (item.sizeChart != null) {
                    bindSizeChart((ItemDetailFragment$SizeChartViewHolder) holder);
                }
                break;
            // Subtracting the first snapshot row gives the URL index; row 7 reads snapshotUrls[2].
            case VIEW_TYPE_SNAPSHOT:
                bindSnapshot((ItemDetailFragment$SnapshotViewHolder) holder, position - sectionBounds[0]);
                break;
            // The notice holder binds itself from the item and its position.
            case VIEW_TYPE_NOTICE:
                ((ItemDetailFragment$OnBindViewHolder) holder).bind(item, position);
                break;
            // Rows after the notice hold recommended items; with the notice at 9, row 10 shows
            // recommendItems[0].
            case VIEW_TYPE_RECOMMEND_ITEM:
                bindRecommendItem((RecommendItemRecyclerViewHolder) holder, position - sectionBounds[1] - 1);
                break;
        }
    }

    /**
     * Fills the unit spinner from the size chart; the table itself is built only when the spinner
     * reports a selection, through bindSizeChartRow.
     */
    private void bindSizeChart(ItemDetailFragment$SizeChartViewHolder holder) {
        if (item.sizeChart != null) {
            Context context = holder.itemView.getContext();
            holder.spinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, item.sizeChart.getUnits()));
            holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    bindSizeChartRow(holder, position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the table for the unit at the chosen spinner position: an optional header row, then
     * one horizontal row per data row. Each cell has width 0 and weight 1, so the cells in a row
     * split its width equally; four headers get a quarter each.
     */
    private void bindSizeChartRow(ItemDetailFragment$SizeChartViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        Resources res = context.getResources();
        String key = item.sizeChart.getUnits().get(position);
        List<String> headers = item.sizeChart.getHeading(key);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams viewLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewLp.weight = 1f;
        viewLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        int verticalPadding = res.getDimensionPixelSize(R.dimen.corner_radius_normal);
        int horizontalPadding = res.getDimensionPixelSize(R.dimen.baseline_half);
        // Clears the table built for the previously chosen unit, so switching units does not stack
        // tables.
        holder.sizeChart.removeAllViews();

        if (headers != null) {
            LinearLayout viewGroup = new LinearLayout(context);
            viewGroup.setLayoutParams(layoutParams);
            viewGroup.setOrientation(LinearLayout.HORIZONTAL);
            int M = headers.size();

            for (int j = 0; j < M; j++) {
                TextView sizeTextView = createSizeTextView(context, viewLp, verticalPadding, horizontalPadding);
                sizeTextView.setText(headers.get(j));
                // Header cells differ from data cells only in text colour, overriding the caption
                // colour set in createSizeTextView.
                sizeTextView.setTextColor(res.getColor(R.color.text_body_2));
                viewGroup.addView(sizeTextView);
            }

            holder.sizeChart.addView(viewGroup);
        }

        // A row with fewer cells than another gets wider cells, since each row divides its width
        // by its own count.
        List<List<String>> sizes = item.sizeChart.getRows(key);
        if (sizes != null) {
            int N = sizes.size();

            for (int i = 0; i < N; i++) {
                List<String> size = sizes.get(i);
                LinearLayout viewGroup = new LinearLayout(context);
                viewGroup.setLayoutParams(layoutParams);
                viewGroup.setOrientation(LinearLayout.HORIZONTAL);
                int M = size.size();

                for (int j = 0; j < M; j++) {
                    TextView sizeTextView = createSizeTextView(context, viewLp, verticalPadding, horizontalPadding);
                    sizeTextView.setText(size.get(j));
                    viewGroup.addView(sizeTextView);
                }
                holder.sizeChart.addView(viewGroup);
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof ItemDetailFragment$SnapshotViewHolder) {
            ((ItemDetailFragment$SnapshotViewHolder) holder).recycle();
        } else if (holder instanceof ItemDetailFragment$MiscViewHolder) {
            ((ItemDetailFragment$MiscViewHolder) holder).unbind();
        }
        releasedHolders.remove(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof ItemDetailFragment$MiscViewHolder) {
            ((ItemDetailFragment$MiscViewHolder) holder).unbind();
            releasedHolders.add(holder);
        } else if (holder instanceof ItemDetailFragment$SnapshotViewHolder) {
            ((ItemDetailFragment$SnapshotViewHolder) holder).recycle();
            releasedHolders.add(holder);
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        if (releasedHolders.remove(holder) && position != RecyclerView.NO_POSITION) {
            onBindViewHolder(holder, position);
        }
    }

    /**
     * Builds one table cell at 11sp in the caption colour; the layout params object passed in is
     * shared by every cell.
     */
    private TextView createSizeTextView(Context context, ViewGroup.LayoutParams lp, int verticalPadding, int horizontalPadding) {
        Resources res = context.getResources();
        TextView textView = new TextView(context);
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setTextColor(res.getColor(R.color.text_caption));
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        return textView;
    }

    /**
     * Binds recommended item number position; the local item hides the field and refers to that
     * recommendation.
     */
    private void bindRecommendItem(RecommendItemRecyclerViewHolder holder, int position) {
        ItemMisc item = this.item.recommendItems[position];
        Context context = holder.itemView.getContext();
        Resources res = context.getResources();
        // Appends the device suffix to the image URL and uses the same request tag as the other
        // images here; RGB_565 uses two bytes per pixel and has no alpha.
        CommonHelper.loadImage(context, item.image + Constants.deviceInfoSecond)
                .tag((Object) "^_^ | @_@")
                .placeholder(R.drawable.default_cat)
                .fit()
                .centerInside()
                .config(Bitmap.Config.RGB_565)
                .error(R.drawable.place_holder_small)
                .into(holder.image);

        holder.price.setText(res.getString(R.string.item_price, item.price));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a new detail screen for the tapped recommendation by its id.
                Intent intent = new Intent(context, ItemDetailActivity.class).putExtra("id", item.id);
                context.startActivity(intent);
            }
        };
        holder.itemView.setOnClickListener(listener);

        // Both branches are needed because holders are reused, so a mark left from a deleted item
        // would otherwise show on the next one. The status check ignores case.
        if ("DEL".equalsIgnoreCase(item.status)) {
            holder.deletedMark.setVisibility(View.VISIBLE);
        } else {
            holder.deletedMark.setVisibility(View.GONE);
        }
    }

    /**
     * Loads snapshot i, resized to the holder's own width and height and fitted inside them, with
     * a placeholder while loading and a fallback image on error.
     */
    private void bindSnapshot(ItemDetailFragment$SnapshotViewHolder holder, int i) {
        RequestCreator requestCreator = CommonHelper.loadImage(holder.itemView.getContext(), snapshotUrls[i] + Constants.deviceInfoThird)
                .tag((Object) "^_^ | @_@")
                .placeholder(R.drawable.default_cat)
                .error(R.drawable.place_holder_small);
        requestCreator.resize(holder.width, holder.height)
            .centerInside();

        Timber.v("snap width = %d, snap height = %d, width = %d, height = %d", holder.width, holder.height, DeviceInfo.screenWidth, DeviceInfo.screenHeight);

        requestCreator.config(Bitmap.Config.RGB_565)
            .into(holder.image);
    }

    /**
     * Fills the brand logo, name and texts, and gives the search button a rounded background with
     * separate pressed and normal states.
     */
    private void bindBrand(ItemDetailFragment$BrandViewHolder holder) {
        Context context = holder.itemView.getContext();
        Resources res = context.getResources();
        CommonHelper.loadImage(context, item.brandLogo)
                .tag((Object) "^_^ | @_@")
                .fit()
                .config(Bitmap.Config.RGB_565)
                .centerCrop()
                .into(holder.mLogo);
        holder.mTitle.setText(item.brand);

        int normalCornerRadius = res.getDimensionPixelSize(R.dimen.corner_radius_normal);
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics());
        StateListDrawable stateListDrawable = new StateListDrawableBuilder()
                .pressed(new DrawableBuilder()
                        .cornerRadius(normalCornerRadius)
                        .fillColor(Color.parseColor("#f1f2f6"))
                        .strokeWidth(strokeWidth)
                        .strokeWidth(res.getColor(R.color.tint_normal))
                        .build())
                .normal(new DrawableBuilder()
                        .cornerRadius(normalCornerRadius)
                        .strokeWidth(strokeWidth)
                        .strokeColor(res.getColor(R.color.tint_normal))
                        .build())
                .build();
        ViewHelper.setBackground(holder.mSearch, stateListDrawable);
        // The search opens results for this brand, as built in searchBrand.
        holder.mSearch.setOnClickListener(this::searchBrand);
        holder.mDesc.setText(item.brandDescription);
        holder.mItemDesc.setText(item.brandInfo);
    }

    /**
     * Starts a search filtered to this item's brand that asks for counts by category and by mall,
     * titled with the brand name.
     */
    final void searchBrand(View view) {
        SearchOptions options = new SearchOptions();
        options.brand.add(item.brand);
        options.countFields.add("category");
        options.countFields.add("mall");
        Context context = view.getContext();
        context.startActivity(SearchItemsFragment.newIntent(context, options, item.brand));
    }

    /**
     * Fills the mall section: logo, name, a grey rounded region badge, address and description,
     * plus the search, spec, exchange and link buttons.
     */
    private void bindMall(ItemDetailFragment$MallViewHolder holder) {
        Context context = holder.itemView.getContext();
        Resources res = context.getResources();
        CommonHelper.loadImage(context, item.mall.logo)
                .tag((Object) "^_^ | @_@")
                .fit()
                .centerCrop()
                .into(holder.logo);

        Drawable drawable = new DrawableBuilder()
                .fillColor(res.getColor(android.R.color.white))
                .cornerRadius(res.getDimensionPixelSize(R.dimen.corner_radius_normal))
                .build();
        ViewHelper.setBackground(holder.logo, drawable);

        holder.name.setText(item.mall.name);
        holder.region.setText(item.mall.region);

        Drawable statusDrawable = new DrawableBuilder()
                .cornerRadius(res.getDimensionPixelSize(R.dimen.corner_radius_normal))
                .fillColor(Color.parseColor("#a6a6a6"))
                .build();
        ViewHelper.setBackground(holder.region, statusDrawable);

        // The address label string is placed directly before the address, with nothing between
        // them.
        holder.address.setText(res.getString(R.string.mall_address) + item.mall.address);

        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics());
        Drawable shopDrawable = new DrawableBuilder()
                .cornerRadius(res.getDimensionPixelSize(R.dimen.corner_radius_normal))
                .stroke(strokeWidth, Color.parseColor("#e8e8e8"))
                .build();
        ViewHelper.setBackground(holder.logo, shopDrawable);
        holder.searchButton.setOnClickListener(this::searchMall);
        // The spec button shows selectedSpecText, or the unsupported label while that is null.
        holder.skuButton.setText(selectedSpecText == null ? res.getString(R.string.btn_sku_title_unsupported) : selectedSpecText);
        holder.skuButton.setOnClickListener(this::openSkuPanel);
        holder.exchangeButton.setOnClickListener(view -> openExchangeInstructions(context, view));
        holder.linkButton.setOnClickListener(view -> openUrl(context, view));
        holder.description.setText(item.mall.description);
    }

    /**
     * Starts a search filtered to this item's mall that asks for counts by category and by brand,
     * titled with the mall name.
     */
    final void searchMall(View view) {
        SearchOptions options = new SearchOptions();
        options.mall.add(item.mall.name);
        options.countFields.add("category");
        options.countFields.add("brand");
        Context context = view.getContext();
        context.startActivity(SearchItemsFragment.newIntent(context, options, item.mall.name));
    }

    /**
     * The view's context must be an Activity, because the spec panel is opened for a result with
     * request code 1, and that result goes to the activity's onActivityResult.
     */
    void openSkuPanel(View view) {
        Context context = view.getContext();
        // The panel receives both the item's spec data and the item itself.
        Intent intent = SkuPanelFragment.createIntent(context, item.skuData, item);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * Opens a fixed exchange instructions page in the in-app web screen through its "link" extra;
     * both parameters are ignored apart from starting the activity.
     */
    static void openExchangeInstructions(Context context, View view) {
        context.startActivity(new Intent(context, MobileWebActivity.class)
                .putExtra("link", "http://m.shop.example/#exchange_instruction"));
    }

    /**
     * Hands item.url to whatever app handles ACTION_VIEW for it.
     */
    final void openUrl(Context context, View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(item.url));
        context.startActivity(intent);
    }

    /**
     * Fills the details row. The price part goes through a palette listener so that it is redrawn
     * on each thumbnail change, not only when the row is bound.
     */
    private void bindMisc(ItemDetailFragment$MiscViewHolder holder) {
        Resources res = holder.itemView.getResources();
        Context context = holder.itemView.getContext();

        holder.title.setText(item.title);
        holder.mallName.setText(String.valueOf(item.mall.name));
        // The weight is shown with one decimal place; 1.25 shows as "1.2kg" or "1.3kg" depending
        // on the locale's rounding.
        holder.weight.setText(String.format("%.1fkg", item.weight));
        holder.region.setText(item.mall.region);

        // The lambda captures this holder, so later palette changes redraw the price in this
        // holder.
        ItemDetailFragment$OnPaletteSelectedListener listener = (position) -> bindMiscPrice(res, holder, context, position);
        // Calling it once right away shows the price for the palette already selected before the
        // listener is registered.
        listener.onPaletteSelected(selectedPosition);
        addPaletteListener(listener);

        if (!TextUtils.isEmpty(item.tagText)) {
            holder.tag.setBackgroundColor(item.tagBackgroundColor);
            holder.tag.setTextColor(item.tagTextColor);
            holder.tag.setText(item.tagText);
            // The tag icon loads asynchronously and is placed at the end of the tag text, at the
            // bitmap's own pixel size.
            CommonHelper.loadImage(context, item.tagIconUrl)
                    .tag((Object) "^_^ | @_@")
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            if (bitmap != null) {
                                BitmapDrawable tagIcon = new BitmapDrawable(res, bitmap);
                                tagIcon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                                holder.tag.setCompoundDrawables(null, null, tagIcon, null);
                            }
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            // On failure the error drawable from Picasso is shown in the icon's
                            // place.
                            holder.tag.setCompoundDrawables(null, null, errorDrawable, null);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        } else {
            // With no tag text the whole tag is hidden, and the icon is not loaded.
            holder.tag.setVisibility(View.GONE);
        }

        holder.region.setText(item.originText);
        holder.note.setText(item.noteText);
    }

    /**
     * Redraws the discount badge and the price line. A discount of 100 means no discount, so the
     * badge stays uninflated.
     */
    void bindMiscPrice(Resources res, ItemDetailFragment$MiscViewHolder holder, Context context, int position) {
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics());
        if (item.discount != 100) {
            // The stub is inflated only once per holder; later calls reuse the found views,
            // because a ViewStub cannot be inflated twice.
            if (holder.discountTag == null) {
                View viwGroup = holder.discountStub.inflate();
                holder.discountTag = ButterKnife.findById(viwGroup, R.id.misc_tag);
                holder.benefit = ButterKnife.findById(viwGroup, R.id.misc_benefit);

                int cornerRadius = res.getDimensionPixelSize(R.dimen.corner_radius);
                Drawable tagDrawable = new DrawableBuilder()
                        .cornerRadii(cornerRadius, 0, 0, cornerRadius)
                        .fillColor(Color.parseColor("#ff3355"))
                        .build();
                ViewHelper.setBackground(holder.discountTag, tagDrawable);

                Drawable benefitDrawable = new DrawableBuilder()
                        .cornerRadii(0, cornerRadius, cornerRadius, 0)
                        .stroke(strokeWidth, Color.parseColor("#ff3355"))
                        .build();
                ViewHelper.setBackground(holder.benefit, benefitDrawable);
            }
            // The discount is divided by ten for display, so 85 becomes 8.5.
            holder.discountTag.setText(context.getString(R.string.item_misc_price_tag, item.discount / 10f));
            holder.benefit.setText(context.getString(R.string.item_misc_benefit, item.originalPrice - item.price));
        }

        Drawable priceDrawable = new DrawableBuilder()
                .cornerRadius(res.getDimensionPixelSize(R.dimen.corner_radius))
                .stroke(strokeWidth, Color.parseColor("#d9d9d9"))
                .build();
        ViewHelper.setBackground(holder.priceContainer, priceDrawable);

        holder.reset();

        StringBuilder sb = new StringBuilder();
        // Without both a chosen SKU and spec text, the line uses the item's own price text.
        // Otherwise it uses the SKU's sale price, and the benefit is recomputed as retail price
        // minus sale price.
        if (selectedSku == null || TextUtils.isEmpty(selectedSpecText)) {
            sb.append(res.getString(R.string.item_misc_price, item.priceText.toString()));
        } else {
            sb.append(res.getString(R.string.item_price, selectedSku.salePrice));
            if (holder.benefit != null) {
                holder.benefit.setText(res.getString(R.string.item_misc_benefit, selectedSku.retailPrice - selectedSku.salePrice));
            }
        }

        // When the original price differs, it is appended after a space and styled grey, smaller
        // and struck through. The spans start at the old length plus one, which skips the space:
        // if sb holds 3 characters, the spans cover index 4 to the end.
        if (item.originalPrice != item.price) {
            int start = sb.length() + 1;
            sb.append(" ")
                    .append(res.getString(R.string.item_price, item.originalPrice));

            SpannableString priceText = new SpannableString(sb.toString());
            priceText.setSpan(new ForegroundColorSpan(Color.parseColor("#a6a6a6")), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceText.setSpan(new RelativeSizeSpan(0.618f), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceText.setSpan(new StrikethroughSpan(), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.price.setText(priceText);
        } else {
            holder.price.setText(sb.toString());
        }
    }

    /**
     * Sizes the pager from the item's image size. An image narrower than the screen keeps its own
     * size. A wider one is scaled to the screen width: 1080x1440 on a 720 screen gives 720x960.
     * Unknown sizes give a square as wide as the screen.
     */
    private GalleryViewHolder createGalleryHolder(Context context) {
        Resources res = context.getResources();
        int viewWidth;
        int viewHeight;
        ViewPager viewPager = new ViewPager(context);
        viewWidth = DeviceInfo.screenWidth;
        if (item.imageHeight != 0 && item.imageWidth != 0) {
            if (item.imageWidth < DeviceInfo.screenWidth) {
                viewHeight = item.imageHeight;
                viewWidth = item.imageWidth;
            } else {
                double ratio = (double) item.imageHeight / (double) item.imageWidth;
                viewHeight = (int) (viewWidth * ratio);
            }
        } else {
            viewHeight = viewWidth;
        }
        Timber.v("image width = %d, image height = %d", item.imageWidth, item.imageHeight);
        // The pager fills the width but has a fixed height; the computed width and height go to
        // the holder and then to the gallery adapter.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
        int pageMargin = res.getDimensionPixelSize(R.dimen.baseline_half);
        viewPager.setLayoutParams(lp);
        viewPager.setPageMargin(pageMargin);

        // The dot indicator sits over the bottom centre of the pager inside the same frame.
        CirclePageIndicator pageIndicator = new CirclePageIndicator(context);
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        pageIndicator.setLayoutParams(lp);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());
        pageIndicator.setPadding(padding, padding, padding, padding);
        pageIndicator.setRadius(res.getDimensionPixelSize(R.dimen.corner_radius_normal));
        pageIndicator.setStrokeWidth(0);
        pageIndicator.setFillColor(res.getColor(android.R.color.white));
        pageIndicator.setPageColor(Color.parseColor("#8CFFFFFF"));
        pageIndicator.setBackgroundResource(R.drawable.wrap_dots);

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(viewPager);
        frameLayout.addView(pageIndicator);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        GalleryViewHolder holder;
        // With more than one palette thumbnail, the frame is stacked above a horizontally
        // scrolling strip. bindGallery fills that strip later, and holder.thumbnails points at it.
        if (item.palettes != null && item.paletteThumbnails.size() > 1) {
            LinearLayout group = new LinearLayout(context);
            group.setOrientation(LinearLayout.VERTICAL);
            group.setLayoutParams(params);

            frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            group.addView(frameLayout);

            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
            horizontalScrollView.setFillViewport(true);
            horizontalScrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());
            linearLayout.setPadding(0, padding, 0, padding);
            linearLayout.setBackgroundColor(Color.parseColor("#f1f2f6"));
            linearLayout.setGravity(Gravity.CENTER);

            horizontalScrollView.addView(linearLayout);
            group.addView(horizontalScrollView);

            holder = new GalleryViewHolder(group, viewPager, pageIndicator, linearLayout, viewWidth, viewHeight);
            holder.thumbnails = linearLayout;
        } else {
            frameLayout.setLayoutParams(params);
            // Without a strip, thumbnails stays null, which makes bindGallery skip the thumbnail
            // code.
            holder = new GalleryViewHolder(frameLayout, viewPager, pageIndicator, null, viewWidth, viewHeight);
        }

        return holder;
    }

    /**
     * Gives the pager its adapter once per holder and reuses that adapter on later binds, so the
     * current page is kept. The thumbnail strip is built only while it is empty, so binding again
     * adds no duplicates.
     */
    private void bindGallery(GalleryViewHolder holder) {
        GalleryAdapter adapter;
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

        updateGalleryControls(holder, selectedPosition);

        // Each thumbnail stores its palette index as its tag, and selectThumbnail reads the tag
        // back. The selected one gets a red rounded border.
        if (holder.thumbnails != null && holder.thumbnails.getChildCount() == 0) {
            Context context = holder.itemView.getContext();
            Resources res = holder.itemView.getResources();
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, res.getDisplayMetrics());
            int margin = res.getDimensionPixelSize(R.dimen.baseline_half);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, res.getDisplayMetrics());
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width);
            param.leftMargin = margin;
            param.rightMargin = margin;

            int normalCornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics());

            Drawable selectedDrawable = new DrawableBuilder()
                    .cornerRadius(normalCornerRadius)
                    .fillColor(res.getColor(android.R.color.transparent))
                    .strokeWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics()))
                    .strokeColor(Color.parseColor("#ff3355"))
                    .build();

            View.OnClickListener listener = view -> selectThumbnail(holder, selectedDrawable, adapter, view);

            for (int i = 0; i < item.paletteThumbnails.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(param);
                imageView.setPadding(padding, padding, padding, padding);
                imageView.setTag(i);
                imageView.setOnClickListener(listener);

                CommonHelper.loadImage(context, item.paletteThumbnails.get(i))
                        .tag((Object) "^_^ | @_@")
                        .fit()
                        .config(Bitmap.Config.RGB_565)
                        .centerCrop()
                        .into(imageView);
                holder.thumbnails.addView(imageView);
            }

            // Marks the thumbnail of the palette that was selected before this holder was built.
            ViewHelper.setBackground(holder.thumbnails.getChildAt(selectedPosition), selectedDrawable);
        }
    }

    /**
     * Handles a thumbnail tap: moves the border, switches the pager to that palette, updates the
     * indicator, saves the index in the adapter and the item, then lets every palette listener
     * redraw its price. A tap on the current thumbnail does nothing.
     */
    private void selectThumbnail(GalleryViewHolder holder, Drawable selectedDrawable, GalleryAdapter adapter, View view) {
        int position = (Integer) view.getTag();
        if (selectedPosition != position) {
            // The old border is cleared with the index from before the tap, so this must run
            // before selectedPosition is updated.
            holder.thumbnails.getChildAt(selectedPosition).setBackgroundResource(0);
            ViewHelper.setBackground(view, selectedDrawable);
            adapter.selectPalette(position);
            updateGalleryControls(holder, position);

            selectedPosition = position;
            item.selectedPalette = selectedPosition;
            for (ItemDetailFragment$OnPaletteSelectedListener listener : paletteListeners) {
                listener.onPaletteSelected(position);
            }
        }
    }

    /**
     * Shows the dots only if the flat image list is absent or has other than one entry, and the
     * chosen palette's image array exists and has other than one entry. A palette with one image
     * hides them. INVISIBLE keeps the space they take up.
     */
    private void updateGalleryControls(GalleryViewHolder holder, int position) {
        if ((item.images == null || item.images.length != 1) && item.paletteImages != null && !item.paletteImages.isEmpty() && item.paletteImages.get(position) != null && item.paletteImages.get(position).length != 1) {
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= sectionBounds[0]) {
            if (position < sectionBounds[1]) {
                position = VIEW_TYPE_SNAPSHOT;
            } else if (position == sectionBounds[1]) {
                position = VIEW_TYPE_NOTICE;
            } else {
                position = VIEW_TYPE_RECOMMEND_ITEM;
            }
        }

        return position;
    }

    @Override
    public int getItemCount() {
        return sectionBounds[1] + 1 + (item.recommendItems == null ? 0 : item.recommendItems.length);
    }

    /**
     * Recommendations take one span each; every other row takes three, which fills the width of a
     * grid with three spans.
     */
    public int getSpanSize(int position) {
        return getItemViewType(position) == VIEW_TYPE_RECOMMEND_ITEM ? 1 : 3;
    }
}
