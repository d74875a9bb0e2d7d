/*
 * Feeds a RecyclerView that lays out one product's detail page as a flat list of rows: six fixed
 * header rows, then a run of large snapshot images, one notice row, and finally the related items.
 * The constructor works out the snapshot range once, and getItemViewType, getItemCount and the
 * bind offsets all derive positions from that same itemRange pair. Colour choice is shared state:
 * tapping a colour bullet in the gallery row writes currentPosition and calls every listener that
 * bindMisc registered, which refresh the misc row. Binding the misc row also starts the
 * price-fetch animation, which is cancelled when the adapter is detached from its RecyclerView.
 */
package com.dalderio.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.support.widget.DynamicImageView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

import com.dalderio.android.R;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.helper.drawable.DrawableBuilder;
import com.dalderio.android.helper.drawable.StateListDrawableBuilder;
import com.dalderio.android.helper.sku.Sku;
import com.dalderio.android.helper.view.ItemRecyclerViewHolder;
import com.dalderio.android.misc.ItemMisc;
import com.dalderio.android.widget.PriceChangeFetcherView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

class ItemDetailActivity$DetailAdapter extends RecyclerView.Adapter {

    /**
     * A half-open range of positions: index 0 is the first snapshot row, fixed at 6 because rows 0
     * to 5 are the header rows, and index 1 is one past the last snapshot, which is also the
     * position of the notice row.
     */
    private int[] itemRange;
    /**
     * Read by bindSnapshot at index position minus itemRange[0]; in the per-colour case the array
     * can be longer than its filled part, but itemRange only covers the filled slots.
     */
    private String[] snapshotUrls;

    ItemMisc item;
    /**
     * Index of the selected colour, starting at 0; bullet clicks in the gallery change it, and the
     * misc row's image callbacks compare against it to drop results for a colour that is no longer
     * selected.
     */
    int currentPosition;
    /**
     * Shown by the selector row, which falls back to a default label while this is null; set
     * through updateSelection.
     */
    String selectedColor;
    Sku selectedSku;
    /**
     * Called in insertion order on each colour tap; bindMisc replaces the contents on every bind
     * of the misc row.
     */
    List<ItemDetailActivity$OnPaletteSelectedListener> listeners;
    /**
     * Stays null until the first startFetchAnim call creates it, then is reused.
     */
    ItemDetailActivity$FetchAnimHandler animHandler;

    /**
     * Chooses which URLs become snapshot rows, at most 10 unless there are more than 10 colours,
     * and turns their count into the end of itemRange.
     */
    public ItemDetailActivity$DetailAdapter(ItemMisc item) {
        this.item = item;
        // [x, y)
        itemRange = new int[] { 6, 6 };

        // A plain image list takes priority over per-colour images and is capped at 10, so 15
        // images give 10 snapshots.
        if (item.images != null) {
            itemRange[1] = item.images.length > 10 ? 10 : item.images.length;
            snapshotUrls = new String[itemRange[1]];
            for (int i = 0; i < snapshotUrls.length; i++) {
                snapshotUrls[i] = item.images[i];
            }
        } else if (item.colors.size() == 1) {
            // With a single colour, up to the first 10 images of that colour are used.
            itemRange[1] = item.colorImages.get(0).length <= 10 ? item.colorImages.get(0).length : 10;
            snapshotUrls = new String[itemRange[1]];
            for (int i = 0; i < snapshotUrls.length; i++) {
                snapshotUrls[i] = item.colorImages.get(0)[i];
            }
        } else {
            if (item.colors.size() > 10) {
                // first image of every color
                itemRange[1] = item.colors.size();
                snapshotUrls = new String[itemRange[1]];
                for (int i = 0; i < snapshotUrls.length; i++) {
                    snapshotUrls[i] = item.colorImages.get(i)[0];
                }
            } else {
                // Otherwise each colour gets an equal share of 10 slots by integer division: 3
                // colours give 10 / 3 = 3 each, 9 slots in all.
                int nTailSnapshot = 10 / item.colors.size();
                itemRange[1] = nTailSnapshot * item.colors.size();
                snapshotUrls = new String[itemRange[1]];
                int count = 0;
                for (int i = 0; i < item.colors.size(); i++) {
                    String[] sk = item.colorImages.get(i);
                    for (int j = 0; j < nTailSnapshot; j++) {
                        // A colour with fewer images than its share contributes fewer, leaving the
                        // tail of snapshotUrls unfilled.
                        if (j < sk.length) {
                            snapshotUrls[count] = sk[j];
                            count++;
                        }
                    }
                }
                // The range must use the filled count, not the array length: if one of the 3
                // colours has only 2 images, count is 8 and only indices 0 to 7 are ever bound.
                itemRange[1] = count;
            }
        }
        // Shifts the count past the header rows: 8 snapshots become the range [6, 14), with the
        // notice row at 14.
        itemRange[1] = itemRange[1] + itemRange[0] ;
        Timber.v("snapshot [%d, %d)", itemRange[0], itemRange[1]);
        listeners = new ArrayList<>();
    }

    public void addListener(ItemDetailActivity$OnPaletteSelectedListener listener) {
        listeners.add(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Related items start one past the notice row, matching getItemViewType and the offset in
     * onBindViewHolder; relatedItems must be non-null here since its length is read directly.
     */
    public void notifyMiscInserted() {
        notifyItemRangeInserted(itemRange[1] + 1, item.relatedItems.length);
    }

    /**
     * Rebinds positions 1 and 2, which getItemViewType maps to the misc row and the selector row,
     * so both pick up the new colour and sku through their bind methods.
     */
    public void updateSelection(String color, Sku sku) {
        selectedColor = color;
        selectedSku = sku;
        notifyItemChanged(1);
        notifyItemChanged(2);
    }

    /**
     * The context must be an ItemDetailActivity, since it is cast to one when the handler is first
     * built; queued messages with what 256 are removed before each new start.
     */
    public void startFetchAnim(Activity context, PriceChangeFetcherView fetcherView, View anchorView) {
        if (animHandler == null) {
            animHandler = new ItemDetailActivity$FetchAnimHandler((ItemDetailActivity) context);
        }
        animHandler.removeMessages(256);
        animHandler.startFetch(fetcherView, anchorView);
    }

    /**
     * Does nothing before the first startFetchAnim, because the handler is only created there.
     */
    public void stopFetchAnim() {
        if (animHandler != null) {
            animHandler.cancel();
        }
    }

    /**
     * Cancels any running fetch animation once the adapter is detached from its RecyclerView.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        stopFetchAnim();
    }

    /**
     * View types match getItemViewType: 0 to 5 are the six header rows in order, 6 a snapshot, 7
     * the notice and 8 a related item; an unknown type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v;
        switch (viewType) {
            case 0:
                holder = createGalleryHolder(context);
                break;
            case 1:
                v = inflater.inflate(R.layout.product_dialog_misc, parent, false);
                holder = new ItemDetailActivity$MiscViewHolder(v);
                break;
            case 2:
                v = inflater.inflate(R.layout.include_product_attr_selector, parent, false);
                holder = new ItemDetailActivity$SelectorViewHolder(v);
                break;
            case 3:
                v = inflater.inflate(R.layout.include_product_mall, parent, false);
                holder = new ItemDetailActivity$MallViewHolder(v);
                break;
            case 4:
                v = inflater.inflate(R.layout.include_product_brand, parent, false);
                holder = new ItemDetailActivity$BrandViewHolder(v);
                break;
            case 5:
                if (item.sizeChart != null) {
                    v = inflater.inflate(R.layout.include_product_size_chart, parent, false);
                    holder = new ItemDetailActivity$SizeChartViewHolder(v);
                } else {
                    // Without a size chart an empty plain View still fills position 5, so the row
                    // count and all later offsets stay the same.
                    v = new View(context);
                    holder = new RecyclerView.ViewHolder(v) {
                    };
                }
                break;
            case 6:
                // A snapshot row's whole item view is a bare DynamicImageView that bindSnapshot
                // loads into.
                DynamicImageView imageView = new DynamicImageView(context);
                holder = new ItemDetailActivity$SnapshotViewHolder(imageView);
                break;
            case 7:
                v = inflater.inflate(R.layout.include_product_notice, parent, false);
                holder = new ItemDetailActivity$NoticeViewHolder(v);
                break;
            case 8:
                v = inflater.inflate(R.layout.list_item_product, parent, false);
                holder = new ItemRecyclerViewHolder(v);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Dispatches on the holder's view type rather than the position, so each cast matches the
     * holder onCreateViewHolder built for that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                bindGallery((ItemDetailActivity$GalleryViewHolder) holder);
                break;
            case 1:
                bindMisc((ItemDetailActivity$MiscViewHolder) holder);
                break;
            case 2:
                bindSelector((ItemDetailActivity$SelectorViewHolder) holder);
                break;
            case 3:
                bindMall((ItemDetailActivity$MallViewHolder) holder);
                break;
            case 4:
                bindBrand((ItemDetailActivity$BrandViewHolder) holder);
                break;
            case 5:
                // Type 5 holders are SizeChartViewHolder only when a size chart exists; otherwise
                // the placeholder is left untouched.
                if (item.sizeChart != null) {
                    bindSizeChartSpinner((ItemDetailActivity$SizeChartViewHolder) holder);
                }
                break;
            case 6:
                // Converts to a snapshotUrls index: position 6 maps to index 0.
                bindSnapshot((ItemDetailActivity$SnapshotViewHolder) holder, position - itemRange[0]);
                break;
            // The notice holder is bound through the ItemDetailActivity$OnBindViewHolder interface
            // with the whole item and its adapter position.
            case 7:
                ((ItemDetailActivity$OnBindViewHolder) holder).bind(item, position);
                break;
            case 8:
                Timber.v("pos %d, last %d", position, position - itemRange[1] - 1);
                // The first related item sits at itemRange[1] + 1, so with itemRange[1] = 14
                // position 15 maps to relatedItems[0].
                bindMiscItem((ItemRecyclerViewHolder) holder, position - itemRange[1] - 1);
            default: break;
        }
    }

    /**
     * Fills the spinner with the size chart's units; the table itself is built only from the
     * selection callback, each time a unit is picked.
     */
    private void bindSizeChartSpinner(final ItemDetailActivity$SizeChartViewHolder holder) {
        if (item.sizeChart != null) {
            Context context = holder.itemView.getContext();
            Resources res = context.getResources();
            // Subclassed only to set a 15.5sp text size on both the closed spinner view and its
            // drop-down rows.
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_list_item_1, android.R.id.text1, item.sizeChart.getUnits()) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView tv = (TextView) super.getView(position, convertView, parent);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.5f);
                    return tv;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.5f);
                    return tv;
                }
            };
            holder.spinner.setAdapter(spinnerAdapter);
            holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // generate size table
                    bindSizeChartTable(holder, position);
                }
                @Override public void onNothingSelected(AdapterView<?> parent) { }
            });
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * The table has headers.length + 1 rows, where row 0 is the header of size names. The first
     * call creates the views; later calls reuse the existing children by index, so every type must
     * have the same row and column counts as the first one built.
     */
    void bindSizeChartTable(ItemDetailActivity$SizeChartViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        Resources res = context.getResources();
        // The spinner position indexes the units list, and that unit picks its list of size names,
        // which sets the number of columns.
        String color = item.sizeChart.getUnits().get(position);
        List<String> sizes = item.sizeChart.getHeading(color);
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Zero width with weight 1 gives every column of a row the same width.
        LinearLayout.LayoutParams cellLp = new LinearLayout.LayoutParams(0, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        cellLp.weight = 1;
        cellLp.gravity = Gravity.CENTER;
        LinearLayout row;
        TextView cell;
        int cellPadding = res.getDimensionPixelSize(R.dimen.round_size);
        int textPadding = res.getDimensionPixelSize(R.dimen.gallery_margin);
        // Decided once before the loop: either every row and cell is created now, or every one is
        // looked up by index.
        boolean hasViewInit = holder.container.getChildCount() > 0;
        // One header row plus one row per entry of headers.
        for (int i = 0; i < item.sizeChart.headers.length + 1; i++) {
            if (hasViewInit) {
                row = (LinearLayout) holder.container.getChildAt(i);
            } else {
                row = new LinearLayout(context);
            }
            row.setLayoutParams(rowLp);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Row 0 shows the size names themselves, in a darker colour than the data cells.
            if (i == 0) {
                for (int j = 0; j < sizes.size(); j++) {
                    if (hasViewInit) {
                        cell = (TextView) row.getChildAt(j);
                    } else {
                        cell = createCellTextView(context, cellLp, textPadding, cellPadding);
                    }
                    cell.setText(sizes.get(j));
                    cell.setTextColor(res.getColor(R.color.black80));
                    if (!hasViewInit) {
                        row.addView(cell);
                    }
                }
            } else {
                for (int j = 0; j < sizes.size(); j++) {
                    if (hasViewInit) {
                        cell = (TextView) row.getChildAt(j);
                    } else {
                        cell = createCellTextView(context, cellLp, textPadding, cellPadding);
                    }
                    // Column 0 of a data row holds that row's header label, so table row i - 1
                    // belongs to table view row i.
                    if (j == 0) {
                        cell.setText(item.sizeChart.headers[i - 1]);
                    } else {
                        // Middle columns read table column j - 1. The last column instead reads
                        // the column given by sizeIndex for this type. For example, with 4
                        // sizes, columns 1 and 2 read table[..][0] and table[..][1], and column
                        // 3 reads table[..][sizeIndex.get(color)].
                        int index = (j == sizes.size() - 1) ? item.sizeChart.sizeIndex.get(color) : j - 1;
                        cell.setText(item.sizeChart.table[i-1][index]);
                    }
                    if (!hasViewInit) {
                        row.addView(cell);
                    }
                }
            }
            // Rows are attached only on the first build; on reuse they are already children of
            // container.
            if (!hasViewInit) {
                holder.container.addView(row);
            }
        }
    }

    /**
     * Builds one centred 11sp cell; the first padding argument goes on the left and right, the
     * second on top and bottom.
     */
    private TextView createCellTextView(Context context, ViewGroup.LayoutParams lp, int
            cellPadding, int textPadding) {
        Resources res = context.getResources();
        TextView cell = new TextView(context);
        cell.setLayoutParams(lp);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.f);
        cell.setTextColor(res.getColor(R.color.black40));
        cell.setPadding(cellPadding, textPadding, cellPadding, textPadding);
        return cell;
    }

    /**
     * position here is already an index into relatedItems, offset by onBindViewHolder.
     */
    private void bindMiscItem(ItemRecyclerViewHolder holder, int position) {
        ItemMisc misc = item.relatedItems[position];
        Context context = holder.itemView.getContext();
        Resources res = context.getResources();
        // The suffix is appended to the image URL; image loads in this adapter share one Picasso
        // tag, so they can be paused or cancelled as a group.
        CommonHelper.loadImage(context, misc.image + "!normal")
                .tag("^_^ | @_@")
                .placeholder(R.drawable.app_image_bg_loading)
                .error(R.drawable.app_image_error)
                .into(holder.thumb);
        holder.title.setText(misc.title);
        holder.price.setText(res.getString(R.string.currency_format_rmb, misc.price));
        // A discount of 100 or more shows the no-discount text; otherwise it is divided by 10 for
        // display, so 85 becomes 8.5.
        holder.discount.setText(misc.discount >= 100
                ? res.getString(R.string.product_no_discount)
                : res.getString(R.string.product_discount_format, misc.discount / 10f)
        );
        // Both the row and its thumbnail open a new detail screen for this related item, passing
        // its id as the "id" extra.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = (Activity) v.getContext();
                Intent intent = new Intent();
                intent.setClass(activity, ItemDetailActivity.class);
                intent.putExtra("id", misc.id);
                activity.startActivity(intent);
            }
        };
        holder.itemView.setOnClickListener(l);
        holder.thumb.setOnClickListener(l);
        // Both branches set visibility because holders are recycled and would otherwise keep the
        // sold-out mark of an earlier item; the status match ignores case.
        if ("DEL".equalsIgnoreCase(misc.status)) {
            holder.soldOut.setVisibility(View.VISIBLE);
        } else {
            holder.soldOut.setVisibility(View.GONE);
        }
    }

    /**
     * NO_STORE keeps these large snapshots out of Picasso's memory cache.
     */
    private void bindSnapshot(ItemDetailActivity$SnapshotViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        CommonHelper.loadImage(context, snapshotUrls[position] + "!large")
                .tag("^_^ | @_@")
                .memoryPolicy(MemoryPolicy.NO_STORE, new MemoryPolicy[0])
                .placeholder(R.drawable.app_image_bg_loading)
                .error(R.drawable.app_image_error)
                .into(holder.image);
    }

    /**
     * Loads the brand logo scaled to fit and cropped, then gives the search view a rounded
     * background that switches drawables while pressed.
     */
    private void bindBrand(ItemDetailActivity$BrandViewHolder holder) {
        Context context = holder.itemView.getContext();
        Resources res = context.getResources();
        CommonHelper.loadImage(context, item.brandLogo)
                .tag("^_^ | @_@")
                .fit()
                .centerCrop()
                .into(holder.logoView);

        holder.titleView.setText(item.brandName);
        
        // The stroke width is 1dp in pixels, for example 3 on a screen of density 3.0.
        int roundSize = res.getDimensionPixelSize(R.dimen.round_size);
        int cornerWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res
                .getDisplayMetrics());
        Drawable oval = new DrawableBuilder()
                .cornerRadius(roundSize)
                .solidColor(Color.parseColor("#f1f2f6"))
                .strokeWidth(cornerWidth)
                .strokeWidth(res.getColor(R.color.holo_red_dark60))
                .build();
        Drawable normal = new DrawableBuilder()
                .cornerRadius(roundSize)
                .strokeWidth(cornerWidth)
                .strokeColor(res.getColor(R.color.holo_red_dark60))
                .build();
        StateListDrawable selector = new StateListDrawableBuilder()
                .pressed(oval)
                .normal(normal)
                .build();
        ViewHelper.setBackground(holder.searchView, selector);

        holder.searchView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { }
        });

        holder.descView.setText(item.brandDesc);
        holder.itemDescView.setText(item.description);
    }

    /**
     * Fills the mall row from item.mall; the URL row shows only the host part parsed from
     * item.mall.url.
     */
    private void bindMall(ItemDetailActivity$MallViewHolder holder) {
        Context context = holder.itemView.getContext();
        Resources res = context.getResources();

        CommonHelper.loadImage(context, item.mall.logo).tag("^_^ | @_@").fit().centerCrop().into(holder.logo);
        // White rounded background behind the mall logo.
        Drawable oval = new DrawableBuilder()
                .solidColor(res.getColor(android.R.color.white))
                .cornerRadius(res.getDimensionPixelSize(R.dimen.round_size))
                .build();
        ViewHelper.setBackground(holder.logo, oval);
        holder.url.setText(Uri.parse(item.mall.url).getHost());
        holder.desc.setText(item.mall.description);
        holder.itemCount.setText(String.valueOf(item.mall.itemCount));
        holder.usShipping.setText(item.mall.shipping);
        holder.usShippingTitle.setText(item.mall.shippingTitle);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { }
        });
        holder.country.setText(item.mall.country);
    }

    /**
     * Fills weight, country and the delegated mall name, and labels the attribute selector with
     * selectedColor or a default string when none has been chosen.
     */
    private void bindSelector(ItemDetailActivity$SelectorViewHolder holder) {
        Resources r = holder.itemView.getResources();
        holder.weight.setText(r.getString(R.string.product_weight_format, item.weight));
        holder.country.setText(item.mall.country);
        holder.mall.setText(r.getString(R.string.product_mall_delegate, item.mall.name));
        int roundSize = r.getDimensionPixelSize(R.dimen.round_size);
        int cornerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());
        Drawable oval = new DrawableBuilder()
                .cornerRadius(roundSize)
                .solidColor(Color.parseColor("#f1f2f6"))
                .strokeWidth(cornerWidth)
                .solidColor(r.getColor(R.color.holo_red_dark60))
                .build();
        Drawable normal = new DrawableBuilder()
                .cornerRadius(roundSize)
                .solidColor(r.getColor(android.R.color.white))
                .strokeWidth(cornerWidth)
                .strokeColor(r.getColor(R.color.holo_red_dark60))
                .build();
        StateListDrawable selector = new StateListDrawableBuilder()
                .pressed(oval)
                .normal(normal)
                .build();
        ViewHelper.setBackground(holder.sourceLink, selector);
        holder.sourceLink.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { }
        });
        holder.attrSelector.setText(selectedColor == null ? r.getString(R.string.product_default) : selectedColor);
        holder.attrSelector.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { }
        });
    }

    /**
     * Binds the title, prices, broadcast banner and color thumbnail, then starts the price-fetch
     * animation.
     */
    private void bindMisc(final ItemDetailActivity$MiscViewHolder holder) {
        final Resources res = holder.itemView.getResources();
        final Context context = holder.itemView.getContext();
        holder.title.setText(item.title);
        // 2dp in pixels, used here as the corner radius of the discount badge.
        int cornerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics());
        Drawable oval = new DrawableBuilder()
                .cornerRadius(cornerWidth)
                .solidColor(res.getColor(R.color.black20))
                .build();
        ViewHelper.setBackground(holder.discount, oval);

        // For a colour without images greenBg is hidden; otherwise the colour's first image is
        // loaded with the large suffix and applied only if that colour is still selected.
        ItemDetailActivity$OnPaletteSelectedListener listener = new ItemDetailActivity$OnPaletteSelectedListener() {
            @Override public void onPaletteSelected(final int position) {
                if (item.colorImages.get(position) == null) {
                    holder.greenBg.setVisibility(View.GONE);
                } else {
                    holder.greenBg.setVisibility(View.VISIBLE);
                    final String thumb = item.colorImages.get(position)[0];
                    CommonHelper.loadImage(context, thumb + "!large").tag("^_^ | @_@").into(
                            new Target() {
                        @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // Cancels any Picasso request still aimed at holder.thumb, so it
                            // cannot overwrite the bitmap set below.
                            Picasso.with(context).cancelRequest(holder.thumb);
                            // The load is asynchronous; if another colour was picked meanwhile,
                            // currentPosition has moved on and this result is dropped.
                            if (position == currentPosition) {
                                // The same image without the suffix goes into the background
                                // thumbnail.
                                CommonHelper.loadImage(context, thumb).tag("^_^ | @_@").into(holder.bgThumb);
                                Drawable circle = new DrawableBuilder()
                                        .cornerRadius(res.getDimensionPixelSize(R.dimen.round_size))
                                        .solidColor(res.getColor(android.R.color.white))
                                        .build();
                                ViewHelper.setBackground(holder.thumb, circle);
                                holder.thumb.setImageBitmap(bitmap);
                                // Palette runs in the background and tints the progress, success
                                // and fail indicators from the bitmap's colours, using black when
                                // a swatch is missing.
                                new Palette.Builder(bitmap).generate(
                                        new Palette.PaletteAsyncListener() {
                                            @Override
                                            public void onGenerated(Palette palette) {
                                                int lightVibrantColor = palette.getVibrantColor(Color.BLACK);
                                                int darkVibrantColor = palette.getDarkVibrantColor(Color.BLACK);
                                                holder.fetchProgress.getIndeterminateDrawable().setColorFilter(lightVibrantColor, PorterDuff.Mode.SRC_IN);
                                                holder.fetchSuccess.getDrawable().setColorFilter(darkVibrantColor, PorterDuff.Mode.SRC_IN);
                                                holder.fetchFail.getDrawable().setColorFilter(darkVibrantColor, PorterDuff.Mode.SRC_IN);
                                            }
                                        }
                                );
                            }
                        }
                        @Override public void onBitmapFailed(Drawable errorDrawable) { }
                        @Override public void onPrepareLoad(Drawable placeHolderDrawable) { }
                    });
                }
            }
        };
        // Called once now so a fresh bind shows the current colour without waiting for a tap.
        listener.onPaletteSelected(currentPosition);
        // Only this method registers listeners: the pair of an earlier bind goes first.
        clearListeners();
        addListener(listener);
        // The price row follows the chosen colour in the same way.
        ItemDetailActivity$OnPaletteSelectedListener priceListener = new PaletteSelectedListener(this, res, holder);
        // Also applied at once, for the same reason as the image listener.
        priceListener.onPaletteSelected(currentPosition);
        addListener(priceListener);
        // The banner is filled only when the broadcast text is non-empty, and hidden otherwise.
        if (!TextUtils.isEmpty(item.broadcast)) {
            holder.broadcastDesc.setBackgroundColor(item.broadcastBgColor);
            holder.broadcastDesc.setTextColor(item.broadcastTextColor);
            holder.broadcastDesc.setText(item.broadcast);
            CommonHelper.loadImage(context, item.broadcastIcon).tag("^_^ | @_@").into(new Target() {
                @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    holder.speaker.setImageBitmap(bitmap);
                    // The loaded icon is tinted with a red filter.
                    holder.speaker.setColorFilter(res.getColor(android.R.color.holo_red_light), PorterDuff.Mode.SRC_IN);
                }
                @Override public void onBitmapFailed(Drawable errorDrawable) { }
                @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
                    // While the icon loads, the speaker view shows its own background drawable.
                    holder.speaker.setImageDrawable(holder.speaker.getBackground());
                }
            });
        } else {
            holder.broadcastDesc.setVisibility(View.GONE);
        }
        // Each bind restarts the price-fetch animation on this row's views; the context must be
        // the ItemDetailActivity.
        startFetchAnim((Activity) context, holder.priceFetcher, holder.progress);
    }

    /**
     * Builds the gallery row in code: a ViewPager with a dot indicator overlaid at the bottom,
     * plus a scrollable strip of colour bullets when there is more than one colour thumbnail.
     */
    private ItemDetailActivity$GalleryViewHolder createGalleryHolder(Context context) {
        Resources res = context.getResources();
        ViewPager pager = new ViewPager(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height;
        // Height follows the image aspect ratio at full screen width: 1080 px wide with 800 by
        // 1000 images gives 1080 * 1.25 = 1350; unknown dimensions fall back to the same 1.25
        // ratio.
        if (item.imageHeight == 0 || item.imageWidth == 0) {
            height = (int) (dm.widthPixels * 1.25);
        } else {
            height = (int) (dm.widthPixels * (item.imageHeight / (double) item.imageWidth));
        }
        pager.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height));
        pager.setPageMargin(res.getDimensionPixelSize(R.dimen.gallery_margin));

        CirclePageIndicator indicator = new CirclePageIndicator(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Added after the pager in a FrameLayout, so the indicator is drawn on top of it, pinned
        // to the bottom centre.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicator.setLayoutParams(lp);
        int indicatorPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                res.getDisplayMetrics());
        indicator.setPadding(indicatorPadding, indicatorPadding, indicatorPadding, indicatorPadding);
        indicator.setRadius(res.getDimensionPixelSize(R.dimen.round_size));
        indicator.setStrokeWidth(0);
        indicator.setFillColor(res.getColor(android.R.color.white));
        indicator.setPageColor(Color.parseColor("#8CFFFFFF"));
        indicator.setBackgroundResource(R.drawable.black_gradient_up_down);
        FrameLayout container = new FrameLayout(context);
        container.addView(pager);
        container.addView(indicator);
        // rvLp goes on whichever view becomes the item's root.
        RecyclerView.LayoutParams rvLp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ItemDetailActivity$GalleryViewHolder holder;
        // With a bullet strip the holder's container points at the bullet layout; otherwise it
        // stays null, which bindGallery checks before adding bullets.
        if (item.colors != null && item.colorThumbs.size() > 1) {
            LinearLayout counterContainer = new LinearLayout(context);
            counterContainer.setOrientation(LinearLayout.VERTICAL);
            counterContainer.setLayoutParams(rvLp);
            // The pager frame is now a child of a LinearLayout, so it needs LinearLayout params.
            container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            counterContainer.addView(container);
            HorizontalScrollView scrollView = new HorizontalScrollView(context);
            // Filling the viewport and centring the bullets keeps a short strip centred across the
            // full width.
            scrollView.setFillViewport(true);
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout colorBulletContainer = new LinearLayout(context);
            colorBulletContainer.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int bulletContainerPadding = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());
            colorBulletContainer.setPadding(0, bulletContainerPadding, 0, bulletContainerPadding);
            colorBulletContainer.setBackgroundColor(Color.parseColor("#f1f2f6"));
            colorBulletContainer.setGravity(Gravity.CENTER);
            scrollView.addView(colorBulletContainer);
            counterContainer.addView(scrollView);
            holder = new ItemDetailActivity$GalleryViewHolder(counterContainer, pager, indicator,
                    colorBulletContainer);
            holder.container = colorBulletContainer;
        } else {
            container.setLayoutParams(rvLp);
            holder = new ItemDetailActivity$GalleryViewHolder(container, pager, indicator, null);
        }
        return holder;
    }

    /**
     * The pager adapter is made once per holder and then reused; colour bullets are likewise added
     * only once, while the strip is empty.
     */
    private void bindGallery(final ItemDetailActivity$GalleryViewHolder holder) {
        ItemDetailActivity$GalleryAdapter adapter;
        if (holder.pager.getAdapter() == null) {
            // A plain image list gives one section; otherwise the pager is built from the colours
            // and their image arrays.
            if (item.images != null) {
                // has only one section
                adapter = new ItemDetailActivity$GalleryAdapter(item.images);
            } else {
                adapter = new ItemDetailActivity$GalleryAdapter(item.colors, item.colorImages);
            }
            holder.pager.setAdapter(adapter);
            holder.indicator.setViewPager(holder.pager);
        } else {
            adapter = (ItemDetailActivity$GalleryAdapter) holder.pager.getAdapter();
        }
        // Runs on every bind, since currentPosition may have changed since the holder was last
        // bound.
        updateGalleryArrows(holder, currentPosition);
        if (holder.container != null && holder.container.getChildCount() == 0) {
            Context context = holder.itemView.getContext();
            Resources res = holder.itemView.getResources();
            // Bullets are 25dp squares.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,
                    res.getDisplayMetrics());
            int margin = res.getDimensionPixelSize(R.dimen.gallery_margin);
            int item_padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f,
                    res.getDisplayMetrics());
            LinearLayout.LayoutParams thumbLp = new LinearLayout.LayoutParams(size, size);
            thumbLp.leftMargin = margin;
            thumbLp.rightMargin = margin;
            int cornerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                    res.getDisplayMetrics());
            Drawable normal = new DrawableBuilder()
                    .cornerRadius(cornerWidth)
                    .solidColor(res.getColor(android.R.color.transparent))
                    .strokeWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                            res.getDisplayMetrics()))
                    .strokeColor(Color.parseColor("#ff3355"))
                    .build();
            // The one bordered drawable serves as the highlight of the selected bullet.
            final Drawable selector = normal;

            View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int oldPosition = currentPosition;
                    // Each bullet's tag is its index, set when the bullets are created.
                    currentPosition = (int) v.getTag();
                    updateGalleryArrows(holder, currentPosition);
                    // Every registered listener, including the two from the latest bindMisc call, hears
                    // about the new color.
                    for (ItemDetailActivity$OnPaletteSelectedListener listener : listeners) {
                        listener.onPaletteSelected(currentPosition);
                    }
                    // With colour 1 selected, tapping bullet 3 clears bullet 1's border and draws
                    // it on bullet 3.
                    ViewHelper.setBackground(holder.container.getChildAt(oldPosition), null);
                    ViewHelper.setBackground(v, selector);
                }
            };
            for (int i = 0; i < item.colorThumbs.size(); i++) {
                ImageView colorBullet = new ImageView(context);
                colorBullet.setLayoutParams(thumbLp);
                colorBullet.setPadding(item_padding, item_padding, item_padding, item_padding);
                colorBullet.setTag(i);
                colorBullet.setOnClickListener(l);
                CommonHelper.loadImage(context, item.colorThumbs.get(i))
                        .tag("^_^ | @_@")
                        .memoryPolicy(MemoryPolicy.NO_STORE, new MemoryPolicy[0])
                        .fit()
                        .centerCrop()
                        .into(colorBullet);
                holder.container.addView(colorBullet);
            }
            // Highlights the bullet at currentPosition, which must be below the number of colour
            // thumbnails.
            ViewHelper.setBackground(holder.container.getChildAt(currentPosition), selector);
        }
    }

    /**
     * Hides the page indicator when the pager would show one page. && binds tighter than ||, so
     * the first test is only a plain image list of exactly one entry; colorImages being null or
     * empty, or the colour at position having no images or exactly one, also hide it.
     */
    void updateGalleryArrows(ItemDetailActivity$GalleryViewHolder holder, int position) {
        // no images or has only one image of a section
        if (item.images != null && item.images.length == 1 || item.colorImages == null
                || item.colorImages.isEmpty() || item.colorImages.get(position) == null
                || item.colorImages.get(position).length == 1) {
            holder.indicator.setVisibility(View.INVISIBLE);
        } else {
            holder.indicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With itemRange [6, 14), positions 0 to 5 return themselves, 6 to 13 give 6, 14 gives 7 and
     * 15 onward give 8.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < itemRange[0]) {
            return position;
        } else {
            if (position < itemRange[1]) {
                return 6;
            } else if (position == itemRange[1]) {
                return 7;
            } else {
                return 8;
            }
        }
    }

    /**
     * Header rows and snapshots, one notice row, then any related items: [6, 14) with 4 related
     * items gives 14 + 1 + 4 = 19.
     */
    @Override
    public int getItemCount() {
        return itemRange[1] + 1 + (item.relatedItems == null ? 0 : item.relatedItems.length);
    }

    /**
     * For a span-size lookup: related items take one span and every other row takes 3.
     */
    public int getSpanSize(int position) {
        return getItemViewType(position) == 8 ? 1 : 3;
    }
}
