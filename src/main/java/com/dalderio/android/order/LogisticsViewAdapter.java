/*
 * Feeds a RecyclerView with one order's logistics page and also gives the divider decoration its
 * color, size and visibility per position. Rows come in a fixed sequence: a header, one row per
 * entry, one status timeline, one row per history record, a help row, then a banner.
 * getItemViewType maps a position to its type, and each bind method maps a position back to an
 * entry or history index using the same offsets. The banner is an empty view until
 * setRecommendData supplies JSON that Lightning renders.
 */
package com.dalderio.android.order;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import com.dalderio.android.R;

import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.hybrid.LayoutParamsFactory;
import com.dalderio.android.hybrid.Lightning;
import com.dalderio.android.item.data.Entry;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.item.data.Specs;
import com.dalderio.android.order.data.History;
import com.dalderio.android.order.data.OrderLogistic;
import com.dalderio.android.order.data.ProviderInfo;
import com.dalderio.android.order.data.Status;
import com.dalderio.android.web.MomosoWebActivity;
import com.dalderio.android.widget.LogisticTimeline;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.ColorProvider;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.SizeProvider;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider;

import java.util.List;

import org.velrenex.lightning.hybrid.LightningLayoutParamsProcessor;
import org.json.JSONObject;

public class LogisticsViewAdapter extends RecyclerView.Adapter implements ColorProvider, SizeProvider, VisibilityProvider {

    /**
     * View type ids only need to be distinct, since getItemViewType returns them and
     * onCreateViewHolder switches on them.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ENTRY = 1;
    private static final int TYPE_STATUS = 2;
    private static final int TYPE_HISTORY = 3;
    private static final int TYPE_HELP = 4;
    private static final int TYPE_BANNER = 5;

    private LayoutInflater inflater;
    /**
     * Pixel heights read once from dimension resources: thin between ordinary rows, large before
     * the status row and after the last row.
     */
    private int normalDividerSize;
    private int bottomDividerSize;

    private LogisticsViewPresenter presenter;
    private Lightning lightning;
    /**
     * Stays null until setRecommendData receives a non-null object; at holder creation it decides
     * whether the banner row is empty or rendered.
     */
    private JSONObject recommendData;
    private OrderLogistic logistic;

    private boolean showOrderDesc;

    /**
     * Builds the layout inflater and Lightning renderer once from the given context and reads both
     * divider sizes. The logistic object is queried on every count and bind, so changes to it
     * appear only after a notify call.
     */
    public LogisticsViewAdapter(@NonNull Context context, @NonNull OrderLogistic logistic, boolean showOrderDesc, LogisticsViewPresenter presenter) {
        this.inflater = LayoutInflater.from(context);
        this.presenter = presenter;
        this.logistic = logistic;
        this.lightning = Lightning.create(context);
        this.showOrderDesc = showOrderDesc;

        Resources resources = context.getResources();
        normalDividerSize = resources.getDimensionPixelSize(R.dimen.thin);
        bottomDividerSize = resources.getDimensionPixelSize(R.dimen.large);
    }

    /**
     * Null input is ignored, so an earlier banner is never cleared. Only the last position is
     * refreshed, because getItemCount always reserves it for the banner.
     */
    public void setRecommendData(JSONObject data) {
        if (data != null) {
            this.recommendData = data;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        // The 4 fixed rows are header, status, help and banner; 2 entries and 3 histories give 9
        // rows.
        return logistic.getEntryCount() + logistic.getHistoryCount() + 4;
    }

    // Layout: header, entries, status timeline, histories, help, recommend banner
    @Override
    public int getItemViewType(int position) {
        // The two tail rows are checked first. With 2 entries and 3 histories (9 rows): 8 is the
        // banner, 7 help, 0 header, 1 and 2 entries, 3 status, and 4 to 6 histories.
        if (position == getItemCount() - 1) {
            return TYPE_BANNER;
        }
        if (position == getItemCount() - 2) {
            return TYPE_HELP;
        }

        if (position == 0) {
            return TYPE_HEADER;
        }

        if (position < logistic.getEntryCount() + 1) {
            return TYPE_ENTRY;
        }

        if (position < logistic.getEntryCount() + 2) {
            return TYPE_STATUS;
        }

        return TYPE_HISTORY;
    }

    // divider size
    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // A row uses the large divider when the next row is the status timeline, so the entry
        // block ends with a thicker gap. The last row also gets the large size, and any other
        // position gets 0.
        if (position < getItemCount() - 1) {
            if (getItemViewType(position + 1) == TYPE_STATUS) {
                return bottomDividerSize;
            }
            return normalDividerSize;
        }
        else if (position == getItemCount() - 1) {
            return bottomDividerSize;
        }
        return 0;
    }

    // divider visibility
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // Only the help row's divider is hidden.
        if (position == getItemCount() - 2) {
            return true;
        }
        return false;
    }

    // divider color
    @Override
    public int dividerColor(int position, RecyclerView parent) {
        // The last row's divider is transparent, so the large gap after it shows as blank space;
        // every other row uses one fixed ARGB color.
        if (position >= getItemCount() - 1) {
            return Color.TRANSPARENT;
        }
        return 0xFFE8E8E8;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type not listed, but getItemViewType only returns the six handled
        // here.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new LogisticsViewAdapter$HeaderViewHolder(this, inflater.inflate(R.layout.layout_logistics_view_adapter_2, parent, false));
                break;
            case TYPE_ENTRY:
                holder = new LogisticsViewAdapter$EntryViewHolder(inflater.inflate(R.layout.layout_logistics_view_adapter_4, parent, false));
                break;
            case TYPE_STATUS:
                holder = new LogisticsViewAdapter$StatusViewHolder(createStatusView(parent.getContext()));
                break;
            case TYPE_HISTORY:
                holder = new LogisticsViewAdapter$HistoryViewHolder(inflater.inflate(R.layout.layout_logistics_view_adapter_3, parent, false));
                break;
            case TYPE_HELP:
                holder = new LogisticsViewAdapter$HelpViewHolder(inflater.inflate(R.layout.layout_logistics_view_adapter, parent, false));
                break;
            case TYPE_BANNER:
                // Without recommend data, a plain empty View fills the banner slot.
                if (recommendData == null) {
                    // an empty view
                    holder = new LogisticsViewAdapter$RecommendBannerViewHolder(new View(parent.getContext()));
                }
                else {
                    // Lightning builds the banner from the JSON. Its layout params come from the
                    // same JSON's "layout_params" object, parsed and converted to RecyclerView
                    // params. optJSONObject yields null when that key is absent.
                    View view = lightning.createViewOfType(recommendData, LayoutParamsFactory.toRecyclerLayoutParams(
                            LightningLayoutParamsProcessor.parse(recommendData.optJSONObject("layout_params"))));
                    holder = new LogisticsViewAdapter$RecommendBannerViewHolder(view);
                }
                break;
        }
        return holder;
    }

    @NonNull
    private LogisticTimeline createStatusView(Context context) {
        LogisticTimeline result = new LogisticTimeline(context);
        // Fixed height of 80 units of DeviceInfo.size1Dp and padding of DeviceInfo.size16Dp on
        // every side; the width matches the parent.
        int size = DeviceInfo.size1Dp * 80;
        int padding = DeviceInfo.size16Dp;
        result.setPadding(padding, padding, padding, padding);
        result.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch is by holder class, not by view type, so the banner holder matches no branch
        // and is not bound here.
        if (holder instanceof LogisticsViewAdapter$EntryViewHolder) {
            bindEntry((LogisticsViewAdapter$EntryViewHolder) holder, position);
        }
        else if (holder instanceof LogisticsViewAdapter$StatusViewHolder) {
            bindStatus((LogisticsViewAdapter$StatusViewHolder) holder);
        }
        else if (holder instanceof LogisticsViewAdapter$HistoryViewHolder) {
            bindHistory((LogisticsViewAdapter$HistoryViewHolder) holder, position);
        }
        else if (holder instanceof LogisticsViewAdapter$HelpViewHolder) {
            bindHelp((LogisticsViewAdapter$HelpViewHolder) holder);
        }
        else if (holder instanceof LogisticsViewAdapter$HeaderViewHolder) {
            bindHeader((LogisticsViewAdapter$HeaderViewHolder) holder);
        }
    }

    private void bindEntry(@NonNull LogisticsViewAdapter$EntryViewHolder holder, final int position) {
        // Entry rows start at position 1, after the header, so position 1 is entry index 0. A null
        // entry returns early and leaves the row's views as they were.
        Entry entry = logistic.getEntry(position - 1);
        if (entry == null) {
            return;
        }
        Context context = holder.itemView.getContext();

        Specs specs = entry.specs;
        if (specs != null) {
            // The image loads only when the first URL exists and is non-empty. Every Picasso
            // request here is tagged with the context's class name, so requests from one screen
            // share a tag.
            if (specs.imageUrls != null && !specs.imageUrls.isEmpty() && !TextUtils.isEmpty(specs.imageUrls.get(0))) {
                Picasso.with(context)
                        .load(specs.imageUrls.get(0))
                        .centerCrop()
                        .fit()
                        .tag(context.getClass().getName())
                        .into(holder.itemImg);
            }
            // entry.amount is cast to int for the price string, so any fractional part is dropped.
            holder.price.setText(context.getString(R.string.price, ((int) entry.amount)));
            holder.bindAttributes(context, specs.attributes);
        }

        Item item = entry.item;
        if (item != null) {
            holder.itemTitle.setText(item.title);
        }

        holder.quantity.setText(context.getString(R.string.quantity, entry.quantity));
    }

    private void bindStatus(@NonNull LogisticsViewAdapter$StatusViewHolder holder) {
        Context context = holder.itemView.getContext();
        // Builds parallel arrays of status keys and descriptions in list order and gives the
        // descriptions to the timeline. It then highlights the first key equal to currentStatus.
        // If none matches, no highlight index is set here.
        List<Status> statuses = logistic.allStatus;
        CharSequence[] strings = new CharSequence[statuses.size()];
        String[] statusKeys = new String[statuses.size()];
        for (int i = 0; i < statuses.size(); i++) {
            statusKeys[i] = statuses.get(i).status;
            strings[i] = statuses.get(i).desc;
        }
        holder.timeline.setTimelines(strings);
        String currentStatus = logistic.currentStatus;
        for (int i = 0; i < statuses.size(); i++) {
            if (statusKeys[i].equals(currentStatus)) {
                holder.timeline.setHighlightIndex(i);
                break;
            }
        }
        holder.timeline.setTextColor(context.getResources().getColor(R.color.app_color));
    }

    private void bindHeader(@NonNull LogisticsViewAdapter$HeaderViewHolder holder) {
        Context context = holder.itemView.getContext();

        // The order hint shows only when the adapter was built with showOrderDesc set to true.
        if (showOrderDesc) {
            holder.orderDesc.setText(R.string.logistic_package_hint);
            holder.orderDesc.setVisibility(View.VISIBLE);
        }
        else {
            holder.orderDesc.setVisibility(View.GONE);
        }

        ProviderInfo info = logistic.providerInfo;
        // Without a provider display name, the provider block and the parcel number are both
        // hidden.
        if (info == null || TextUtils.isEmpty(info.displayName)) {
            holder.infoLayout.setVisibility(View.GONE);
            holder.packageNum.setVisibility(View.GONE);
        }
        else {
            // An empty logo string is turned into null, because Picasso rejects an empty path
            // string.
            String logo = TextUtils.isEmpty(info.logo) ? null : info.logo;
            Picasso.with(context)
                    .load(logo)
                    .fit()
                    .centerInside()
                    .error(R.drawable.cart_adapter_b)
                    .tag(context.getClass().getName())
                    .into(holder.logo);
            holder.name.setText(info.displayName);
            holder.providerDecs.setText(info.description);
            if (!TextUtils.isEmpty(info.contact)) {
                holder.phone.setVisibility(View.VISIBLE);
                // The phone button's tag carries {contact, parcelNumber}, so one shared listener
                // serves every header without capturing the provider info.
                String[] arr = new String[2];
                arr[0] = info.contact;
                arr[1] = info.parcelNumber;
                holder.phone.setTag(arr);
                holder.phone.setOnClickListener(phoneClickListener);
            }
            else {
                holder.phone.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.parcelNumber)) {
                holder.packageNum.setText(context.getString(R.string.logistic_package_desc, info.parcelNumber));
                holder.packageNum.setVisibility(View.VISIBLE);
            }
            else {
                holder.packageNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One listener instance is shared by all phone buttons; it reads its data from the clicked
     * view's tag.
     */
    private View.OnClickListener phoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onPhoneClick(v);
        }
    };

    // tag holds {contact, parcelNumber}
    private void onPhoneClick(View v) {
        // A missing or wrongly typed tag, or an array whose length is not 2, makes the click do
        // nothing. Otherwise the presenter gets the contact and parcel number.
        if (v.getTag() == null || !(v.getTag() instanceof String[])) {
            return;
        }
        String[] arr = (String[]) v.getTag();
        if (arr.length == 2) {
            presenter.requestCall(arr[0], arr[1]);
        }
    }

    private void bindHistory(@NonNull LogisticsViewAdapter$HistoryViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // History rows follow the header, the entries and the status row, hence the offset
        // entryCount + 2; with 2 entries, position 4 is history index 0.
        History history = logistic.getHistory(position - logistic.getEntryCount() - 2);
        if (history != null) {
            // Only "text", "tax" and "image" are handled, and any other type leaves the row's
            // views as they were. The tax case hides the image and shows the pay button without
            // setting the date.
            switch (history.type) {
                case "text":
                    holder.desc.setText(history.desc);
                    holder.date.setText(history.time);
                    holder.pay.setVisibility(View.GONE);
                    holder.image.setVisibility(View.GONE);
                    break;
                case "tax":
                    holder.desc.setText(history.desc);
                    holder.pay.setVisibility(View.VISIBLE);
                    holder.image.setVisibility(View.GONE);
                    // Each bind sets a new listener that opens the tax payment list from the row's
                    // context.
                    holder.pay.setOnClickListener(v -> openPayTaxList(context, v));
                    break;
                case "image":
                    holder.pay.setVisibility(View.GONE);
                    holder.image.setVisibility(View.VISIBLE);
                    // Only a non-empty URL is loaded, but the image view is made visible either
                    // way.
                    if (!TextUtils.isEmpty(history.image)) {
                        Picasso.with(context)
                                .load(history.image)
                                .centerCrop()
                                .fit()
                                .tag(context.getClass().getName())
                                .into(holder.image);
                    }
                    holder.desc.setText(history.desc);
                    holder.date.setText(history.time);
                    break;
            }
        }
    }

    private static void openPayTaxList(Context context, View v) {
        Intent intent = PayTaxListActivity.createIntent(context);
        context.startActivity(intent);
    }

    private void bindHelp(@NonNull LogisticsViewAdapter$HelpViewHolder holder) {
        // The listener is set on each bind, and the context is read from the holder's item view
        // only when the row is clicked.
        holder.help.setOnClickListener(v -> openHelpPage(holder, v));
    }

    private static void openHelpPage(LogisticsViewAdapter$HelpViewHolder holder, View v) {
        // Opens the site's help panel in the in-app web activity, using the help row's context.
        MomosoWebActivity.start(holder.itemView.getContext(), "http://m.shop.example/#help_panel");
    }
}
