/*
 * Shows the logistics of one order as a list. onCreate reads an order JSON string and an address
 * JSON string from the arguments. onViewCreated then parses them on a background thread into a
 * flat list of JSON rows, each tagged with a type. ListHandler then installs a LogisticsAdapter
 * over that list, and the adapter picks a layout for each row from its type. Only item rows are
 * enabled, and clicking one opens ItemDetailActivity with the id from getItemId.
 */
package com.dalderio.android.fragment.order;

import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.activity.FragmentActivity;
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.adapter.CartAdapter;
import com.dalderio.android.helper.Express;
import com.dalderio.android.helper.MetadataHelper;
import com.dalderio.android.helper.view.AddressViewHolder;
import com.dalderio.android.metadata.Logistic;
import com.dalderio.android.metadata.LogisticStatus;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogisticViewer extends ListFragment {
    public static final String TAG = LogisticViewer.class.getSimpleName();
    /**
     * Row types are stored in each row's "type" field and double as adapter view types, so they
     * must stay within 0 to 6 to match getViewTypeCount.
     */
    private static final int TYPE_STATUS = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_DELIVERY = 2;
    private static final int TYPE_ADDRESS = 3;
    private static final int TYPE_TAX = 4;
    private static final int TYPE_EXPRESS_INFO = 5;
    private static final int TYPE_HISTORY = 6;

    /**
     * Order JSON holding "detail", "entries" and an optional "history" array, read from the "data"
     * argument.
     */
    String data;
    /**
     * Separate JSON string that becomes the single address row.
     */
    String address;
    /**
     * When true, a status header row built from the first entry comes before the item rows.
     */
    boolean withPackageHeader;
    /**
     * Rows built by the loading thread; the adapter is created over this list only after that
     * thread has sent its message.
     */
    List<JSONObject> items;

    /**
     * Created when the fragment is constructed, so it handles messages on that thread's looper.
     */
    Handler handler = new ListHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = getArguments().getString("data");
        address = getArguments().getString("address");
        withPackageHeader = getArguments().getBoolean("with_package_header");
    }

    /**
     * Builds an express-info row from the detail object's cn_ fields, or its us_ fields when isUs
     * is true, copying the tracking number and the provider name. It returns null when that
     * tracking number is empty or absent, so callers add no row. Only the us_ row sets is_us,
     * which the adapter reads with optBoolean, so other rows default to false.
     */
    final JSONObject buildTrackingItem(boolean isUs, JSONObject detailObj) throws JSONException {
        JSONObject track = new JSONObject();
        if (!isUs) {
            final String track_no = detailObj.optString("cn_tracking_no");
            if (!TextUtils.isEmpty(track_no)) {
                track.put("type", TYPE_EXPRESS_INFO);
                track.put("track_no", track_no);
                track.put("express_provider", detailObj.optString("cn_logistic_name"));
            } else {
                track = null;
            }
        } else {
            final String track_no = detailObj.optString("us_tracking_no");
            if (!TextUtils.isEmpty(track_no)) {
                track.put("type", TYPE_EXPRESS_INFO);
                track.put("track_no", track_no);
                track.put("is_us", true);
                track.put("express_provider", detailObj.optString("us_logistic_name"));
            } else {
                track = null;
            }
        }
        return track;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Parsing runs off the calling thread and hands back only through the empty message to
        // handler. A JSONException anywhere aborts the build before that message, so no adapter is
        // set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d(TAG, "json str: " + data);
                    JSONObject root = new JSONObject(data);
                    JSONObject detailObj = root.optJSONObject("detail");
                    JSONArray entries = root.optJSONArray("entries");
                    // A fresh list is assigned before filling, so rows never mix with those of an
                    // earlier run.
                    items = new ArrayList<>();
                    if (withPackageHeader) {
                        JSONObject headerObj = new JSONObject();
                        // The header's mall name comes from the source of the first entry's "item"
                        // object only.
                        final String source = entries.optJSONObject(0).optJSONObject("item").optString("source");
                        headerObj.put("type", TYPE_STATUS);
                        headerObj.put("mall", MetadataHelper.findSource(getActivity(), source).name);
                        headerObj.put("status", detailObj.optString("status"));
                        items.add(headerObj);
                    }
                    // Entries keep their array order and are tagged in place, so the adapter reads
                    // the same objects that were parsed here.
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject item = entries.optJSONObject(i);
                        item.put("type", TYPE_ITEM);
                        items.add(item);
                    }
                    // The detail object itself becomes the delivery row. The tax and tracking
                    // steps below still read it afterwards.
                    detailObj.put("type", TYPE_DELIVERY);
                    items.add(detailObj);
                    JSONObject addressObj = new JSONObject(address);
                    addressObj.put("type", TYPE_ADDRESS);
                    items.add(addressObj);
                    final String status = detailObj.optString("status");
                    // optDouble yields NaN when real_tax is missing, and NaN > 0 is false, so no
                    // tax row is added.
                    final double real_tax = detailObj.optDouble("real_tax");
                    Log.d(TAG, "status: " + status + ", realtax: " + real_tax);
                    // The check compares the raw status string. For example, real_tax 12.5 with
                    // status CUSTOM adds a tax row, but 12.5 with PAID_TAX adds none.
                    if (real_tax > 0 && status.equals(LogisticStatus.CUSTOM.name())) {
                        int pay_tax_remain_days = detailObj.optInt("pay_tax_remain_days");
                        JSONObject tax = new JSONObject();
                        tax.put("type", TYPE_TAX);
                        tax.put("real_tax", real_tax);
                        tax.put("pay_tax_remain_days", pay_tax_remain_days);
                        // getString throws when custom_date is missing, which aborts the whole
                        // build.
                        tax.put("time", detailObj.getString("custom_date"));
                        // The whole root is embedded so the pay button can forward the full order
                        // JSON.
                        tax.put("logistic", root);
                        items.add(tax);
                    }
                    if (root.has("history")) {
                        JSONArray history = root.optJSONArray("history");
                        // History is walked from the last element to the first, so its rows appear
                        // in reverse array order.
                        for (int i = history.length() - 1; i >= 0; --i) {
                            JSONObject his = history.optJSONObject(i);
                            his.put("type", TYPE_HISTORY);

                            final String _status = his.optString("status");
                            try {
                                // PAID_TAX is treated as CUSTOM before the enum lookup.
                                final String name = "PAID_TAX".equals(_status) ? LogisticStatus.CUSTOM.name() : _status;
                                // An unknown status, or the empty string that optString gives when
                                // status is absent, makes valueOf throw. The catch below then
                                // drops that history entry entirely.
                                switch (LogisticStatus.valueOf(name)) {
                                    // A MALL_SHIPPED entry places the us_ tracking row just before
                                    // its history row.
                                    case MALL_SHIPPED:
                                        JSONObject _track = buildTrackingItem(true, detailObj);
                                        if (_track != null)
                                            items.add(_track);
                                        break;
                                    // A DOMESTIC entry places the cn_ tracking row before its
                                    // history row, then falls through into the empty default.
                                    case DOMESTIC:
                                        _track = buildTrackingItem(false, detailObj);
                                        if (_track != null)
                                            items.add(_track);
                                    default:
                                }
                                // Each history row follows any tracking row its status produced.
                                items.add(his);
                            } catch (Exception e) {
                                // Any failure in this entry skips only that entry, and the loop
                                // goes on with the next one.
                                continue;
                            }
                        }
                    }
                    // ListHandler ignores the what value and builds the adapter from items.
                    handler.sendEmptyMessage(0);
                } catch (JSONException e) {
                    Log.wtf(TAG, e);
                }
            }
        }).start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only hosts that are ActionBarActivity get the title set.
        if (getActivity() instanceof ActionBarActivity) {
            ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.logistic_viewer_text_3));
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Only enabled rows, which are item rows, receive clicks, so id is the entry's nested item
        // id from getItemId.
        startActivity(new Intent(getActivity(), ItemDetailActivity.class).putExtra("id", id));
    }

    static class LogisticsAdapter extends ArrayAdapter<JSONObject> {

        public LogisticsAdapter(Context context, List<JSONObject> objects) {
            // Resource 0 is never inflated by the base class, because getView builds every row
            // itself.
            super(context, 0, objects);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public boolean isEnabled(int i) {
            // Only item rows are clickable. A row with no type reads as 0 and stays disabled.
            return getItem(i).optInt("type") == TYPE_ITEM;
        }

        @Override
        public int getViewTypeCount() {
            // Seven view types cover the type values 0 through 6, so recycled views are only
            // offered to rows of the same type.
            return 7;
        }

        @Override
        public int getItemViewType(int position) {
            // optInt returns 0 for a missing type, so such a row is drawn as a status header.
            return getItem(position).optInt("type");
        }

        @Override
        public long getItemId(int position) {
            // Item rows return their entry's item id, and other rows return their position. For
            // example, the address row at position 3 gets id 3.
            return isEnabled(position) ? getItem(position).optJSONObject("item").optLong("id") : position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // Status, delivery and tax rows inflate a new view each time. Express and history rows
            // reuse the recycled view through its tag, and a type outside 0 to 6 returns the
            // recycled view unchanged.
            switch (getItemViewType(position)) {
                case TYPE_STATUS: // package header: unpaid notice or mall name
                    v = LayoutInflater.from(getContext()).inflate(R.layout.layout_logistic_viewer_logistics_adapter_5, parent, false);
                    TextView mall = (TextView) v.findViewById(android.R.id.text1);
                    final JSONObject i = getItem(position);
                    // The status must be a LogisticStatus name or PAID_TAX. valueOf throws
                    // otherwise, and nothing in getView catches it.
                    final String _status = i.optString("status");
                    final LogisticStatus status;
                    status = LogisticStatus.valueOf("PAID_TAX".equals(_status) ? LogisticStatus.CUSTOM.name() : _status);
                    // MALL_ORDERED shows a fixed string, and every other status shows the
                    // formatted mall name.
                    if (status == LogisticStatus.MALL_ORDERED) {
                        mall.setText(getContext().getString(R.string.logistic_viewer_text_4));
                    } else {
                        mall.setText(getContext().getString(R.string.logistic_viewer_text_2, i.optString("mall")));
                    }
                    break;
                case TYPE_ITEM:
                    // The recycled view is passed on to CartAdapter, and the row's order_released
                    // view is then hidden.
                    v = CartAdapter.getEntryView(LayoutInflater.from(getContext()),
                            getContext(), v, parent, getItem(position));
                    v.findViewById(R.id.order_released).setVisibility(View.GONE);
                    break;
                case TYPE_DELIVERY:
                    v = createStatusView(parent, getItem(position));
                    break;
                case TYPE_ADDRESS:
                    // The address row is built by AddressViewHolder from the recycled view, and
                    // its root view is shown.
                    v = AddressViewHolder.create(getContext(), R.layout.layout_logistic_viewer_logistics_adapter, getItem(position),
                            v, parent, false).rootView;
                    break;
                case TYPE_HISTORY:
                    v = createHistoryView(v, parent, getItem(position));
                    break;
                case TYPE_TAX:
                    v = LayoutInflater.from(getContext()).inflate(R.layout.layout_logistic_viewer_logistics_adapter_4, parent, false);
                    TextView descTax = (TextView) v.findViewById(R.id.desc);
                    TextView timeTax = (TextView) v.findViewById(R.id.time);
                    final JSONObject item = getItem(position);
                    // Tax is formatted with Double.toString, so 12.5 shows as "12.5", with the
                    // remaining days as a whole number.
                    descTax.setText(getContext().getString(R.string.logistic_viewer_text_5,
                            Double.toString(item.optDouble("real_tax")), item.optInt("pay_tax_remain_days")));
                    timeTax.setText(item.optString("time"));
                    // The listener captures this row's JSON, so a tap forwards the data of the row
                    // it was bound to.
                    v.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens FragmentActivity with type 16 and the order JSON stored in the
                            // tax row under "logistic".
                            getContext().startActivity(new Intent(getContext(), FragmentActivity.class).putExtra("type", 16)
                                    .putExtra("logistic", item.optJSONObject("logistic").toString()));
                        }
                    });
                    break;
                case TYPE_EXPRESS_INFO:
                    ExpressViewHolder holder;
                    // The recycled view carries an ExpressViewHolder in its tag, since only
                    // express rows are recycled into express rows.
                    if (v == null) {
                        v = LayoutInflater.from(getContext()).inflate(R.layout.layout_logistic_viewer_logistics_adapter_2, parent, false);
                        holder = new ExpressViewHolder(v);
                        v.setTag(holder);
                    } else {
                        holder = (ExpressViewHolder) v.getTag();
                    }
                    // Falls back to an empty provider when the field is missing.
                    final String provider = getItem(position).optString("express_provider", "");
                    // getExternalCacheDir returns null when external storage is unavailable, and
                    // the icon load is then skipped.
                    File cacheDir = getContext().getExternalCacheDir();
                    if (cacheDir != null) {
                        // The icon is read from the cache directory under express, named after the
                        // provider. For example, provider "abc" resolves to express/abc.png there,
                        // and the error drawable is shown when that file cannot be loaded.
                        Picasso.with(getContext())
                                .load(new File(cacheDir.getPath()
                                        + File.separator
                                        + "express/"
                                        + provider
                                        + ".png"))
                                .error(R.drawable.items_cursor_adapter_b)
                                .into(holder.image);
                    }
                    Resources res = getContext().getResources();
                    holder.title.setText(Express.getProviderName(res, provider));
                    // Rows with is_us use a different format string for the tracking number.
                    holder.trackNo.setText(getItem(position).optBoolean("is_us") ?
                            res.getString(R.string.logistic_viewer_text_6, getItem(position).optString("track_no")) :
                            res.getString(R.string.logistic_viewer_text, getItem(position).optString("track_no")));
                    break;
            }
            return v;
        }

        /**
         * Reuses the recycled view through its tag, or inflates and tags a new one. The title view
         * shows the entry's "desc" and the desc view shows its "time".
         */
        private View createHistoryView(View v, ViewGroup parent, JSONObject item) {
            HistoryViewHolder holder;
            if (v == null) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.layout_logistic_viewer_logistics_adapter_6, parent, false);
                holder = new HistoryViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (HistoryViewHolder) v.getTag();
            }
            holder.title.setText(item.optString("desc"));
            holder.desc.setText(item.optString("time"));
            return v;
        }

        /**
         * Inflates the delivery row layout anew on every call and never uses a recycled view.
         */
        private View createStatusView(ViewGroup parent, JSONObject item) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_logistic_viewer_logistics_adapter_3, parent, false);
            item.optString("status");
            return v;
        }
    }
}
